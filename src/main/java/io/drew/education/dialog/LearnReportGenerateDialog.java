/*
 * Shows a shareable learning report card for one artwork record and the current kid, then fills in
 * study statistics from the server. onCreate inflates and binds the layout and sets the lecture
 * title, avatar, artwork image and a QR code. It keeps the bottom statistics row invisible until
 * getLearnReport receives a non-null answer. The share view receives the report container through
 * a callback, so the container's state when sharing is requested is what gets shared. The window
 * sits at the bottom of the screen; on tablets it also sits at the right and takes half the screen
 * width less a margin.
 */
package io.drew.education.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.logic.KidMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.AppService;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.service.bean.response.MyWorks;
import io.drew.education.service.bean.response.StudyInfo;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.QrCodeHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.ViewUtil;
import io.drew.education.view.ShareView;

public class LearnReportGenerateDialog extends Dialog {
    @BindView(R.id.iv_head)
    protected ImageView iv_head;
    @BindView(R.id.iv_work)
    protected ImageView iv_work;
    @BindView(R.id.tv_lecture)
    protected TextView tv_lecture;
    @BindView(R.id.tv_baby_name)
    protected TextView tv_baby_name;
    @BindView(R.id.tv_day)
    protected TextView tv_day;
    @BindView(R.id.tv_time)
    protected TextView tv_time;
    @BindView(R.id.tv_pictures)
    protected TextView tv_pictures;
    @BindView(R.id.rl_bottom)
    protected RelativeLayout rl_bottom;
    protected TextView tv_save;
    @BindView(R.id.tv_cancle)
    protected TextView tv_cancle;
    @BindView(R.id.realy_container)
    protected RelativeLayout relativeLayout;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;

    /**
     * The activity is kept for image loading and screen-width queries; the record supplies the
     * lecture name and artwork image.
     */
    protected Activity _activity;
    protected MyWorks.RecordsBean _recordsBean;

