/*
 * Shows the sections of one recorded lesson, passed in as the "lecture" extra, and acts on a
 * tapped section according to its type. The header is filled from that lecture. getLectures
 * fetches the section list for the lecture's id into the adapter; it runs at start, on
 * pull-to-refresh and when the work-uploaded event arrives. Type 1 opens the video screen. Type 2
 * downloads, caches and unzips an HTML courseware package, then opens its index page in a web
 * view. Type 3 checks for a teacher's voice review before opening the work upload screen, and type
 * 4 opens the teacher comment screen.
 */
package io.drew.education.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.adapters.RecordLecturesClassAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.RecordCourseClass;
import io.drew.education.service.bean.response.RecordCourseLecture;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.DownloadUtil;
import io.drew.education.util.FileUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.ZipUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordCourseClassActivity extends BaseActivity {

    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_back)
    protected ImageView iv_back;
    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.iv_cover)
    protected ImageView iv_cover;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_time)
    protected TextView tv_time;

    private AppService appService;
    /**
     * Lecture read from the intent in initData. Its id keys every request and is parsed to int for
     * the screens opened from here, so a non-numeric id throws NumberFormatException at those
     * points.
     */
    private RecordCourseLecture recordCourseInfo;
    private RecordLecturesClassAdapter recordLecturesAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last non-null section list returned by getLectures; the same list object is handed to the
     * adapter.
     */
    private List<RecordCourseClass> records;

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_recordcourseclass();
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Registration is needed so that receiveEvent gets the work-uploaded event.
        return true;
    }

    @Override
    protected void initData() {
        /*
         * 初始化数据
         * */
        if (getIntent().getExtras() == null) {
            // A missing bundle and a missing "lecture" entry both end the screen, because every
            // later step needs the lecture's id.
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.abnormal_data_error));
            finish();
            return;
        }

        // A value of another type under "lecture" makes this cast throw ClassCastException rather
        // than reach the null check.
        recordCourseInfo = (RecordCourseLecture) getIntent().getExtras().getSerializable("lecture");

        if (recordCourseInfo == null) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.abnormal_data_error));
            finish();
            return;
        }

        getLectures();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        if (event.getCode() == ConfigConstant.EB_RECORD_WORK_UPLOADED) {
            /*
            刷新数据
             * */
            getLectures();
        }

    }

    @Override
    protected void initView() {
        // Stops here when initData found no lecture, so no view is wired on a screen that is
        // already finishing.
        if (recordCourseInfo == null) {
            return;
        }
        setStatusBarFullTransparent();
        hideActionBar();
        iv_back.setImageResource(R.drawable.ic_back_white);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped so that finish is not triggered twice.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                finish();
            }
        });

        title.setVisibility(View.VISIBLE);
        title.setText(StringUtil.getTranslate(R.string.lesson_details));
        title.setTextColor(getResources().getColor(R.color.white));

        GlideUtils.loadImg(this, recordCourseInfo.getIcon(), iv_cover);
        tv_name.setText(recordCourseInfo.getName());
        tv_time.setText(recordCourseInfo.getOpenTime());

        /*
         * 列表设置
         * */
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Starts with an empty list; getLectures later replaces it through setNewInstance.
        recordLecturesAdapter = new RecordLecturesClassAdapter(this, LayoutHelper.getLayoutId_item_record_class(), new ArrayList<>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(recordLecturesAdapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter shows this full-size view whenever its data list is empty, for example
        // before the first response arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recordLecturesAdapter.setEmptyView(emptyView);

        // The whole list comes from one request, so only pull-to-refresh is enabled, and it
        // reloads everything.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                /*
                 * 请求数据
                 * */
                getLectures();
            }
        });

        recordLecturesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /*
                 * 章节item
                 * */
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                RecordCourseClass recordsBean = (RecordCourseClass) adapter.getData().get(position);
                // A section that is not clickable only tells the user to complete the previous one
                // first.
                if (recordsBean.isClickAble()) {
                    /*
                     * 是否可点击
                     * */
                    int type = recordsBean.getType();
                    // Types other than 1 to 4 fall through the switch and do nothing.
                    switch (type) {
                        case 1:
                            /*
                             * 跳转到录播详情
                             * */
                            Intent intent = new Intent();
                            intent.setClass(RecordCourseClassActivity.this, RecordVideoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
                            bundle.putInt("sectionId", recordsBean.getId());
                            bundle.putString("courseLectureTitle", recordsBean.getTitle());
                            // The cast needs the list returned by getPauseSecondsList to be
                            // Serializable, otherwise it throws ClassCastException.
                            bundle.putSerializable("pauseSecondsList", (Serializable) recordsBean.getPauseSecondsList());
                            intent.putExtras(bundle);
                            startActivity(intent);

                            // Marks only the local item as passed and redraws, so the list shows
                            // the visit before any reload.
                            recordsBean.setIsPass(1);
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:

                            // The section is marked passed before openH5 runs, so it stays marked
                            // even if the download or unzip then fails.
                            recordsBean.setIsPass(1);
                            adapter.notifyDataSetChanged();
                            openH5(recordsBean);
                            break;
                        case 3:
                            checkTeacherComment();
                            break;
                        case 4:
                            /*
                             * 打开老师点评
                             * */
                            Intent intent4 = new Intent();
                            intent4.putExtra("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
                            intent4.setClass(RecordCourseClassActivity.this, TeacherCommentActivity.class);
                            startActivity(intent4);

                            break;
                    }
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.complete_last_first));
                }
            }
        });
    }

    private void checkTeacherComment() {
        RetrofitUtil.getAppService().getSingleRecordWorkInfo(recordCourseInfo.getId())
                .enqueue(new BaseCallback<>(result -> {
                    // Only a non-empty review voice blocks the upload and shows a toast. A null
                    // result, an empty voice or a failed request all lead to toUploadWork.
                    if (result != null) {
                        if (!TextUtils.isEmpty(result.getReviewVoice())) {
                            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.work_modify_error1));
                        } else {
                            toUploadWork();
                        }
                    } else {
                        toUploadWork();
                    }
                }, e -> {
                    toUploadWork();
                    MyLog.e("我的作品获取失败" + e.getMessage());
                }));
    }

    private void toUploadWork() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordCourseInfo", recordCourseInfo);
        intent.putExtras(bundle);
        intent.setClass(RecordCourseClassActivity.this, UploadMyRecordWorkActivity.class);
        startActivity(intent);
    }

    /**
     * Runs from initData, from pull-to-refresh and from the work-uploaded event. Each run replaces
     * the whole adapter list.
     */
    private void getLectures() {
        /*
         * 刷新课程列表
         * */
        RetrofitUtil.getAppService()
                .getRecordCourseSections(recordCourseInfo.getId())
                .enqueue(new BaseCallback<>(records -> {
                    /*
                     * 新课程列表
                     * */
                    if (records != null) {
                        this.records = records;
                        refreshLayout.finishRefresh(true);
                        recordLecturesAdapter.setNewInstance(records);
                    } else {
                        // A null list keeps the rows already shown but still ends the refresh as a
                        // success.
                        refreshLayout.finishRefresh(true);
                    }
                }, e -> {
                    // On a failed request the refresh ends as failed and the current rows stay.
                    refreshLayout.finishRefresh(false);
                }));
    }

    /*
     *
     * 获取 path 中的文件名（不带后缀）
     * */
    public String getFileName(String path) {
        // Returns the text between the last "/" and the last ".", e.g. "dir/lesson.zip" gives
        // "lesson"; null when either character is missing or the last "." comes before the last "/".
        int start = path.lastIndexOf("/");
        int end = path.lastIndexOf(".");
        if (start != -1 && end > start) {
            return path.substring(start + 1, end);
        } else {
            return null;
        }
    }

    private void openH5(RecordCourseClass recordsBean) {

        // An empty source, or one from which getFileName can extract no name (no "/", or no "."
        // after it), stops with a toast before any file work.
        if (TextUtils.isEmpty(recordsBean.getSource())) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.resource_not_exists));
            return;
        }

        if (TextUtils.isEmpty(getFileName(recordsBean.getSource()))) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.file_exception));
            return;
        }

        final String fileUrl = recordsBean.getSource();//课件的文件路径
        // All courseware lives under the app cache directory, in a folder named h5Course.
        final String galleryPath = getCacheDir().getAbsolutePath() + "/h5Course/";//文件下载目录
        final String saveDir = galleryPath + getFileName(recordsBean.getSource());//解压后的课件文件夹
        final String path = galleryPath + getFileName(recordsBean.getSource() + ".zip");//目标文件
        final String pathIndex = galleryPath + getFileName(recordsBean.getSource()) + "/index.html";//解压后的网页

        // A zip already in the cache skips the download and goes straight to checkHtml.
        if (FileUtils.fileIsExists(path)) {
            MyLog.e("文件存在" + path);
            /*
             * 文件存在，直接解压并打开
             * */
            checkHtml(recordsBean, pathIndex, path, saveDir);
        } else {
            MyLog.e("文件不存在");
            /*
             * 文件不存在，需要下载到本地，然后解压，再打开
             * */
            DialogHelper.showLoadingDialog();

            // The downloader saves into galleryPath. On success, the path it reports replaces the
            // computed zip path for the unzip step.
            DownloadUtil.getInstance().download(fileUrl, galleryPath, false, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(final String path) {
                    /*
                     * 文件解压并打开
                     * */
                    MyLog.d("下载成功" + path);

                    // The loading dialog is closed before checkHtml runs, so it does not stay up
                    // during the unzip.
                    DialogHelper.cancelLoadingDialog();

                    checkHtml(recordsBean, pathIndex, path, saveDir);

                }

                @Override
                public void onDownloading(final int progress) {
                    MyLog.d("下载...." + progress);

                }

                @Override
                public void onDownloadFailed() {

                    MyLog.d("下载失败");
                    // On failure, the user sees a toast, the dialog closes, and nothing is opened.
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.material_download_fail));
                    DialogHelper.cancelLoadingDialog();

                }

            });

        }


    }

    /**
     * Opens pathIndex in WebViewActivity. If the page is not there yet, it first unzips path into
     * saveDir, so an already extracted lesson opens without unzipping again.
     */
    private void checkHtml(RecordCourseClass recordsBean, String pathIndex, String path, String saveDir) {
        if (FileUtils.fileIsExists(pathIndex)) {
            MyLog.e("目标网页存在" + pathIndex);

            Intent intent = new Intent();
            intent.putExtra("url", "file:////" + pathIndex);
            // The web view gets portrait mode only when getIsVerticalScreen returns 1; any other
            // value passes false.
            intent.putExtra("isVerticalScreen", recordsBean.getIsVerticalScreen() == 1);
            intent.putExtra("isFullScreen", true);
            intent.putExtra("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
            intent.putExtra("sectionId", recordsBean.getId());
            intent.setClass(RecordCourseClassActivity.this, WebViewActivity.class);
            startActivity(intent);
        } else {
            MyLog.e("目标网页不存在" + pathIndex);
            /*
             * 目标网页不存在
             * 进行解压
             * */
            try {
                MyLog.d("解压----path=" + path);
                MyLog.d("解压目录----saveDir=" + saveDir);
                // Unzipping runs on the calling thread; in the download path that is whichever
                // thread the download listener is called on.
                ZipUtils.UnZipFolder(path, saveDir);
            } catch (Exception e) {
                MyLog.e("解压异常" + e.getMessage());
                e.printStackTrace();
                // Records the exception with both paths so the failing archive can be identified,
                // then returns without opening the web view.
                CrashSDKUtil.recordException(e, String.format("path:%s,pathIndex:%s", path, pathIndex));
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.file_exception));
                return;
            }

            MyLog.d("解压成功");
            Intent intent = new Intent();
            intent.putExtra("url", "file:////" + pathIndex);
            intent.putExtra("isVerticalScreen", recordsBean.getIsVerticalScreen() == 1);
            intent.putExtra("isFullScreen", true);
            intent.putExtra("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
            intent.putExtra("sectionId", recordsBean.getId());
            intent.setClass(RecordCourseClassActivity.this, WebViewActivity.class);
            startActivity(intent);

        }
    }
}
