/*
 * Dialog titled with the translated leave-rule string that shows a FragmentLeaveRule inside the
 * shared dialog container; it needs no arguments, so initData does nothing, and a tap outside
 * closes it.
 */
package io.drew.education.fragments_pad;

import io.drew.base.utils.FragmentUtil;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.fragments.FragmentLeaveRule;

public class DialogFragmentLeaveRulePad extends BaseDialogFragment {
    @Override
    protected void initData() {

    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.leave_rule));
        // A new child is created on each initView call, with no data passed in.
        FragmentLeaveRule fragmentLeaveRule = new FragmentLeaveRule();
        FragmentUtil.addFragment(getChildFragmentManager(), R.id.frameLayout_container, fragmentLeaveRule, null);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dialog_container;
    }

    @Override
    protected int getScreenType() {
        return 5;
    }
}
