/*
 * Shows whether a payment went through, using five values packed into the intent by launch. A
 * payment the caller reports as successful is checked with paymentReview, using the order id and
 * token. Any answer from that call shows success, and a failed call shows failure. Drawing the
 * outcome and handling its buttons are left to PayResultFragment's static helpers, which receive
 * this activity's views and values.
 */
package io.drew.education.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.MyLog;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.fragments_pad.PayResultFragment;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;


/**
 * Phone payment result (pad twin: fragments_pad.PayResultFragment), started by SureOrderActivity
 * through {@link #launch}.
 */
public class PayResultActivity extends BaseActivity {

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

    /**
     * Each argument is stored as an extra under its own name, and initView reads back the same
     * keys.
     */
    public static void launch(Context context, boolean paySuccess, int payType, String orderId, String token, int type) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("paySuccess", paySuccess);
        intent.putExtra("payType", payType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("token", token);
        intent.putExtra("type", type);
        context.startActivity(intent);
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
        initActionBar(StringUtil.getTranslate(R.string.pay_result), true);
        Intent intent = getIntent();
        // Missing extras fall back to false, 0 or null. Without "paySuccess" the screen goes
        // straight to the failure view.
        paySuccess = intent.getBooleanExtra("paySuccess", false);
        payType = intent.getIntExtra("payType", 0);
        orderId = intent.getStringExtra("orderId");
        token = intent.getStringExtra("token");
        type = intent.getIntExtra("type", 0);
        // Both outcome panels stay hidden until showResult runs, so neither shows while the review
        // call is pending.
        line_success.setVisibility(View.GONE);
        line_fail.setVisibility(View.GONE);
        if (paySuccess) {
            // A reported success is confirmed with the server first.
            RetrofitUtil.getAppService().paymentReview(orderId, token).enqueue(new BaseCallback<>(status -> {
                showResult(true);
            }, e -> {
                MyLog.e("支付结果确认失败" + e.getMessage());
                showResult(false);
            }));
        } else {
            showResult(false);
        }
    }

    private void showResult(boolean success) {
        // The review answer arrives asynchronously and may come after the screen has been closed.
        // In that case nothing is drawn.
        if (isFinishing()) {
            return;
        }
        PayResultFragment.showOutcome(line_success, line_fail, tv_tip, iv_qrcode, success, orderId, payType, type);
    }

    @OnClick({R.id.btn_success, R.id.download, R.id.btn_repay, R.id.btn_cancel})
    public void onClick(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // onOutcomeClick handles the button by id and pay type, and the screen closes only when it
        // returns true.
        if (PayResultFragment.onOutcomeClick(view.getId(), payType)) {
            finish();
        }
        // finish does not stop this method, so the click is logged whether or not the screen
        // closes. Fast repeat clicks return earlier and are not logged.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }
}
