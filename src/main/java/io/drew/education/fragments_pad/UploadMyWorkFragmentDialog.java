/*
 * Lets the user attach a picture to one of the current kid's works and submit it. initData does
 * one of two things: it fetches the kid's works and may preselect one, or it wraps a preset
 * recordsBean as the only choice. The lecture chooser sets index_choose. The picture sheet opens
 * the camera or the gallery and hands the file to WorkDressFragment, whose result comes back
 * through receiveEvent into path. Submitting runs getSts, then upLoadImg to OSS, then addProduct
 * with the chosen record's id and the returned URL, and finally onUploaded. The submit button is
 * made clickable only once both a lecture index and a path are set.
 */
package io.drew.education.fragments_pad;

import android.app.Dialog;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.network.RetrofitManager;
import io.drew.education.ConfigConstant;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.WorkLectureAdapter;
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
import io.drew.education.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UploadMyWorkFragmentDialog extends BaseDialogFragment {

    @BindView(R.id.line_add_work)
    protected LinearLayout line_add_work;
    @BindView(R.id.iv_choose)
    protected ImageView iv_choose;
    @BindView(R.id.iv_add)
    protected ImageView iv_add;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;
    @BindView(R.id.tv_lectureName)
    protected TextView tv_lectureName;
    @BindView(R.id.tv_reload)
    protected TextView tv_reload;
    @BindView(R.id.line_pre_ver)
    protected LinearLayout line_pre_ver;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.relay_back)
    protected RelativeLayout relay_back;

    /**
     * Records the user picks from: either the fetched list or a one-element list built from
     * recordsBean. It stays null if the fetch fails, which the lecture chooser reports as a data
     * error.
     */
    private MyWorks myNoProductWorks;
    /**
     * Local file of the picture to upload. It is set from the edited picture in receiveEvent, or
     * from the preset record's product; an empty value blocks submit.
     */
    private String path;
    /**
     * Index into myNoProductWorks records; -1 means no lecture chosen yet, which blocks picking a
     * picture and enabling submit.
     */
    private int index_choose = -1;
    private static final int REQUEST_DRESS = 999;
    /**
     * Upload credentials filled by getSts; upLoadImg reads them, so getSts must finish first.
     */
    private StsInfo stsInfo;
    /**
     * Optional; only used in initData to preselect the record whose id matches studentScheduleId.
     */
    private RoomInfo roomInfo;
    /**
     * When set before initData runs, the fetch is skipped and only this record can be chosen, with
     * its existing product shown as the preview.
     */
    protected MyWorks.RecordsBean recordsBean;
    private AppService appService;

    /**
     * The no-argument constructor below leaves roomInfo null, so no preselection by room happens.
     */
    public UploadMyWorkFragmentDialog(RoomInfo data) {
        super();
        roomInfo=data;
    }

    public UploadMyWorkFragmentDialog() {
        super();
    }

    @Override
    protected void initView() {
        title.setText(StringUtil.getTranslate(R.string.upload_work));
        // Submit starts disabled; the lecture confirm handler and receiveEvent re-enable it once a
        // lecture and a picture exist.
        btn_submit.setClickable(false);
    }

    @Override
    protected void initData() {
        if (recordsBean == null) {
            // Loads the current kid's works asynchronously; the view updates happen in the
            // callback, so index_choose stays -1 until the response arrives.
            RetrofitManager.instance().getService(Global.API_URL, AppService.class).getMyWorks(0, 0, 200, EduApplication.instance.currentKid.getId()).enqueue(new BaseCallback<>(myWorks -> {
                if (myWorks != null) {
                    myNoProductWorks = myWorks;
                    if (myNoProductWorks.getRecords() != null) {
                        // A single record is selected outright, whether or not roomInfo is
                        // present.
                        if (myWorks.getRecords().size() == 1) {
                            index_choose = 0;
                            tv_lectureName.setText(myNoProductWorks.getRecords().get(index_choose).getLectureName());
                            tv_lectureName.setTextColor(Color.BLACK);
                        } else if (roomInfo != null) {
                            for (int i = 0; i < myWorks.getRecords().size(); i++) {
                                // Index 0 is taken first as a default, and any later record whose
                                // id equals studentScheduleId overwrites it. If several match, the
                                // last one wins; if none match, record 0 stays selected.
                                if (i == 0 || roomInfo.studentScheduleId == myWorks.getRecords().get(i).getId()) {
                                    MyLog.e("自动选中" + roomInfo.lectureName);
                                    index_choose = i;
                                    tv_lectureName.setText(myNoProductWorks.getRecords().get(index_choose).getLectureName());
                                    tv_lectureName.setTextColor(Color.BLACK);
                                }
                            }
                        }
                    }
                }
            }, throwable -> {
                // A failed fetch only logs; myNoProductWorks stays null and the chooser will show
                // the data error toast.
                MyLog.e("我的作品获取失败" + throwable.getMessage());
            }));
        } else {
            MyWorks myWorks = new MyWorks();
            List<MyWorks.RecordsBean> list = new ArrayList<>();
            list.add(recordsBean);
            myWorks.setRecords(list);
            myNoProductWorks = myWorks;
            index_choose = 0;
            tv_lectureName.setText(myNoProductWorks.getRecords().get(index_choose).getLectureName());
            tv_lectureName.setTextColor(Color.BLACK);
            // The saved product becomes path, but submit stays disabled until the user confirms a
            // lecture or a new edited picture arrives.
            path = list.get(0).getProduct();
            line_pre_ver.setVisibility(View.VISIBLE);
            iv_choose.setVisibility(View.VISIBLE);
            tv_reload.setVisibility(View.VISIBLE);
            line_add_work.setVisibility(View.GONE);
            GlideUtils.loadRoundCornerImg(mContext, path, iv_choose, 5);
        }
    }

    @OnClick({R.id.line_add_work, R.id.btn_submit, R.id.tv_reload, R.id.relay_back, R.id.line_choose})
    public void onClick(View view) {
        // A fast repeat click returns before the switch, so it is neither handled nor logged at
        // the end.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.line_add_work:
            case R.id.tv_reload:
                // A picture can only be chosen after a lecture, because the edited-picture event
                // enables submit only when index_choose >= 0.
                if (index_choose < 0) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_course_first));
                    break;
                }
                choosePicDialog();
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(path)) {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.select_picture_first));
                    break;
                }
                // Starts the chain getSts, then upLoadImg, then addProduct; path is passed along
                // so later changes to the field do not affect this upload.
                getSts(path);
                break;
            case R.id.line_choose:
                showLectureChooseDialog();
                break;
            case R.id.relay_back:
                // Pops the parent fragment manager's back stack instead of calling dismiss.
                getParentFragmentManager().popBackStack();
                break;
        }
        // Logs every click that passed the fast-click check, including ones stopped by the toasts
        // above.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    public void showLectureChooseDialog() {
        if (myNoProductWorks == null || myNoProductWorks.getRecords() == null || myNoProductWorks.getRecords().size() <= 0) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.data_exception2));
            return;
        }
        // A one-element array lets the anonymous listeners share a mutable pending position. Its 0
        // default matches checkItem(0) below, so confirming without tapping selects the first
        // record.
        int[] position_index = new int[1];
        Dialog dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(LayoutHelper.getLayoutId_dialog_lecture_choose(), null);
        GridView gridView = view.findViewById(R.id.gridView);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        WorkLectureAdapter mAdapter = new WorkLectureAdapter();
        mAdapter.setData(myNoProductWorks.getRecords());
        gridView.setAdapter(mAdapter);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Cancelling discards the pending position; index_choose keeps its earlier value.
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                index_choose = position_index[0];
                dialog.dismiss();
                tv_lectureName.setText(myNoProductWorks.getRecords().get(index_choose).getLectureName());
                tv_lectureName.setTextColor(Color.BLACK);
                // Submit is enabled here only if a picture is already previewed; otherwise
                // receiveEvent enables it later.
                if (!TextUtils.isEmpty(path) && iv_choose.getVisibility() == View.VISIBLE) {
                    btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_submit));
                    btn_submit.setClickable(true);
                }
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                position_index[0] = position;
                mAdapter.checkItem(position);
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        // The sheet takes half of what remains after the 94 pt margin; for a 2000 px screen where
        // that margin is 200 px, it is 900 px wide.
        lp.width = (AppUtil.getScreenWidth(getActivity()) - ViewUtil.pt2px(94)) / 2;
        dialogWindow.setAttributes(lp);
        dialog.show();
        // Runs after show so the adapter highlights the first record, matching the default pending
        // position.
        mAdapter.checkItem(0);
    }

    public void choosePicDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(LayoutHelper.getLayoutId_dialog_get_picture_type(), null);
        TextView tv_camera = view.findViewById(R.id.tv_camera);
        TextView tv_gallery = view.findViewById(R.id.tv_gallery);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Cancel only closes the sheet; path and the preview stay as they were.
                dialog.dismiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByCamera(getActivity(), new OnPicChoosedListener() {
                    @Override
                    public void onResult(String filePath) {
                        // The editing fragment receives the new file; path, the preview and the
                        // submit button are updated in receiveEvent, not here.
                        showPre(filePath);
                    }
                });
            }
        });
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                dialog.dismiss();
                PictureSelectorHelper.instance().choosePictureByGallery(getActivity(), new OnPicChoosedListener() {
                    @Override
                    public void onResult(String filePath) {
                        // Gallery picks go through the same editing step as camera shots.
                        showPre(filePath);
                    }
                });
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = (AppUtil.getScreenWidth(getActivity()) - ViewUtil.pt2px(94)) / 2;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void showPre(String picPath) {
        // The editor is not opened once this fragment is detached, since the child fragment
        // manager would no longer be usable.
        if (!this.isDetached()) {
            // Hosted in this fragment's child manager under tag "dress"; its result comes back as
            // an EB_WORK_DRESSED event, not as a return value.
            new WorkDressFragment(picPath, 2).myShow(getChildFragmentManager(), "dress");
        }
    }

    private void getSts(String path) {
        OSSManager.instance().getRemoteInfoAsync(true, new ICommonResultCallback() {
            @Override
            public void onResult(int code, String msg, Object data) {
                // Only code 0 counts as success; any other code shows the failure toast and no
                // upload starts.
                if (code == 0) {
                    stsInfo = (StsInfo) data;
                    // The loading dialog is shown only after credentials arrive; both upload
                    // callbacks cancel it.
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
        // The remote object name comes from getFileName, which is null when path contains no '/'.
        OSSManager.instance().upload(getContext(), stsInfo, getFileName(path), path, new OnOssFileUploadListener() {
            @Override
            public void onUploadSuccess(String url) {
                MyLog.e(url + StringUtil.getTranslate(R.string.upload_successful));
                // Cancelled before addProduct runs, so no loading dialog is shown while the
                // product is being saved.
                DialogHelper.cancelLoadingDialog();
                Map<String, String> params = new HashMap<>();
                // Uses the record at index_choose when the upload finishes, so a lecture changed
                // during the upload changes which record gets the picture.
                params.put("id", String.valueOf(myNoProductWorks.getRecords().get(index_choose).getId()));
                params.put("product", url);
                // The map serialises to JSON with both values as strings, e.g.
                // {"id":"12","product":"<uploaded url>"}.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(params)));
                RetrofitUtil.getAppService().addProduct(body).enqueue(new BaseCallback<>(bean -> {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.upload_successful));
                    onUploaded(bean);
                }, throwable -> {
                    // A failed save is only logged: the picture is already uploaded, no toast is
                    // shown, and the dialog stays open.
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

    /** The work is saved with its picture. */
    protected void onUploaded(MyWorks.RecordsBean bean) {
        // The default reaction is to close; an override that drops this call leaves the dialog
        // open.
        dismiss();
    }

    private String getFileName(String path) {
        // The account falls back to an empty string when none is stored, giving names such as
        // "fourm__<millis>_a.jpg".
        String account = LocalStorage.getMmkvByName("user_info").getString("account", "");
        int start = path.lastIndexOf("/");
        if (start != -1) {
            // For "/sdcard/a.jpg" with account "u1" this gives "fourm_u1_<current millis>_a.jpg";
            // the timestamp keeps repeated uploads of one file distinct.
            String fileName = path.substring(start + 1);
            return "fourm_" + account + "_" + System.currentTimeMillis() + "_" + fileName;
        } else {
            return null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_upload_my_work;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getScreenType() {
        return 2;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // Only EB_WORK_DRESSED is handled; other event codes are ignored.
        switch (event.getCode()) {
            case ConfigConstant.EB_WORK_DRESSED:
                path = event.getMessage();
                // A null message leaves the previous picture and view state untouched, although
                // path is still overwritten with null.
                if (path != null) {
                    line_pre_ver.setVisibility(View.VISIBLE);
                    iv_choose.setVisibility(View.VISIBLE);
                    tv_reload.setVisibility(View.VISIBLE);
                    line_add_work.setVisibility(View.GONE);
                    GlideUtils.loadRoundCornerImg(mContext, path, iv_choose, 5);
                    // Without a chosen lecture the preview is shown but submit stays disabled
                    // until the lecture chooser is confirmed.
                    if (index_choose >= 0) {
                        btn_submit.setBackground(getResources().getDrawable(R.drawable.shape_bg_btn_submit));
                        btn_submit.setClickable(true);
                    }
                }
                break;
        }
    }
}
