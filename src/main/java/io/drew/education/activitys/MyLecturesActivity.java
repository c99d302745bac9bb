/*
 * Hosts a MyLecturesFragment as the child of BaseFragmentActivity, under an action bar titled with
 * the translated lectures heading.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments_pad.MyLecturesFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;
import io.drew.education.util.StringUtil;

public class MyLecturesActivity extends BaseFragmentActivity {

    @Override
    protected void initView() {
        super.initView();
        initActionBar(StringUtil.getTranslate(R.string.my_all_lectures),true);
    }

    @Override
    protected BaseFragment createChildFragment() {
        MyLecturesFragment myLecturesFragment=new MyLecturesFragment();
        myLecturesFragment.setInDialogContainer(true);
        // The fragment's own back button closes this whole activity rather than popping a
        // fragment.
        myLecturesFragment.setOnFragmentBackClickedListener(new OnFragmentBackClickedListener() {
            @Override
            public void onFragmentBackClicked(Fragment fragment, View view) {
                finish();
            }
        });
        return myLecturesFragment;
    }
}
