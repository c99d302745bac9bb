/*
 * Shows the logged-in child's uploaded works as a paged list, with a button that counts the
 * courses still waiting for an upload. initData reads the intent flags and fetches that count, and
 * initView wires the collapsing app bar, the list adapter and pull-to-refresh; autoRefresh then
 * loads page 1 through getWorks. getWorks and loadMore share currentPage and myWorks, where
 * currentPage always holds the next page to request. Upload and edit screens report back through
 * onActivityResult, which refreshes the count and list and may open the share sheet. The share
 * sheet leads on to the gallery editor, a share image or a learning report.
 */
package io.drew.education.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.WorksAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.LearnReportGenerateDialog;
import io.drew.education.dialog.ShareImageDialog;
import io.drew.education.logic.UserMan;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppBarStateChangeListener;
import io.drew.education.util.AppUtil;
import io.drew.education.util.AudioPlayer;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.view.CustomLoadView;
import io.drew.education.view.RetryRefreshLayout;
import io.drew.education.view.VoiceTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyWorksActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;

    @BindView(R.id.refreshLayout)
    protected RetryRefreshLayout refreshLayout;


    @BindView(R.id.btn_submit)
    protected Button btn_submit;

    private WorksAdapter worksAdapter;

    @BindView(R.id.appbar)
    protected AppBarLayout appbar;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;


    @BindView(R.id.collapsing_toolbarLayout)
    protected CollapsingToolbarLayout collapsing_toolbarLayout;

    private LinearLayoutManager layoutManager;

    /**
     * Next page to request, 1-based; reset to 1 on every refresh and advanced by getWorks only
     * while more pages remain.
     */
    private int currentPage = 1;

    /**
     * Records asked for per page; getWorks sends it with every list request.
     */
    private int pageSize = 10;

    /**
     * Last page response, used by loadMore to compare currentPage with the total page count; null
     * means no page has loaded since the last reset.
     */
    private MyWorks myWorks;

    /**
     * When true, the next share sheet uses the post-upload layout; shareTypeDialog clears it once
     * it has been used.
     */
    private boolean afterUploadWork = false;

    /**
     * Request codes for UploadMyWorkActivity. onActivityResult lowers the count only for REQUEST_ADD.
     */
    public static final int REQUEST_ADD = 776;
    public static final int REQUEST_EDIT = 777;

    /**
     * When set, leaving this screen also starts SplashActivity (see back).
     */
    private boolean fromPush = false;

    //代完成提交课程数目
    private int lectureNum_NoProduct;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_my_works();
    }

    @Override
    protected void initData() {
        // The button text and visibility below are taken from the extra first, so they show before
        // the network count arrives, and even for a user who is not logged in.
        afterUploadWork = getIntent().getBooleanExtra("afterUploadWork",false);

        lectureNum_NoProduct = getIntent().getIntExtra("lectureNum_NoProduct",0);

        fromPush = getIntent().getBooleanExtra("fromPush",false);


        if( lectureNum_NoProduct > 0 ){
            btn_submit.setText(LocaleUtil.getTranslate(R.string.courses_to_upload,lectureNum_NoProduct));
            btn_submit.setVisibility(View.VISIBLE);
        }else {
            btn_submit.setVisibility(View.GONE);
        }

        // A user who is not logged in gets no data; the screen closes, and initView returns early
        // for the same case.
        if (!UserMan.getInstance().hasLogined()) {
            finish();
            return;
        }else {

            //获取未上传作品课程数

            RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                    .getMyWorks(0,0,200,
                            UserMan.getInstance().getKidId())
                    .enqueue(new BaseCallback<>(
                            res -> {
                                if (res != null) {
                                    // The pending count is the number of records in the type-0
                                    // response, fetched with page 0 and size 200, so it replaces
                                    // the value from the intent extra.
                                    lectureNum_NoProduct = res.getRecords().size();
                                    if( res.getRecords().size() > 0 ){
                                        btn_submit.setText(LocaleUtil.getTranslate(R.string.courses_to_upload,res.getRecords().size()));
                                        btn_submit.setVisibility(View.VISIBLE);

                                    }else {
                                        btn_submit.setVisibility(View.GONE);
                                    }
                                }
                            },
                            throwable -> {
                                MyLog.e("我的未上传作品课程获取失败" + throwable.getMessage());
                            }));
        }



    }

    /**
     * Shared by the system back key and the toolbar arrow, so both restart at SplashActivity when
     * the screen was opened with fromPush.
     */
    private void back(){
        if( fromPush ){
            startActivity(new Intent(this,SplashActivity.class));
        }
        finish();

    }

    @Override
    public void onBackPressed() {

        back();

    }

    @Override
    protected void initView() {
        // Skipped for a user who is not logged in, because initData has already called finish for
        // that case.
        if (!UserMan.getInstance().hasLogined()) {
            return;
        }

        // The toolbar then gets a top margin equal to the status bar height, so it sits below a
        // transparent status bar.
        hideActionBar();

        toolbar.setElevation(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }

        ((CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams()).topMargin = AppUtil.getStatusBarHeight(this);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                back();
            }
        });

        // Expanded uses the white back icon over a fully transparent status bar; idle and
        // collapsed use the dark icon.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {

                    case IDLE:
                        toolbar.setNavigationIcon(R.drawable.ic_back);

                        break;
                    case COLLAPSED:
                        toolbar.setNavigationIcon(R.drawable.ic_back);


                        // Collapsed restores the custom status bar only after 400 ms, not at once.
                        toolbar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                customStatusBar();
                            }
                        }, 400);


                        break;
                    case EXPANDED:
                        toolbar.setNavigationIcon(R.drawable.ic_back_white);

                        setStatusBarFullTransparent();

                        break;
                }
            }
        });


        layoutManager=new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        // The adapter starts empty; the first data comes from the autoRefresh call below.
        worksAdapter = new WorksAdapter(this, LayoutHelper.getLayoutId_item_mywork(), new ArrayList<MyWorks.RecordsBean>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(worksAdapter);

        // Paging is left to the adapter's load-more module, not to the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // A pull-to-refresh drops the old paging state so getWorks treats the reply as
                // page 1 and replaces the list.
                currentPage = 1;
                myWorks = null;
                getWorks();

            }
        });
        // Starts the first load by running the refresh listener above.
        refreshLayout.autoRefresh();


        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        worksAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // A first page that does not fill the screen never triggers load more, and one item before
        // the end starts the next load.
        worksAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        worksAdapter.getLoadMoreModule().setPreLoadNumber(1);
        worksAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // Shown by the adapter whenever its data list is empty, including after getWorks sets it
        // to null.
        worksAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty_myworks,null));

        worksAdapter.getLoadMoreModule().setLoadMoreView(new CustomLoadView(false));

        // Only these child views report clicks; the switch below handles each of them by id.
        worksAdapter.addChildClickViewIds(R.id.iv_edit,R.id.iv_share,R.id.iv_img,R.id.relay_audio_comment);
        worksAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {

                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                // The record is read from the adapter's current data at the clicked position.
                MyWorks.RecordsBean bean = (MyWorks.RecordsBean) adapter.getData().get(position);

                switch (view.getId()){

                    case R.id.iv_share:

                        shareTypeDialog(bean);

                        break;
                    case R.id.iv_edit:

                        Intent intent = new Intent();

                        intent.setClass(MyWorksActivity.this,UploadMyWorkActivity.class);

                        Bundle data = new Bundle();
                        // Opening the upload screen with a record makes it an edit; its result
                        // comes back under REQUEST_EDIT, which does not change the pending count.
                        data.putSerializable("record", bean);

                        intent.putExtras(data);

                        startActivityForResult(intent,REQUEST_EDIT);

                        break;

                    case R.id.iv_img:

                        Intent intentPreview = new Intent();

                        intentPreview.setClass(MyWorksActivity.this,ImageActivity.class);

                        Bundle bundlePreview = new Bundle();
                        // The preview screen takes a list of URLs and a start index, so one image
                        // goes in as a one-item list at index 0.
                        List<String> imgUrl = new ArrayList<>();
                        imgUrl.add(bean.getProduct());
                        bundlePreview.putSerializable("data", (Serializable) imgUrl);
                        bundlePreview.putInt("index",0);

                        intentPreview.putExtras(bundlePreview);

                        startActivity(intentPreview);

                        break;


                    case R.id.relay_audio_comment:// 播放

                        VoiceTextView vtv_comment = view.findViewById(R.id.vtv_comment);

                        // The listener switches the row's voice view between playing and stopped
                        // as playback starts and ends.
                        AudioPlayer.getInstance().playAudio(
                                bean.getReviewVoice(),
                                new AudioPlayer.AudioPlayerStatusListener() {

                                    @Override
                                    public void onComplete() {
                                        vtv_comment.setPlaying(false);
                                    }

                                    @Override
                                    public void onPlaying() {
                                        vtv_comment.setPlaying(true);
                                    }
                                });

                        // An unread review is marked read on the server, and the row is only
                        // updated locally when the call returns true, so a failed call leaves it
                        // unread.
                        if (bean.getIsRead() == 0) {
                            RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                                    .readReview(bean.getId())
                                    .enqueue(new BaseCallback<>(
                                            b -> {
                                                if(b){
                                                    bean.setIsRead(1);
                                                    // Redraws only the clicked row, using the position
                                                    // captured at click time.
                                                    worksAdapter.notifyItemChanged(position);
                                                }
                                            },
                                            throwable -> {
                                                MyLog.e("已读作品点评异常");
                                            }));

                        }
                        break;

                }

            }
        });

        // Another screen can open this one with a "record" extra to go straight to the post-upload
        // share sheet.
        if( getIntent().getExtras() != null ){//别的地方跳转过来 分享

            MyWorks.RecordsBean record = (MyWorks.RecordsBean) getIntent().getExtras().getSerializable("record");

            if (record != null) {
                afterUploadWork = true;
                shareTypeDialog(record);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests that were cancelled or failed change nothing here.
        if ((requestCode == REQUEST_EDIT || requestCode == REQUEST_ADD)
                && (resultCode == RESULT_OK)) {

            // Each successful add lowers the current count by one and hides the button at
            // zero.
            if (requestCode == REQUEST_ADD) {
                lectureNum_NoProduct--;
            }

            // When the count is still above zero only the text changes; at zero or below the
            // button is hidden.
            if( lectureNum_NoProduct > 0 ){
                btn_submit.setText(LocaleUtil.getTranslate(R.string.courses_to_upload,lectureNum_NoProduct));

            }else {
                btn_submit.setVisibility(View.GONE);
            }

            // Reloads from page 1 so the new or edited work appears.
            currentPage = 1;
            myWorks = null;
            getWorks();

            // An upload screen that returns a "record" extra opens the post-upload share sheet for
            // it.
            if( data != null ){
                Bundle bundle = data.getExtras();

                if( bundle != null ){
                    MyWorks.RecordsBean record = (MyWorks.RecordsBean) bundle.getSerializable("record");

                    afterUploadWork = true;
                    shareTypeDialog(record);

                }

            }

        }
    }

    /**
     * Loads the page numbered currentPage and either replaces the list (page 1) or appends to it.
     * For example, with 3 pages the loads go 1 then 2 then 3; after page 3, currentPage stays 3
     * and load more is ended.
     */
    private void getWorks() {

        // With no current child there is nothing to ask for, so the refresh stops and is marked
        // failed.
        if (EduApplication.instance.currentKid == null) {
            refreshLayout.finishRefresh(false);
            return;
        }

        // This list request uses type 1 and the current child's id, and fills the adapter page by
        // page.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getMyWorks(
                        1,
                        currentPage,
                        pageSize,
                        EduApplication.instance.currentKid.getId())
                .enqueue(new BaseCallback<>(
                        res -> {
                            if (res != null) {

                                myWorks = res;
                                //刷新，清空已有的
                                if (currentPage == 1) {

                                    refreshLayout.finishRefresh(true);

                                    // An empty first page sets null so that the empty view shows.
                                    if (myWorks.getRecords().size() > 0) {
                                        worksAdapter.setNewInstance(myWorks.getRecords());
                                    } else {
                                        worksAdapter.setNewInstance(null);
                                    }

                                    // Jumps back to the top so the reloaded list starts at its
                                    // first item.
                                    recycleView.scrollToPosition( 0 );

                                } else {
                                    worksAdapter.addData(res.getRecords());
                                }

                                // A reply with 0 pages leaves currentPage at 1 and ends load more
                                // at once.
                                if (currentPage < myWorks.getPages()) {
                                    currentPage++;
                                    worksAdapter.getLoadMoreModule().loadMoreComplete();
                                } else {
                                    worksAdapter.getLoadMoreModule().loadMoreEnd();
                                }

                            }
                            // Runs for any successful reply, even a null body.
                            refreshLayout.onRefreshSucc();
                        },
                        throwable -> {
                            // Only a page past the first came from load more, so only then is the
                            // load-more footer set to failed.
                            if (currentPage > 1) {
                                worksAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            refreshLayout.onRefreshFailed();
                            refreshLayout.finishRefresh(false);
                            MyLog.e("我的作品获取失败" + throwable.getMessage());
                        }));
    }


    private void loadMore() {

        // Stops when nothing has loaded yet or when currentPage has passed the total page count.
        if (myWorks == null || myWorks.getPages() < currentPage) {
            MyLog.e("loadMore--------没有更多数据了");
            return;
        }
        getWorks();

    }

    /**
     * 分享类型弹窗
     *
     * @param recordsBean
     */
    public void shareTypeDialog(MyWorks.RecordsBean recordsBean) {

        // Builds a bottom sheet for one record with gallery, share-image, report and cancel
        // actions.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate;

        // Only the first sheet after an upload uses the uploaded layout, since the flag is cleared
        // here.
        if (afterUploadWork) {
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share_type_uploaded, null);
            afterUploadWork = false;


        } else {
            inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share_type, null);
        }

        TextView tvGallery = inflate.findViewById(R.id.tv_gallery);
        TextView tvShare = inflate.findViewById(R.id.tv_share);
        TextView tvReport = inflate.findViewById(R.id.tv_report);

        // The report action is made visible in both layouts.
        tvReport.setVisibility(View.VISIBLE);

        TextView tvCancle = inflate.findViewById(R.id.tv_cancle);

        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();


        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                dialog.dismiss();
            }
        });

        //上传已点评至艺廊

        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                Intent intent = new Intent();

                intent.setClass(MyWorksActivity.this, ArticleEditActivity.class);

                // A record without a product URL cannot go to the editor, so only a toast is
                // shown.
                if (TextUtils.isEmpty(recordsBean.getProduct())) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.abnormal_data_error));
                    return;
                }
                intent.putExtra("url", recordsBean.getProduct());
                startActivity(intent);


            }
        });

        // 分享图片
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ClickUtils.isFastClick(view)) {
                    return;
                }

                createImgDialog(recordsBean);

            }
        });

        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }

                createReportDialog(recordsBean);

            }
        });

        //将布局设置给Dialog
        dialog.setContentView(inflate);

        //获得window窗口的属性
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The sheet sits at the bottom with no gap and spans the full screen width.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;//设置Dialog距离底部的距离
        lp.width = AppUtil.getScreenWidth(this); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框

    }

    /**
     * 生成分享图片
     * @param record
     */
    public void createImgDialog(MyWorks.RecordsBean record) {

        // The share image is built from the record's product URL, date and lecture name.
        ShareImageDialog.ShareImageParams params = new ShareImageDialog.ShareImageParams();

        params.workUrl = record.getProduct();

        params.createTime = record.getDate();

        params.lectureName = record.getLectureName();

        // The share image uses the default QR code.
        params.useDefaultQRCode = true;

        new ShareImageDialog(this, params).show();

    }

    /**
     * 生成分享报告
     * @param record
     */
    public void createReportDialog(MyWorks.RecordsBean record) {

        new LearnReportGenerateDialog(this, record).show();


    }

    /**
     * Bound to the submit button; it opens the upload screen with no record, so that is an add and
     * not an edit.
     */
    @OnClick({R.id.btn_submit})
    public void onClick(View view) {

        if (ClickUtils.isFastClick(view)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_submit://去上传

                Intent intent = new Intent();

                intent.setClass(MyWorksActivity.this, UploadMyWorkActivity.class);

                // The REQUEST_ADD result lowers the pending count in onActivityResult.
                startActivityForResult(intent, REQUEST_ADD);

                break;


        }

        // Logged only for clicks that passed the fast-click guard.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }


}
