/*
 * Dialog that hosts the list of teachers. initView titles the action bar with the translated
 * star_teacher string and adds a TeachersFragment into frameLayout_container through the child
 * fragment manager, so the list is tied to this dialog's lifecycle.
 */
package io.drew.education.fragments_pad;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.fragments.TeachersFragment;
import io.drew.education.util.StringUtil;

public class TeachersDialogFragment extends BaseDialogFragment {

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Touching outside the dialog closes it.
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.star_teacher));
        TeachersFragment teachersFragment = new TeachersFragment();
        FragmentUtil.addFragment(
                getChildFragmentManager(),
                R.id.frameLayout_container,
                teachersFragment,
                null);
    }

    @Override
    protected int getScreenType() {
        return 5;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dialog_container;
    }
}
