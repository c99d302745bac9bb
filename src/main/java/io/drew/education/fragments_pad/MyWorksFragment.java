/*
 * Shows the signed-in child's uploaded works as a paged list that supports pull-to-refresh and
 * scroll-to-load-more, and offers per-work actions: edit, share, full-screen image view and audio
 * review playback. getWorks is the single loader: refreshes and upload events reset currentPage to
 * 1 and clear myWorks before calling it, while loadMore calls it for the following page. Edit and
 * upload requests are posted on EventBus for another screen to handle, and that screen's upload
 * event comes back through receiveEvent. The afterUploadWork flag is set just before
 * shareTypeDialog runs, and the dialog clears it, so the post-upload layout appears once.
 */
package io.drew.education.fragments_pad;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.activitys.ImageActivity;
import io.drew.education.adapters.WorksAdapter;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.LearnReportGenerateDialog;
import io.drew.education.dialog.ShareImageDialog;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.AudioPlayer;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.RetryRefreshLayout;
import io.drew.education.view.VoiceTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyWorksFragment extends BaseFragment {

    public static final int REQUEST_ADD = 776;
    public static final int REQUEST_EDIT = 777;

    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;
    private LinearLayoutManager layoutManager;

    /**
     * Next 1-based page to request. getWorks advances it only after a page arrives and more pages
     * remain.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private WorksAdapter worksAdapter;
    /**
     * Latest page response, or null after a reset; loadMore fetches nothing while it is null.
     */
    private MyWorks myWorks;
    //上传作品按钮文字
    private int lectureNum_NoProduct = 0;

    //是否是上传后，显示的自动分享dialog
    private boolean afterUploadWork = false;
    //分享弹框数据
    private MyWorks.RecordsBean shareRecord = null;

    /**
     * Each constructor below sets one of three modes: a pending-upload count for the button, a
     * record whose share dialog opens at once, or the post-upload dialog flag.
     */
    public MyWorksFragment(){

    }

    public MyWorksFragment(int lectureNum_NoProduct) {
        this.lectureNum_NoProduct = lectureNum_NoProduct;
    }

    public MyWorksFragment(MyWorks.RecordsBean record) {
        this.shareRecord = record;
    }

    public MyWorksFragment(boolean afterUploadWork) {
        this.afterUploadWork = afterUploadWork;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_my_works();
    }

    @Override
    protected void initData() {
        // A count of 3 shows the button with 3 in the translated text; 0 or less hides it.
        if (lectureNum_NoProduct > 0) {
            btn_submit.setText(LocaleUtil.getTranslate(R.string.courses_to_upload, lectureNum_NoProduct));
        } else {
            btn_submit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        worksAdapter = new WorksAdapter(context, LayoutHelper.getLayoutId_item_mywork(), new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(worksAdapter);

        //下拉刷新
        refreshLayout.setEnableLoadMore(false);
        // A pull resets paging so that getWorks replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                myWorks = null;
                getWorks();
            }
        });
        // Fires the listener above at once, so the first page loads without a user pull.
        refreshLayout.autoRefresh();


        //防抖动
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        //加载更多
        worksAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多(默认为true)
        worksAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Starts loading the next page when the last item comes into view.
        worksAdapter.getLoadMoreModule().setPreLoadNumber(1);
        worksAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Shown when setNewInstance(null) leaves the adapter with no data.
        worksAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_empty_myworks, null));

        //子控件点击事件
        worksAdapter.addChildClickViewIds(R.id.iv_edit, R.id.iv_share, R.id.iv_img, R.id.relay_audio_comment);
        worksAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Drops repeated taps on the same view that ClickUtils counts as too fast.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The row's record, read from the adapter's current data by the click position.
                MyWorks.RecordsBean recordsBean = (MyWorks.RecordsBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_edit:
                        // Editing is not done here: another screen handles this tab-change event,
                        // with the record attached.
                        MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_PAD_CHANGE_TAB);
                        messageEvent.setMessage("editMyWork");
                        messageEvent.setObjectMessage(recordsBean);
                        EventBus.getDefault().post(messageEvent);
                        break;
                    case R.id.iv_share:
                        shareTypeDialog(recordsBean);
                        break;
                    case R.id.iv_img:
                        // ImageActivity gets a one-image list under "data" and starts at index 0.
                        Intent intent2 = new Intent();
                        //设置类名
                        intent2.setClass(context, ImageActivity.class);
                        Bundle bundle = new Bundle();
                        //设置集合数据
                        List<String> images = new ArrayList<>();
                        images.add(recordsBean.getProduct());
                        bundle.putSerializable("data", (Serializable) images);
                        //设置索引
                        bundle.putInt("index", 0);
                        //放入Intent
                        intent2.putExtras(bundle);
                        //使用startActivity打开Activity
                        context.startActivity(intent2);
                        break;
                    case R.id.relay_audio_comment:
                        // The search runs inside the clicked review container, so it finds that
                        // row's voice indicator.
                        VoiceTextView voiceTextView = view.findViewById(R.id.vtv_comment);
                        AudioPlayer.getInstance().playAudio(recordsBean.getReviewVoice(), new AudioPlayer.AudioPlayerStatusListener() {
                            @Override
                            public void onComplete() {
                                voiceTextView.setPlaying(false);
                            }

                            @Override
                            public void onPlaying() {
                                voiceTextView.setPlaying(true);
                            }
                        });
                        // Only an unread review triggers the read call. The record and its row
                        // change only when the server returns true, and the redraw uses the
                        // position captured at click time.
                        if (recordsBean.getIsRead() == 0) {
                            RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                                    .readReview(recordsBean.getId())
                                    .enqueue(new BaseCallback<Boolean>(
                                            (t) -> {
                                                if (t) {
                                                    recordsBean.setIsRead(1);
                                                    worksAdapter.notifyItemChanged(position);
                                                }
                                            },
                                            (message) -> MyLog.e("已读作品点评异常")));
                        }
                        break;
                }
            }
        });

        //上传后，不用再点作品展示分享弹窗
        if (shareRecord != null) {
            // Opens the post-upload layout for the record passed to the constructor.
            afterUploadWork = true;
            shareTypeDialog(shareRecord);
        }

    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        if (event.getCode() == ConfigConstant.EB_WORK_UPLOADED) {
            // A count of 1 becomes 0 and hides the button, so each upload event uses up one
            // pending lecture; an edit of an uploaded work uses up none.
            if (!"editMyWork".equals(event.getMessage())) {
                lectureNum_NoProduct--;
            }
            if (lectureNum_NoProduct > 0) {
                btn_submit.setText(LocaleUtil.getTranslate(R.string.courses_to_upload, lectureNum_NoProduct));
            } else {
                btn_submit.setVisibility(View.GONE);
            }

            // Reloads from the first page so the new or edited work appears at the top.
            currentPage = 1;
            myWorks = null;
            getWorks();

            //事件带有作品时，自动打开分享菜单
            MyWorks.RecordsBean record = (MyWorks.RecordsBean) event.getObjectMessage();
            if (record != null) {
                afterUploadWork = true;
                shareTypeDialog(record);
            }
        }
    }

    /**
     * Loads page currentPage for the current child. On page 1 it replaces the adapter data and
     * scrolls to the top; on later pages it appends. Then it advances the page or marks the end.
     */
    private void getWorks() {
        // With no child selected there is nothing to load, so the refresh spinner stops as failed.
        if (EduApplication.instance.currentKid == null) {
            refreshLayout.finishRefresh(false);
            return;
        }

        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getMyWorks(1, currentPage, pageSize, EduApplication.instance.currentKid.getId())
                .enqueue(new BaseCallback<MyWorks>(
                        (t) -> {
                            if (t != null) {
                                myWorks = t;
                                if (currentPage == 1) {
                                    refreshLayout.finishRefresh(true);
                                    if (myWorks.getRecords() != null && myWorks.getRecords().size() > 0) {
                                        worksAdapter.setNewInstance(myWorks.getRecords());
                                    } else {
                                        // A null list clears the adapter, which lets the empty
                                        // view show.
                                        worksAdapter.setNewInstance(null);
                                    }
                                    recycleView.scrollToPosition(0);
                                } else {
                                    worksAdapter.addData(t.getRecords());
                                }
                                // With 3 pages, a successful load of page 1 moves currentPage to 2
                                // and allows more loading. A load of page 3 calls loadMoreEnd and
                                // leaves currentPage at 3.
                                if (currentPage < myWorks.getPages()) {
                                    currentPage++;
                                    worksAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    worksAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            }
                            refreshLayout.onRefreshSucc();
                        },
                        (message) -> {
                            // Only a later-page failure is reported to the load-more footer; a
                            // page 1 failure is shown through the refresh layout.
                            if (currentPage > 1) {
                                worksAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            refreshLayout.onRefreshFailed();
                            refreshLayout.finishRefresh(false);
                            MyLog.e("我的作品获取失败" + message.getMessage());
                        }));
    }

    /**
     * Asks for another page only if a response exists and its page count is at least currentPage.
     */
    private void loadMore() {
        if (myWorks != null && myWorks.getPages() >= currentPage) {
            getWorks();
        } else {
            MyLog.e("loadMore--------没有更多数据了");
        }
    }

    //作品弹窗
    public void shareTypeDialog(MyWorks.RecordsBean recordsBean) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View mShareView = null;
        // Reads the flag and clears it, so only the first dialog after an upload uses the uploaded
        // layout.
        if (afterUploadWork) {
            afterUploadWork = false;
            mShareView = LayoutInflater.from(context).inflate(R.layout.dialog_share_type_uploaded, null);
        } else {
            mShareView = LayoutInflater.from(context).inflate(R.layout.dialog_share_type, null);
        }
        TextView tv_gallery = (TextView) mShareView.findViewById(R.id.tv_gallery);
        TextView tv_share = (TextView) mShareView.findViewById(R.id.tv_share);
        TextView tv_report = (TextView) mShareView.findViewById(R.id.tv_report);
        // The report entry is made visible in both layouts.
        tv_report.setVisibility(View.VISIBLE);
        ((TextView) mShareView.findViewById(R.id.tv_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 弹框内控件监听
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an article editor for the work image; the share dialog stays open behind
                // it.
                ArticleEditFragment articleEditFragment = new ArticleEditFragment(recordsBean.getProduct());
                articleEditFragment.show(getParentFragmentManager(), "addArticle");
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createImgDialog(recordsBean);
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createReportDialog(recordsBean);
            }
        });
        dialog.setContentView(mShareView);
        Window window = dialog.getWindow();
        // The sheet sits at the bottom right with no vertical offset.
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        // Half of the screen width after a 94 pt margin: on a 2048 px screen where 94 pt maps to
        // 94 px, the width is (2048 - 94) / 2 = 977.
        lp.width = (AppUtil.getScreenWidth(getActivity()) - ViewUtil.pt2px(94)) / 2;
        window.setAttributes(lp);
        dialog.show();
    }

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        // The upload itself happens on another tab, reached through this EventBus message.
        if (view.getId() == R.id.btn_submit) {
            MessageEvent messageEvent = new MessageEvent(ConfigConstant.EB_PAD_CHANGE_TAB);
            messageEvent.setMessage("uploadMyWork");
            EventBus.getDefault().post(messageEvent);
        }
        // Logs every click that reaches this handler, not only the submit button.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * 打开学习报告的生成弹窗
     *
     * @param recordsBean 作品详情信息
     */
    public void createReportDialog(MyWorks.RecordsBean recordsBean) {
        LearnReportGenerateDialog dialog = new LearnReportGenerateDialog(getActivity(), recordsBean);
        dialog.show();
    }

    // 生成可分享的作品image
    public void createImgDialog(MyWorks.RecordsBean recordsBean) {
        ShareImageDialog.ShareImageParams shareImageParams = new ShareImageDialog.ShareImageParams();
        // The share image is built from the work URL, date and lecture name, using the default QR
        // code.
        shareImageParams.workUrl = recordsBean.getProduct();
        shareImageParams.createTime = recordsBean.getDate();
        shareImageParams.lectureName = recordsBean.getLectureName();
        shareImageParams.useDefaultQRCode = true;
        new ShareImageDialog(getContext(), shareImageParams).show();
    }
}
