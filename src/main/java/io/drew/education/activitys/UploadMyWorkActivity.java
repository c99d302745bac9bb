/*
 * Lets the user attach a picture of their work to one course record and submit it. initData either
 * wraps a passed record in a one-item list or fetches the kid's works list and tries to preselect
 * an entry. The user picks a course in a bottom-sheet grid and a picture by camera or gallery; the
 * picture goes through WorkDressActivity and its path comes back in onActivityResult. Submitting
 * refreshes OSS STS info, uploads the file under a name built by getFileName, then posts the
 * record id with the returned URL. index_choose and path are the shared state that gate picture
 * choice and submission.
 */
package io.drew.education.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.network.RetrofitManager;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.WorkLectureAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.interfaces.OnOssFileUploadListener;
import io.drew.education.interfaces.OnPicChoosedListener;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.service.bean.response.RoomInfo;
import io.drew.education.service.bean.response.StsInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.OSSManager;
import io.drew.education.util.PictureSelectorHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UploadMyWorkActivity extends BaseActivity {
    @BindView(R.id.tv_lectureName)
    protected TextView tv_lectureName;
    @BindView(R.id.tv_reload)
    protected TextView tv_reload;
    @BindView(R.id.line_add_work)
    protected LinearLayout line_add_work;
    @BindView(R.id.iv_choose)
    protected ImageView iv_choose;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;
    @BindView(R.id.iv_add)
    protected ImageView iv_add;
    @BindView(R.id.line_pre_ver)
    protected LinearLayout line_pre_ver;
    private AppService appService;
    /**
     * Index into myNoProductWorks' records of the chosen course; -1 means none is chosen yet,
     * which blocks picture choice and submit enabling.
     */
    private int index_choose = -1;
    /**
     * Records offered in the chooser; stays null if the fetch in initData fails or has not
     * returned yet.
     */
    private MyWorks myNoProductWorks;
    private MyWorks.RecordsBean recordsBean;
    /**
     * When present, it drives auto-selection in initData and sends the user on to MyWorksActivity
     * after a successful upload instead of returning a result.
     */
    private RoomInfo roomInfo;
    /**
     * Picture to upload: set from the passed record's product or from WorkDressActivity's "path"
     * result.
     */
    private String path;
    /**
     * Request code tying onActivityResult to the WorkDressActivity started in showPre.
     */
    private static final int REQUEST_DRESS = 999;
    /**
     * Copied from OSSManager's cache only after a successful refresh in getSts, then handed to the
     * upload call.
     */
    private StsInfo stsInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_my_work;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Either extra may be absent; without a record the full works list is fetched below.
            recordsBean = (MyWorks.RecordsBean) bundle.getSerializable("record");
            roomInfo = (RoomInfo) bundle.getSerializable("roomInfo");
        }
        if (recordsBean == null) {
            AppService retrofit = RetrofitManager.instance().getService(Global.API_URL, AppService.class);
            // The callback runs after the request completes, so until then index_choose stays -1
            // and choosing a picture is refused.
            retrofit.getMyWorks(0, 0, 200, EduApplication.instance.currentKid.getId()).enqueue(new BaseCallback<>(response -> {
                if (response != null) {
                    if (response.getRecords() != null) {
                        myNoProductWorks = response;
                        //默认选择第一个
                        if (myNoProductWorks.getRecords().size() == 1) {
                            index_choose = 0;
                            tv_lectureName.setText(myNoProductWorks.getRecords().get(index_choose).getLectureName());
                            tv_lectureName.setTextColor(Color.BLACK);
                        } else {
                            // With several records, the one whose id equals
                            // roomInfo.studentScheduleId is selected. The loop does not stop, so
                            // if several match, the last one stays selected; with no match
                            // index_choose stays -1 and the user must pick.
                            if (null != roomInfo) {
                                for (int i = 0; i < myNoProductWorks.getRecords().size(); i++) {
                                    if (roomInfo.studentScheduleId == myNoProductWorks.getRecords().get(i).getId()) {
                                        MyLog.e("自动选中" + roomInfo.lectureName);
                                        index_choose = i;
                                        tv_lectureName.setText(myNoProductWorks.getRecords().get(index_choose).getLectureName());
                                        tv_lectureName.setTextColor(Color.BLACK);
                                    }
                                }
                            }
                        }
                    }
                }
            }, throwable -> {
                // On failure only a log line is written; myNoProductWorks stays null, so opening
                // the chooser shows a data error toast.
                MyLog.e("我的作品获取失败" + throwable.getMessage());
            }));
        } else {
            //单张图片。
            MyWorks myWorks = new MyWorks();
            List<MyWorks.RecordsBean> list = new ArrayList<>();
            list.add(recordsBean);
            myWorks.setRecords(list);
            myNoProductWorks = myWorks;
            index_choose = 0;
            tv_lectureName.setText(myWorks.getRecords().get(index_choose).getLectureName());
            tv_lectureName.setTextColor(Color.BLACK);

            // path takes the record's product value so the preview shows it and submit can send it
            // without a new picture; the visibility swap matches the one in onActivityResult.
            path = list.get(0).getProduct();

            line_pre_ver.setVisibility(View.VISIBLE);
            iv_choose.setVisibility(View.VISIBLE);
            tv_reload.setVisibility(View.VISIBLE);
            line_add_work.setVisibility(View.GONE);

            GlideUtils.loadRoundCornerImg(this, path, iv_choose, 5);
        }
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.upload_work), true);
        // Submit starts unclickable; it is turned on once both a course and a previewed picture
        // exist, either in onActivityResult or in the chooser's confirm handler.
        btn_submit.setClickable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the WorkDressActivity started in showPre is handled; its "path"
        // extra replaces any earlier picture.
        if (requestCode == REQUEST_DRESS && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                path = bundle.getString("path");
                line_pre_ver.setVisibility(View.VISIBLE);
                iv_choose.setVisibility(View.VISIBLE);
                tv_reload.setVisibility(View.VISIBLE);
                line_add_work.setVisibility(View.GONE);

                GlideUtils.loadRoundCornerImg(this, path, iv_choose, 5);

                // The button is enabled only if a course is already chosen; otherwise the
                // chooser's confirm button enables it later.
                if (index_choose >= 0) {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_submit));
                    btn_submit.setClickable(true);
                }
            }
        }
    }

    @OnClick({R.id.line_choose, R.id.tv_reload, R.id.line_add_work, R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_choose:
                showLectureChooseDialog();
                break;
            case R.id.tv_reload:
            case R.id.line_add_work:
                // Picking a picture needs a course first; break skips choosePicDialog but still
                // reaches the click log after the switch.
                if (index_choose < 0) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_course_first));
                    break;
                }
                choosePicDialog();
                break;
            case R.id.btn_submit:
                // An empty or null path stops submission with a toast; otherwise the STS refresh,
                // upload and record update chain starts.
                if (TextUtils.isEmpty(path)) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_picture_first));
                    break;
                }
                getSts(path);
                break;
        }
        // Runs for every handled click, including those stopped by a toast.
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
    }

    public void showLectureChooseDialog() {
        // Without loaded records the grid would be empty, so the dialog is not shown.
        if (myNoProductWorks == null || myNoProductWorks.getRecords().size() <= 0) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.data_exception2));
            return;
        }
        // A one-element array lets the anonymous listeners share the pending grid choice. It
        // starts at 0, matching checkItem(0) after show, so confirming without a tap selects the
        // first record.
        final int index[] = new int[1];

        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(LayoutHelper.getLayoutId_dialog_lecture_choose(), null);
        GridView gridView = dialogView.findViewById(R.id.gridView);
        TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
        TextView tv_sure = dialogView.findViewById(R.id.tv_sure);

        final WorkLectureAdapter lectureAdapter = new WorkLectureAdapter();
        lectureAdapter.setData(myNoProductWorks.getRecords());
        gridView.setAdapter(lectureAdapter);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm copies the pending choice into index_choose; cancel keeps the
                // earlier choice.
                index_choose = index[0];
                dialog.dismiss();
                tv_lectureName.setText(myNoProductWorks.getRecords().get(index_choose).getLectureName());
                tv_lectureName.setTextColor(Color.BLACK);

                // Submit is enabled only when a picture is also already previewed.
                if (!TextUtils.isEmpty(path) && iv_choose.getVisibility() == View.VISIBLE) {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_submit));
                    btn_submit.setClickable(true);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeated taps are ignored so the highlight and pending index change once
                // per deliberate tap.
                if (ClickUtils.isFastClick(view)) return;
                index[0] = position;
                lectureAdapter.checkItem(position);
            }
        });

        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0; //设置显示在底部
        lp.width = AppUtil.getScreenWidth(this); //设置宽度铺满
        // The sheet spans the screen width at half the screen height; for example, a 1080x2340
        // screen gives 1080x1170.
        lp.height = AppUtil.getScreenHeight(this) / 2;
        dialogWindow.setAttributes(lp);
        dialog.show();
        lectureAdapter.checkItem(0);
    }

    /**
     * Offers camera or gallery in a bottom sheet; either route dismisses the sheet and passes the
     * chosen path to showPre, never straight to path.
     */
    public void choosePicDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(this).inflate(LayoutHelper.getLayoutId_dialog_get_picture_type(), null);

        TextView tv_camera = dialogView.findViewById(R.id.tv_camera);
        TextView tv_gallery = dialogView.findViewById(R.id.tv_gallery);
        TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByCamera(
                        UploadMyWorkActivity.this, new OnPicChoosedListener() {
                            @Override
                            public void onResult(String picPath) {
                                showPre(picPath);
                            }
                        });
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByGallery(
                        UploadMyWorkActivity.this, new OnPicChoosedListener() {
                            @Override
                            public void onResult(String picPath) {
                                showPre(picPath);
                            }
                        });
            }
        });

        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0; //设置显示在底部
        lp.width = AppUtil.getScreenWidth(this); //设置宽度铺满
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * The picked picture first goes to WorkDressActivity; its result returns through
     * onActivityResult with REQUEST_DRESS.
     */
    private void showPre(String picPath) {
        Intent intent = new Intent();
        intent.setClass(this, WorkDressActivity.class);
        intent.putExtra("path", picPath);
        startActivityForResult(intent, REQUEST_DRESS);
    }

    /**
     * Refreshes STS info through OSSManager before each upload, because upLoadImg needs current
     * credentials in stsInfo.
     */
    private void getSts(String path) {
        OSSManager.instance().getRemoteInfoAsync(true, new ICommonResultCallback() {
            @Override
            public void onResult(int code, String msg, Object obj) {
                // Code 0 means the refresh succeeded; the loading dialog then stays up until the
                // upload reports success or failure.
                if (code == 0) {
                    stsInfo = OSSManager.instance().getCachedStsInfo();
                    DialogHelper.showLoadingDialog();
                    upLoadImg(path);
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
                }
            }
        });
    }

    private void upLoadImg(String path) {
        MyLog.e("开始上传------" + path);
        // getFileName builds the remote object name from the local path's last segment.
        OSSManager.instance().upload(this, stsInfo, getFileName(path), path, new OnOssFileUploadListener() {
            @Override
            public void onUploadSuccess(String imgUrl) {
                MyLog.e(imgUrl + StringUtil.getTranslate(R.string.upload_successful));
                // The loading dialog closes before addProduct is sent, so that request runs
                // without it.
                DialogHelper.cancelLoadingDialog();

                Map<String, String> map = new HashMap<String, String>();
                // The body is JSON holding the chosen record's id and the uploaded URL, for
                // example {"id":"42","product":"<url>"}; both values are strings because the map
                // is String to String.
                map.put("id", String.valueOf(myNoProductWorks.getRecords().get(index_choose).getId()));
                map.put("product", imgUrl);
                String mapStr = new JSONObject(map).toString();
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), mapStr);
                RetrofitUtil.getAppService().addProduct(body).enqueue(new BaseCallback<>(bean -> {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_successful));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("record", bean);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);

                    // Opened with roomInfo, the flow goes on to MyWorksActivity; otherwise the
                    // updated record goes back to the caller with RESULT_OK. Either way this
                    // activity finishes.
                    if (roomInfo != null) {
                        intent.setClass(UploadMyWorkActivity.this, MyWorksActivity.class);
                        startActivity(intent);
                    } else {
                        setResult(RESULT_OK, intent);
                    }
                    finish();

                }, throwable -> {
                    // On failure only a log line is written and the activity stays open.
                    MyLog.e("数据异常，请稍后再试" + throwable.getMessage());
                }));
            }

            @Override
            public void onUploadFail() {
                DialogHelper.cancelLoadingDialog();
                ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_fail_long));
            }
        });
    }

    /**
     * 作品文件名规范：fourm_账号_时间戳_原文件名
     * @param localFile 文件路徑
     *
     * @return 作品文件名，路径中没有"/"时为null
     */
    private String getFileName(String localFile) {
       String worksType = "fourm";
       String account = LocalStorage.getMmkvByName("user_info").getString("account","");
       int idx = localFile.lastIndexOf("/");
       if(idx ==-1){
           return null;
       }
       // Example: "/sdcard/a/pic.jpg" with account "u1" at timestamp 1234 gives
       // "fourm_u1_1234_pic.jpg".
       String fileName = localFile.substring(idx+1);
       long timestamp = System.currentTimeMillis();
       return worksType+"_"+account+"_"+timestamp +"_" + fileName;
    }
}