    public LearnReportGenerateDialog(Activity context, MyWorks.RecordsBean recordsBean) {
        super(context, R.style.ActionSheetDialogStyle);
        _activity = context;
        _recordsBean = recordsBean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(LayoutHelper.getLayoutId_dialog_create_report(), null);
        getWindow().setContentView(view);
        // Binding must come after the layout is inflated and before any of the annotated fields
        // below are used.
        ButterKnife.bind(this, view);

        // The current kid must be set on the application before the dialog is shown, because its
        // avatar, gender and id are read here and in getLearnReport without a null check.
        AuthInfo.UserBean.StudentListBean studentListBean = EduApplication.instance.currentKid;
        tv_lecture.setText("《" + _recordsBean.getLectureName() + "》");
        KidMan.getInstance().setKidAvatar(iv_head, studentListBean.getAvatar(), studentListBean.getGender());
        GlideUtils.loadImg(_activity, _recordsBean.getProduct(), iv_work);

        // INVISIBLE rather than GONE keeps the row's space in the layout while the statistics
        // load.
        rl_bottom.setVisibility(View.INVISIBLE);
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.launcher);
        // The QR code encodes the page URL from UrlUtil, with the launcher icon bitmap passed
        // along to the helper.
        Bitmap qrBitmap = QrCodeHelper.createQRCodeBitmap(UrlUtil.getPrivateIntroduceAdPage(), bitmap);
        iv_qrcode.setImageBitmap(qrBitmap);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtils.isFastClick flags for the dialog's root view are ignored.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                dismiss();
            }
        });

        ShareView ll_share = view.findViewById(R.id.ll_share);
        //设置分享数据
        ll_share.setShareContentCallback(new ShareView.IShareContentCallback() {
            @Override
            public ShareView.MyShareContent getShareContent() {
                // The content is built on each request rather than once here, so the container is
                // passed as it stands when ShareView asks, including statistics that arrived after
                // onCreate.
                return new ShareView.MyShareContent(2, relativeLayout);
            }
        });




        Window window = getWindow();
        if (AppUtil.isPad()){
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        }else {
            window.setGravity(Gravity.BOTTOM);
        }


        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0; // 新位置Y坐标
        if (AppUtil.isPad()){
            // Tablet width is half of what remains after a 94 pt margin: on a 2000 px screen where
            // 94 pt converts to 100 px, the width is (2000 - 100) / 2 = 950 px.
            lp.width = (AppUtil.getScreenWidth(_activity) - ViewUtil.pt2px(94))/2 ;  // 宽度
        }else {
            lp.width = AppUtil.getScreenWidth(_activity);
        }

        window.setAttributes(lp);
        //获取学习报告
        getLearnReport();
    }

    /**
     * Requests study statistics for the current kid's id. A non-null body reveals the bottom row
     * and fills in the name, days, minutes and artwork count. A null body is reported to the
     * remote error log, and a failed request is only logged locally; in both cases the row stays
     * invisible.
     */
    private void getLearnReport() {
        RetrofitManager.instance().getService(Global.API_URL, AppService.class)
                .getStudyInfo(EduApplication.instance.currentKid.getId())
                .enqueue(new BaseCallback<StudyInfo>(studyInfo -> {
                    if (studyInfo != null) {
                        rl_bottom.setVisibility(View.VISIBLE);
                        // The name shown is the account nickname from UserMan, not the kid
                        // record's name.
                        tv_baby_name.setText(UserMan.getInstance().getNickName());

                        LocaleUtil.setHtmlLocaleString(tv_day, R.string.create_report_head,null, studyInfo.studyDays);

                        setLearyMins(studyInfo.studyMin);
                        setPictureNums(studyInfo.productNum);
                    } else {
                        AliyunLogHelper.getInstance().uploadErrorLog("response", "getStudyInfo info is null");
                    }
                }, e -> {
                    MyLog.e("我的学习报告获取失败" + e.getMessage());
                }));
    }

    /**
     * Builds "<minutes><unit>", with the digits in a dp_25 size span and the unit in a dp_15 size
     * span, both halved on tablets. For 35, the text is "35" followed by the unit, with characters
     * 0 to 2 large and the rest small.
     */
    private void setLearyMins(int learnMins) {
        String learnMinss = String.valueOf(learnMins);
        String learnMinssTranslate = learnMinss + StringUtil.getTranslate(R.string.minites);
        SpannableString spannableString = new SpannableString(learnMinssTranslate);
        //数字部分字号，单位为像素
        int textSize = (int) (getContext().getResources().getDimension(R.dimen.dp_25));
        if (AppUtil.isPad()){
            textSize = (int) (textSize * 0.5);
        }
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, learnMinss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //单位部分字号，单位为像素
        int textSize1 = (int) (getContext().getResources().getDimension(R.dimen.dp_15));
        if (AppUtil.isPad()) {
            textSize1 = (int) (textSize1 * 0.5);
        }
        spannableString.setSpan(new AbsoluteSizeSpan(textSize1), learnMinss.length(), learnMinssTranslate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_time.setText(spannableString);
    }


    private void setPictureNums(int productNum) {
        String productNums = String.valueOf(productNum);
        // Unlike the minutes text, the number is formatted into the translated string. The large
        // span covers the first productNums.length() characters, so it lines up with the number
        // only when the translation starts with it.
        String textTranslate = LocaleUtil.getTranslate(R.string.piece, productNums);
        SpannableString spannableString = new SpannableString(textTranslate);
        int textSize = (int) (getContext().getResources().getDimension(R.dimen.dp_25));
        //数字部分字号，单位为像素
        if (AppUtil.isPad()){
            textSize = (int) (textSize * 0.5);
        }
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), 0, productNums.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int textSize1 = (int) (getContext().getResources().getDimension(R.dimen.dp_15));
        //其余文字字号，单位为像素
        if (AppUtil.isPad()){
            textSize1 = (int) (textSize1 * 0.5);
        }
        spannableString.setSpan(new AbsoluteSizeSpan(textSize1), productNums.length(), textTranslate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pictures.setText(spannableString);
    }
}
