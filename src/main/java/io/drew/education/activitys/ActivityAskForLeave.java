/*
 * Hosts the leave-request fragment for one scheduled lecture, taken from the intent's
 * "lectureData" extra, and reports the outcome to the caller as the activity result: 0 when the
 * fragment has succeeded and then closes, 1 otherwise.
 */
package io.drew.education.activitys;

import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.FragmentAskForLeave;
import io.drew.education.interfaces.ICloseParentListener;
import io.drew.education.service.bean.response.ScheduleData;

/**
 * 请假
 */
public class ActivityAskForLeave extends BaseFragmentActivity {
    private FragmentAskForLeave fragmentAskForLeave;
    private ScheduleData.ScheduleListBean data;

    @Override
    protected void initData() {
        super.initData();
        // Result 1 is set up front, so leaving by any path other than the fragment's close
        // callback reports failure.
        setResult(1);

        data = (ScheduleData.ScheduleListBean) getIntent().getExtras().getSerializable("lectureData");
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarFullTransparent();
        hideActionBar();
    }

    @Override
    protected BaseFragment createChildFragment() {
        fragmentAskForLeave = FragmentAskForLeave.create(data);
        fragmentAskForLeave.closeParentListener = new ICloseParentListener() {
            @Override
            public void close() {
                setResult(fragmentAskForLeave.isSuccess() ? 0 : 1, null);
                finish();
            }
        };
        return fragmentAskForLeave;
    }
}
