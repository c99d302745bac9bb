/*
 * Shows a paged list of artworks (LoadMoreModule), with an optional header and an empty view that
 * is always installed. Tapping a row's image opens a full-screen viewer. A like tap, for logged-in
 * users only, calls the like service and updates the item in place. A share tap opens a bottom
 * sheet offering gallery editing or a share-image dialog. The header views stay null until
 * addHeader runs. Each row's image view is tagged with its URL so that a recycled row neither
 * reloads nor shows another work's image.
 */
package io.drew.education.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.drew.base.MyLog;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.activitys.ArticleEditActivity;
import io.drew.education.activitys.ImageActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.ShareImageDialog;
import io.drew.education.fragments_pad.ArticleEditFragment;
import io.drew.education.logic.UserMan;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.WorksInfo;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.HtmlTagHandler;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkListAdapter extends BaseQuickAdapter<WorksInfo.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used both for the empty view in the constructor and for the header in addHeader.
     */
    private LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * These header views stay null until addHeader is called.
     */
    private TextView tv_work_num;
    private ImageView iv_head_head;
    private TextView tv_congratulations;
    private TextView tv_empty;

    /**
     * Does nothing if the empty view's layout has no tv_empty.
     */
    public void setEmptyText(String text) {
        if (tv_empty != null) {
            tv_empty.setText(text);
        }
    }

    private AppService appService;

    public WorkListAdapter(Context context, LayoutInflater layoutInflater, int layoutResId, List<WorksInfo.ListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.layoutInflater = layoutInflater;
        // The view is inflated without a parent, so its layout params are set by hand to fill the
        // list area.
        View empty = layoutInflater.inflate(R.layout.view_empty, null);
        tv_empty = empty.findViewById(R.id.tv_empty);
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setEmptyView(empty);
        // Only taps on these child ids reach the listener below. ll_like and tv_like share the
        // same like handling.
        addChildClickViewIds(R.id.tv_like, R.id.tv_share, R.id.iv_work, R.id.ll_like);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated quick taps on the same view are dropped here, before any navigation or
                // request.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                WorksInfo.ListBean item = (WorksInfo.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_work:
                        // The viewer gets a one-element list of image URLs under "data" and starts
                        // at index 0.
                        List<String> strings = new ArrayList<>();
                        strings.add(item.getProduction());
                        Intent intent = new Intent();
                        intent.setClass(context, ImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) strings);
                        bundle.putInt("index", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        break;
                    case R.id.ll_like:
                    case R.id.tv_like:
                        // A user who is not logged in is sent to login and no like request is
                        // made.
                        if (UserMan.getInstance().checkNotLoginAndGoLogin()) {
                            return; //用户没登录，去登录页面。
                        }
                        // The reply string "true" means the work is now liked. The count is
                        // adjusted by one locally rather than refetched. The item object is
                        // changed directly, and the row at the click-time position (after the
                        // header, if any) is rebound.
                        RetrofitUtil.getAppService().likeWork(item.getWorkId())
                                .enqueue(new BaseCallback<>(
                                        str -> {
                                            if ("true".equals(str)) {//当前点赞状态
                                                item.setLiked(true);
                                                item.setLikeNum(item.getLikeNum() + 1);
                                            } else {
                                                item.setLiked(false);
                                                item.setLikeNum(item.getLikeNum() - 1);
                                            }
                                            notifyItemChanged(position + getHeaderLayoutCount());
                                        },
                                        e -> MyLog.e("点赞失败" + e.getMessage())));
                        break;
                    case R.id.tv_share:
                        // The arguments go in the order creation time, image URL, work name.
                        shareTypeDialog(item.getCreateTime(), item.getProduction(), item.getName());
                        break;
                }
            }
        });
    }

    /**
     * Returns null until addHeader has inflated the header.
     */
    public ImageView getHeadImageView() {
        return iv_head_head;
    }

    /**
     * Wraps the kid's nickname in bold inside a custom myfont tag carrying an orange color and a
     * pixel size converted from 10 pt. The result is inserted into the translated congratulation
     * string. The tag only takes effect when parsed with HtmlTagHandler("myfont"), as addHeader
     * does.
     */
    private String format() {
        String nickName = "<myfont color='#FF8600' size='" + ViewUtil.pt2px(10) + "px'>" + "<strong>" + UserMan.getInstance().getKidNickName() + "</strong>" + "</myfont>";
        return LocaleUtil.getTranslate(R.string.congra_painting_selected, nickName);
    }

    /**
     * tv_work_num is null until addHeader runs.
     */
    public void setWorkNum(int size) {
        ViewUtil.setText(tv_work_num, String.valueOf(size));
    }

    /**
     * Inflates the header above the rows and keeps its views for setWorkNum and getHeadImageView.
     */
    public void addHeader(int headerId) {
        // The header is inflated without a parent. Its views are stored so the other methods can
        // reach them later.
        View header = layoutInflater.inflate(headerId, null);
        addHeaderView(header);
        tv_work_num = header.findViewById(R.id.tv_work_num);
        iv_head_head = header.findViewById(R.id.iv_head_head);
        tv_congratulations = header.findViewById(R.id.tv_congratulations);
        Spanned spanned = ViewUtil.fromHtml(format(), null, new HtmlTagHandler("myfont"));
        // If the HTML cannot be turned into a Spanned, the header keeps the text from its layout.
        if (spanned != null) {
            tv_congratulations.setText(spanned);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder holder, WorksInfo.ListBean item) {
        ImageView iv_work = holder.getView(R.id.iv_work);
        // These views are looked up with getViewOrNull because the row layout passed to the
        // constructor may lack them. That decides whether ranking time or a like icon is shown.
        TextView tv_like = holder.getViewOrNull(R.id.tv_like);
        ImageView iv_like = holder.getViewOrNull(R.id.iv_like);
        TextView tvRankingTime = holder.getViewOrNull(R.id.tv_rankingTime);
        // The age is appended through a translated template only when present. Otherwise the
        // author name is shown alone.
        if (TextUtils.isEmpty(item.getAuthorAge())) {
            holder.setText(R.id.tv_name, item.getAuthor());
        } else {
            holder.setText(R.id.tv_name, LocaleUtil.getTranslate(R.string.auther_age, item.getAuthor(), item.getAuthorAge()));
        }


        holder.setText(R.id.tv_workName, item.getName());
        holder.setText(R.id.tv_time, LocaleUtil.getTranslate(R.string.created_on, item.getCreateTime()));

        holder.setText(R.id.tv_like, String.valueOf(item.getLikeNum()));
        // Ranking time is written only when the layout has that view and the item has a value.
        if (tvRankingTime != null && !TextUtils.isEmpty(item.getRankingTime())) {
            tvRankingTime.setText(LocaleUtil.getTranslate(R.string.to_gallery_date, item.getRankingTime()));
        }

        // The image is reloaded only when the tag differs from this item's URL. Rebinding the same
        // work, for example after notifyItemChanged from a like, keeps the shown bitmap without a
        // placeholder flash.
        String tag = (String) iv_work.getTag();
        if (tag == null || !tag.equals(item.getProduction())) {
            iv_work.setTag(item.getProduction());
            // The placeholder covers the gap while the new image loads, so the old work's picture
            // is not left showing.
            iv_work.setImageDrawable(iv_work.getResources().getDrawable(R.drawable.ic_placeholder_mywork));
            // The parent must be a RelativeLayout for this cast to succeed.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_work.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getProduction() + "?x-oss-process=image/quality,q_20")
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A row recycled for another work meanwhile keeps that work's image.
                            if (item.getProduction().equals(iv_work.getTag())) {
                                iv_work.setImageBitmap(resource);
                            }
                        }
                    });
        }

        // The like icon is only set in layouts without the ranking-time view. It goes into iv_like
        // when that view exists, or else to the left of tv_like's text.
        if (tvRankingTime == null) {
            Drawable drawable_like = mContext.getResources().getDrawable(item.isLiked() ? R.drawable.ic_item_liked : R.drawable.ic_item_like);
            if (iv_like != null) {
                iv_like.setImageDrawable(drawable_like);
            } else {
                tv_like.setCompoundDrawablesWithIntrinsicBounds(drawable_like, null, null, null);
            }
        }
    }

    /**
     * Builds a bottom sheet with gallery, share and cancel actions, styled by
     * ActionSheetDialogStyle. Only the cancel button dismisses it here.
     */
    public void shareTypeDialog(String creatTime, String url, String workName) {
        //        创建Dialog并设置样式主题
        final Dialog dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_type, null);
        TextView tv_gallery = contentView.findViewById(R.id.tv_gallery);
        TextView tv_share = contentView.findViewById(R.id.tv_share);
        TextView tv_cancle = contentView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到美术馆编辑
                if (AppUtil.isPad()) {
                    FragmentActivity topActivity = (FragmentActivity) ViewUtil.getTopActivity();
                    new ArticleEditFragment(url).show(topActivity.getSupportFragmentManager(), "addArticle");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ArticleEditActivity.class);
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面展示个人作品，分享
                createImgDialog(creatTime, url, workName);
            }
        });

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A y offset of 0 keeps the sheet flush with its gravity edge.
        lp.y = 0;
        if (AppUtil.isPad()) {
            dialogWindow.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            int parentWidth = AppUtil.getScreenWidth(ViewUtil.getTopActivity());
            int left_width = parentWidth - ViewUtil.pt2px(88);
            // Integer math, doubled before dividing. For example, with a 2000 px screen and 176 px
            // for 88 pt: (2000 - 176) * 2 / 5 = 729, plus 40 px for 20 pt gives 769 px.
            lp.width = left_width * 2 / 5 + ViewUtil.pt2px(20);
        } else {
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.width = AppUtil.getScreenWidth(ViewUtil.getTopActivity());
        }
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * The work name is passed as lectureName, and the share image uses the default QR code.
     */
    public void createImgDialog(String time, String url, String productName) {
        ShareImageDialog.ShareImageParams configShare = new ShareImageDialog.ShareImageParams();
        configShare.workUrl = url;
        configShare.createTime = time;
        configShare.lectureName = productName;
        configShare.useDefaultQRCode = true;
        new ShareImageDialog(mContext, configShare).show();
    }

}
