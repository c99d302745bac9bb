/*
 * Shows a network error screen whose refresh button reruns the request Runnable given to the
 * constructor. The caller reports each failed attempt through onRequestFail, which counts the
 * failures. From the third failure the contact-us button becomes visible and opens a call dialog.
 * setTitleSafeArea works before or after the views exist: the flag is stored and reapplied in
 * initView.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ViewUtil;

/**
 * 网络异常页面。
 * 1. 提供重试按钮
 * 2. 多次失败后提供联系我们按钮
 */

public class FragmentNetworkError extends BaseFragment {
    @BindView(R.id.btn_contact_us)
    Button btn_contact_us;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Request supplied by the caller; refresh runs it directly with no null check, so it must be
     * non-null.
     */
    private Runnable reqeustRunnable;//只要继续重试

    private boolean titleSafeArea = true;
    /**
     * Count of failures reported through onRequestFail; nothing here resets it, so once the
     * contact button is shown it stays shown.
     */
    private int errorTimes = 0;

    public FragmentNetworkError(Runnable requestRunnable) {
        this.reqeustRunnable = requestRunnable;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_network_error;
    }

    @Override
    protected void initView() {
        // Reapplies a flag set before binding, since setTitleSafeArea skips the layout change
        // while tv_title is still null.
        setTitleSafeArea(titleSafeArea);
        updateView();
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.btn_refresh, R.id.btn_contact_us})
    protected void onClick(View v) {
        // Ignores a tap that ClickUtils judges too soon after the previous one.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_refresh:
                refresh();
                break;
            case R.id.btn_contact_us:
                contactUs();
                break;
        }
    }

    public void setTitleSafeArea(boolean titleSafeArea) {
        this.titleSafeArea = titleSafeArea;

        // Before binding, only the flag is kept; afterwards the top margin moves the title down by
        // ViewUtil.getStarBarHeight().
        if (tv_title != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();

            if (titleSafeArea) {
                lp.setMargins(0, ViewUtil.getStarBarHeight(), 0, 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }

            tv_title.setLayoutParams(lp);
        }
    }

    /**
     * Example: after two failures errorTimes is 2 and the button stays GONE; the third
     * onRequestFail makes it 3 and shows it.
     */
    private void updateView() {
        if (btn_contact_us != null) {
            if (errorTimes >= 3) {//3次重试都失败就提供求助电话。
                btn_contact_us.setVisibility(View.VISIBLE);
            } else {
                btn_contact_us.setVisibility(View.GONE);
            }
        }
    }

    private void refresh() {
        reqeustRunnable.run();
    }

    private void contactUs() {
        DialogHelper.callDialog();
    }

    /**
     * Call once per failed request; it works before binding because every view access is
     * null-checked.
     */
    public void onRequestFail() {
        errorTimes++;

        if (errorTimes >= 3) {//3次重试都失败就提供求助电话。
            if (btn_contact_us != null) {
                btn_contact_us.setVisibility(View.VISIBLE);
            }
        }

        updateView();
    }

}
