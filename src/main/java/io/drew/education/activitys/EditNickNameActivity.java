/*
 * Hosts the nickname-editing fragment inside the shared fragment activity and sets the translated
 * edit-nickname title.
 */
package io.drew.education.activitys;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.EditNickNameFragment;
import io.drew.education.util.StringUtil;

public class EditNickNameActivity extends BaseFragmentActivity {
    @Override
    protected BaseFragment createChildFragment() {
        // The fragment receives this activity before it is handed to the base class.
        EditNickNameFragment fragment = new EditNickNameFragment();
        fragment.setParentActivity(this);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        initActionBar(StringUtil.getTranslate(R.string.edit_nickname), true);
    }
}
