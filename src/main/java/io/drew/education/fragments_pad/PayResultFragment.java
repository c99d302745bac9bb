package io.drew.education.fragments_pad;

import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseCallback;
import io.drew.education.logic.channel.ChannelMan;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.QrCodeHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Pad payment result for a recorded course, shown by SureOrderFragment after the WeChat or Alipay
 * flow. A reported success is confirmed with the server (paymentReview) before the success page
 * shows; the success page offers the learning app (QR code and download). On failure the user can
 * pay again (event 10021 with the pay channel) or drop the order (event 10025).
 */
public class PayResultFragment extends BaseDialogFragment {

    /**
     * The learning app of recorded courses, offered after a purchase.
     */
    public static final String RECORD_APP_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=io.drew.record";

    @BindView(R.id.line_success)
    protected LinearLayout line_success;
    @BindView(R.id.btn_success)
    protected Button btn_success;
    @BindView(R.id.tv_tip)
    protected TextView tv_tip;
    @BindView(R.id.download)
    protected Button download;
    @BindView(R.id.iv_qrcode)
    protected ImageView iv_qrcode;
    @BindView(R.id.line_fail)
    protected LinearLayout line_fail;
    @BindView(R.id.btn_repay)
    protected Button btn_repay;
    @BindView(R.id.btn_cancel)
    protected Button btn_cancel;

    private boolean paySuccess;
    private int payType;
    private String orderId;
    private String token;
    private int type;

    public PayResultFragment() {
    }

    public PayResultFragment(boolean paySuccess, int payType, String orderId, String token, int type) {
        this.paySuccess = paySuccess;
        this.payType = payType;
        this.orderId = orderId;
        this.token = token;
        this.type = type;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutHelper.getLayoutId_activity_pay_result();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.pay_result));
        line_success.setVisibility(View.GONE);
        line_fail.setVisibility(View.GONE);
        if (paySuccess) {
            confirmPayment();
        } else {
            showResult(false);
        }
    }

    private void confirmPayment() {
        RetrofitUtil.getAppService().paymentReview(orderId, token).enqueue(new BaseCallback<>(status -> {
            showResult(true);
        }, e -> {
            MyLog.e("支付结果确认失败" + e.getMessage());
            showResult(false);
        }));
    }

    private void showResult(boolean success) {
        if (!isAdded()) {
            return;
        }
        showOutcome(line_success, line_fail, tv_tip, iv_qrcode, success, orderId, payType, type);
    }

    /**
     * Shows the success or the failure group of the result page and logs the outcome; the phone
     * PayResultActivity shows the same page.
     */
    public static void showOutcome(View lineSuccess, View lineFail, TextView tip, ImageView qrcode,
                                   boolean success, String orderId, int payType, int type) {
        if (success) {
            lineSuccess.setVisibility(View.VISIBLE);
            lineFail.setVisibility(View.GONE);
            tip.setText(StringUtil.getTranslate(R.string.pay_success_tip));
            qrcode.setImageBitmap(QrCodeHelper.createQRCodeBitmap(RECORD_APP_URL));
        } else {
            lineSuccess.setVisibility(View.GONE);
            lineFail.setVisibility(View.VISIBLE);
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("payType", String.valueOf(payType));
        params.put("type", String.valueOf(type));
        params.put("success", String.valueOf(success));
        AliyunLogHelper.getInstance().uploadCommonLog("payResult", params);
    }

    @OnClick({R.id.btn_success, R.id.download, R.id.btn_repay, R.id.btn_cancel})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (onOutcomeClick(view.getId(), payType)) {
            dismiss();
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    /**
     * Does what a button of the result page asks, for the phone page too; true when the page is to
     * close.
     */
    public static boolean onOutcomeClick(int viewId, int payType) {
        switch (viewId) {
            case R.id.btn_success:
            case R.id.btn_cancel:
                // The order page closes too.
                EventBus.getDefault().post(new MessageEvent(ConfigConstant.EB_ORDER_CANCEL));
                return true;
            case R.id.download:
                ChannelMan.getChannel().jumpToQingyouziApp();
                return false;
            case R.id.btn_repay:
                // 1 is WeChat; Alipay and its instalments (2, 3, 6, 12) all go through Alipay,
                // where the order page keeps the chosen instalments.
                MessageEvent event = new MessageEvent(ConfigConstant.EB_REPAY);
                event.setIntMessage(payType == 1 ? 1 : 2);
                EventBus.getDefault().post(event);
                return true;
            default:
                return false;
        }
    }
}
