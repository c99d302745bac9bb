/*
 * Shows or hides the admission entry row based on AdmissionMan.canShowAdmission(). It rechecks
 * this when the view is built and whenever a kid-change, login or logout event arrives. Tapping
 * the row opens the admission page and uploads a click log.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.event.MessageEvent;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.logic.AdmissionMan;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;

/**
 * 报名入口
 */

public class FragmentAdmissionEntrance extends BaseFragment {

    @BindView(R.id.line_admission)
    RelativeLayout line_admission;

    @Override
    protected void receiveEvent(MessageEvent event) {
        // admission-related events refresh the entrance visibility
        switch (event.getCode()) {
            // Any other event code falls through and is ignored.
            case ConfigConstant.EB_KID_CHANGE:
            case ConfigConstant.EB_LOGIN:
            case ConfigConstant.EB_LOGOUT:
                updateView();
                break;
        }
    }

    @Override
    protected void initView() {
        updateView();
    }

    void updateView() {
        boolean showAdmission = AdmissionMan.getIntance().canShowAdmission();
        // INVISIBLE rather than GONE keeps the row's space in the layout, so surrounding views
        // don't shift when it toggles.
        line_admission.setVisibility(showAdmission ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.line_admission)
    public void OnClick(View view) {
        // Repeat taps on the same view id inside the fast-click window return early, so the page
        // isn't opened twice and no log is sent.
        if (ClickUtils.isFastClick(view.getId())) return;
        AdmissionMan.getIntance().toAdmissionUrlPage();
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_admission_entrance;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true opts this fragment in to event-bus delivery; without it receiveEvent
        // would never refresh the row.
        return true;
    }
}
