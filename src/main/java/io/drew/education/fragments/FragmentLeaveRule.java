/*
 * Fills three leave-rule texts from the server config that ServerConfigMan holds. The
 * APPLY_VACATE_SECONDS and CANCEL_VACATE_SECONDS limits are turned into whole hours and placed
 * into the localized strings together with SUCCESSIVE_ABSENCES_TIMES.
 */
package io.drew.education.fragments;

import android.widget.TextView;

import butterknife.BindView;

import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.logic.ServerConfigMan;
import io.drew.education.service.bean.response.ConfigBean;

public class FragmentLeaveRule extends BaseFragment {
    @BindView(R.id.tv_rule1)
    TextView tv_rule1;
    @BindView(R.id.tv_rule2)
    TextView tv_rule2;
    @BindView(R.id.tv_rule3)
    TextView tv_rule3;


    public FragmentLeaveRule() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_leave_rule;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ConfigBean configBean = ServerConfigMan.getIntance().getConfigBean();
        // Without a config, none of the three texts is set and the layout text stays.
        if(configBean!=null) {
            // Integer division drops partial hours, so 86400 gives 24 and 5400 gives 1.
            int hourBefore = configBean.APPLY_VACATE_SECONDS / (60 * 60);
            int hourAfter = configBean.CANCEL_VACATE_SECONDS / (60 * 60);
            int absenceTimes = configBean.SUCCESSIVE_ABSENCES_TIMES;
            LocaleUtil.setHtmlLocaleString(tv_rule1, R.string.leave_rule1, null, hourBefore, hourAfter);
            // absenceTimes is passed twice because leave_rule2 is given two slots after
            // hourBefore.
            LocaleUtil.setHtmlLocaleString(tv_rule2, R.string.leave_rule2, null, hourBefore, absenceTimes, absenceTimes);
            LocaleUtil.setHtmlLocaleString(tv_rule3, R.string.leave_rule3, null);
        }
    }
}
