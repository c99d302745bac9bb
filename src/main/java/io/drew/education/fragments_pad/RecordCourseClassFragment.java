/*
 * Shows one recorded lecture: its cover, name and open time, and below them its list of sections
 * fetched from the server by lecture id. The lecture arrives through the arguments, and initData
 * reads it and starts the first fetch; a pull to refresh or a work-uploaded event fetches again.
 * Tapping an unlocked section acts by its type. A video opens the player. An H5 section is
 * downloaded as a zip into the cache, unzipped when its page is missing, and opened in a web view.
 * The other two handled types go to the upload or comment dialogs.
 */
package io.drew.education.fragments_pad;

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
import io.drew.education.activitys.RecordVideoActivity;
import io.drew.education.activitys.WebViewActivity;
import io.drew.education.adapters.RecordLecturesClassAdapter;
import io.drew.education.base.BaseCallback;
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

public class RecordCourseClassFragment extends BaseDialogFragment {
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
    @BindView(R.id.recycleView)
    protected RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    /**
     * Starts with an empty list; getLectures replaces its data with each successful non-null
     * response.
     */
    private RecordLecturesClassAdapter recordLecturesAdapter;
    /**
     * Holds the last section list received by getLectures.
     */
    private List<RecordCourseClass> recordCourseClasses;
    private AppService appService;

