/*
 * Login screen that hosts a VerticalLoginFragment built with the "reason" extra. Back presses go
 * to the fragment's backToLastStep instead of closing the activity. The activity closes itself
 * when an EB_LOGIN or EB_CLOSE_LOGIN event arrives. Both finish and onDestroy reset UserMan's
 * login-dialog-showing flag, so it is cleared however the screen goes away.
 */
package io.drew.education.activitys;

import io.drew.base.event.MessageEvent;
import io.drew.base.utils.FragmentUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.fragments.VerticalLoginFragment;
import io.drew.education.logic.UserMan;
import io.drew.education.util.SoftKeyBoardListener;

public class VerticalLoginActivity extends BaseActivity {

    private String reason;
    private VerticalLoginFragment verticalLoginFragment;

    @Override
    protected void initData() {
        //接收数据
        if (getIntent() != null) {
            reason = getIntent().getStringExtra("reason");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back moves the fragment back a step rather than
        // closing the screen.
        verticalLoginFragment.backToLastStep();
    }

    @Override
    protected void initView() {
        hideActionBar();
        //如果有这个Fragment已经被添加，则先移出再加入
        FragmentUtil.removeFragment(getSupportFragmentManager(), verticalLoginFragment);
        // A new fragment is created on every initView, and the reason read in initData is passed
        // to it.
        verticalLoginFragment = new VerticalLoginFragment(reason);
        FragmentUtil.addFragment(getSupportFragmentManager(), R.id.frameLayout_container, verticalLoginFragment, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragments_container;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        //将登录弹窗状态设置回未显示
        UserMan.getInstance().setLoginDialogShowing(false);
        super.onDestroy();
    }

    @Override
    public void onEventBusMessage(MessageEvent event) {
        switch (event.getCode()) {
            case ConfigConstant.EB_LOGIN:
            case ConfigConstant.EB_CLOSE_LOGIN:
                // The check stops a second event, or one that arrives during closing, from calling
                // finish again.
                if (!this.isFinishing()) {
                    this.finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // The soft keyboard is hidden before finishing so it does not stay up over the next
        // screen.
        SoftKeyBoardListener.hideInput(this);
        UserMan.getInstance().setLoginDialogShowing(false);
        super.finish();
    }
}
