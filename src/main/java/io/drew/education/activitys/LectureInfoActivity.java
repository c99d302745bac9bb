/*
 * Shows lecture details by wrapping a LectureInfoFragment in a single-fragment activity with no
 * action bar. The fragment receives a copy of the intent extras and finishes this activity when
 * its back control is clicked.
 */
package io.drew.education.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.LectureInfoFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;

public class LectureInfoActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment createChildFragment() {
        hideActionBar();

        Bundle bundle = getIntent().getExtras();

        LectureInfoFragment lectureInfoFragment = new LectureInfoFragment();
        // clone gives the fragment its own Bundle, so changing its argument mappings does not
        // touch the intent extras; the extras must be present, because a null Bundle here throws.
        lectureInfoFragment.setArguments((Bundle) bundle.clone());

        lectureInfoFragment.setParentActivity(this);

        lectureInfoFragment.setOnFragmentBackClickedListener(new OnFragmentBackClickedListener() {
            @Override
            public void onFragmentBackClicked(Fragment fragment, View view) {

                LectureInfoActivity.this.finish();
            }
        });

        return lectureInfoFragment;
    }

}