    /**
     * The lecture shown here, read from the arguments in initData. initView and every request use
     * it, so it must be set first, and its id must parse as an integer wherever Integer.parseInt
     * is applied to it.
     */
    private RecordCourseLecture recordCourseInfo;


    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_recordcourseclass();
    }

    /**
     * Empty constructor so the system can recreate the fragment; the lecture then comes from the
     * kept arguments.
     */
    public RecordCourseClassFragment() {
    }

    /**
     * The lecture is kept in the arguments, so a copy the system rebuilds shows the same lecture.
     */
    public RecordCourseClassFragment(RecordCourseLecture recordCourseListBean) {
        Bundle args = new Bundle();
        args.putSerializable("lecture", recordCourseListBean);
        setArguments(args);
    }

    @Override
    protected int getScreenType() {
        return 2;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        // Reads the lecture stored under "lecture" and loads the sections at once.
        recordCourseInfo = (RecordCourseLecture) getArguments().getSerializable("lecture");
        getLectures();
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Only the work-uploaded code reloads the sections, so a changed homework state shows up;
        // other event codes are ignored.
        if (event.getCode() == ConfigConstant.EB_RECORD_WORK_UPLOADED) {
            getLectures();
        }
    }


    @Override
    protected void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                dismiss();
            }
        });
        title.setText(StringUtil.getTranslate(R.string.lesson_details));

        GlideUtils.loadImg(mContext, recordCourseInfo.getIcon(), iv_cover);
        tv_name.setText(recordCourseInfo.getName());
        tv_time.setText(recordCourseInfo.getOpenTime());
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recordLecturesAdapter = new RecordLecturesClassAdapter(mContext, LayoutHelper.getLayoutId_item_record_class(), new ArrayList<RecordCourseClass>());
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(recordLecturesAdapter);
        ((SimpleItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Shown by the adapter while the section list is empty, stretched to fill the list area.
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recordLecturesAdapter.setEmptyView(view);
        // Only pull to refresh is enabled, since getLectures fetches the whole section list in one
        // request without paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLectures();
            }
        });
        recordLecturesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                RecordCourseClass recordCourseClass = (RecordCourseClass) adapter.getData().get(position);
                // A section that is not clickable is not opened; instead the user is told to
                // finish the previous one first.
                if (recordCourseClass.isClickAble()) {
                    // Type 1 opens the video player, 2 opens the H5 page, 3 goes through
                    // checkTeacherComment to the upload dialog, and 4 opens
                    // TeacherCommentDialogFragment; any other type does nothing.
                    switch (recordCourseClass.getType()) {
                        case 1:
                            // video section
                            Intent intent = new Intent();
                            intent.setClass(mContext, RecordVideoActivity.class);
                            Bundle bundle = new Bundle();
                            // Integer.parseInt throws NumberFormatException if the lecture id is
                            // not a decimal integer string.
                            bundle.putInt("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
                            bundle.putInt("sectionId", recordCourseClass.getId());
                            bundle.putString("courseLectureTitle", recordCourseClass.getTitle());
                            bundle.putSerializable("pauseSecondsList", (Serializable) recordCourseClass.getPauseSecondsList());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // Marks the section passed only in the local list and redraws, without
                            // waiting for the server; the next getLectures replaces it with the
                            // server's state.
                            recordCourseClass.setIsPass(1);
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:
                            // H5 section
                            recordCourseClass.setIsPass(1);
                            adapter.notifyDataSetChanged();
                            openH5(recordCourseClass);
                            break;
                        case 3:
                            checkTeacherComment();
                            break;
                        case 4:

                            TeacherCommentDialogFragment teacherCommentDialogFragment = new TeacherCommentDialogFragment(Integer.parseInt(recordCourseInfo.getId()));
                            teacherCommentDialogFragment.show(getParentFragmentManager(), "TeacherCommentDialogFragment");
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.complete_last_first));
                }
            }
        });
    }


    /**
     * 查看老师是否点评
     */
    private void checkTeacherComment() {
        // The upload dialog opens when there is no work record, when the record has no review
        // voice, or when the request fails; only a work that already has a review voice is blocked
        // with a message.
        RetrofitUtil.getAppService().getSingleRecordWorkInfo(recordCourseInfo.getId()).enqueue(new BaseCallback<>(data -> {
            if (data != null) {
                if (TextUtils.isEmpty(data.getReviewVoice())) {
                    toUploadWork();
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.work_modify_error1));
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
        UploadMyRecordWorkDialogFragment uploadMyRecordWorkDialogFragment = new UploadMyRecordWorkDialogFragment(recordCourseInfo);
        uploadMyRecordWorkDialogFragment.show(getParentFragmentManager(), "UploadMyRecordWorkDialogFragment");
    }


    /**
     * 获取录播课堂学习列表
     */
    private void getLectures() {
        // finishRefresh(true) runs on every successful response, even a null one, which leaves the
        // current list unchanged; a failure ends the refresh with false and also keeps the list.
        RetrofitUtil.getAppService().getRecordCourseSections(recordCourseInfo.getId())
                .enqueue(new BaseCallback<>(data -> {
                    refreshLayout.finishRefresh(true);
                    if (data != null) {
                        recordCourseClasses = data;
                        // setNewInstance swaps in the response list, so values changed locally,
                        // such as isPass, take the server's values again.
                        recordLecturesAdapter.setNewInstance(data);
                    }
                }, e -> refreshLayout.finishRefresh(false)));
    }

    /**
     * 获取文件名
     */
    public String getFileName(String fileUrl) {
        // Returns the last path segment without its extension, so "c/lesson.zip" gives "lesson".
        // Returns null when there is no '/' or no '.', or when the last '.' comes before the last
        // '/', as in "a.b/c".
        int lastIndex = fileUrl.lastIndexOf("/");
        int lastPointIndex = fileUrl.lastIndexOf(".");
        String fileName = null;
        if (lastIndex != -1 && lastPointIndex > lastIndex) {
            fileName = fileUrl.substring(lastIndex + 1, lastPointIndex);
        }
        return fileName;
    }

    /**
     * 打开H5课程
     */
    private void openH5(RecordCourseClass recordsBean) {
        // A section with no source, or a source whose name getFileName cannot extract, stops here
        // with a message.
        if (TextUtils.isEmpty(recordsBean.getSource())) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.resource_not_exists));
            return;
        }
        if (TextUtils.isEmpty(getFileName(recordsBean.getSource()))) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.file_exception));
            return;
        }
        // All H5 files live under the app cache in h5Course. For a source ending in c/lesson.zip,
        // the zip is h5Course/lesson.zip, because getFileName of the source plus ".zip" keeps the
        // first extension. The unzip target is h5Course/lesson and the page is
        // h5Course/lesson/index.html.
        String path = mContext.getCacheDir().getAbsolutePath() + "/h5Course/";
        String path_save_html = path + getFileName(recordsBean.getSource());
        String path_save_h5_zip = path + getFileName(recordsBean.getSource() + ".zip");
        String path_index = path + getFileName(recordsBean.getSource()) + "/index.html";
        // An existing zip is reused; otherwise the source is downloaded into the h5Course folder
        // and the downloaded file's path is used as the zip.
        if (FileUtils.fileIsExists(path_save_h5_zip)) {//首先判断文件是否存在
            MyLog.e("文件存在" + path_save_h5_zip);
            checkHtml(recordsBean, path_index, path_save_h5_zip, path_save_html);
        } else {
            MyLog.e("文件不存在");
            DownloadUtil.getInstance().download(recordsBean.getSource(), path, false, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    MyLog.d("下载成功" + filePath);
                    checkHtml(recordsBean, path_index, filePath, path_save_html);
                }

                @Override
                public void onDownloading(int progress) {
                    MyLog.d("下载...." + progress);
                }

                @Override
                public void onDownloadFailed() {
                    MyLog.d("下载失败");
                    // On failure nothing is opened; the user only sees the download error.
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.material_download_fail));
                }
            });
        }
    }

    /**
     * 检查网页是否存在，不存在则先解压，然后打开
     *
     * @param path_index         index文件路径
     * @param path_save_h5_zip   压缩包路径
     * @param path_save_html     解压目标路径
     */
    private void checkHtml(RecordCourseClass recordsBean, String path_index, String path_save_h5_zip, String path_save_html) {
        // An existing index.html is opened directly, so the zip is unzipped only while its
        // index.html is missing.
        boolean fileIsExists = FileUtils.fileIsExists(path_index);
        if (fileIsExists) {//首先判断文件是否存在
            MyLog.e("目标网页存在" + path_index);
            Intent intent = new Intent();
            // The page is loaded as a local file URL built from the absolute index path; the
            // screen is vertical only when getIsVerticalScreen returns 1.
            intent.putExtra("url", "file:////" + path_index);
            intent.putExtra("isVerticalScreen", (recordsBean.getIsVerticalScreen() == 1 ? true : false));
            intent.putExtra("isFullScreen", true);
            // Lecture and section ids go with the page, and the lecture id must again parse as an
            // integer.
            intent.putExtra("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
            intent.putExtra("sectionId", recordsBean.getId());
            intent.setClass(mContext, WebViewActivity.class);
            startActivity(intent);
        } else {
            MyLog.e("目标网页不存在" + path_index);
            try {
                // An unzip failure is logged and reported, and the page is not opened.
                ZipUtils.UnZipFolder(path_save_h5_zip, path_save_html);
            } catch (Exception e) {
                MyLog.e("解压异常" + e.getMessage());
                e.printStackTrace();
                CrashSDKUtil.recordException(e);
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.file_exception));
                return;
            }
            // The page is launched without checking again that index.html now exists.
            MyLog.d("解压成功");
            Intent intent = new Intent();
            intent.putExtra("url", "file:////" + path_index);
            intent.putExtra("isVerticalScreen", (recordsBean.getIsVerticalScreen() == 1 ? true : false));
            intent.putExtra("isFullScreen", true);
            intent.putExtra("courseLectureId", Integer.parseInt(recordCourseInfo.getId()));
            intent.putExtra("sectionId", recordsBean.getId());
            intent.setClass(mContext, WebViewActivity.class);
            startActivity(intent);
        }
    }

}
