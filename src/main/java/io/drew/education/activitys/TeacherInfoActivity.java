/*
 * Opens a full-screen TeacherInfoFragment for the teacher id passed in the launching intent, and
 * finishes the activity when the fragment reports its back button.
 */
package io.drew.education.activitys;

import android.view.View;

import androidx.fragment.app.Fragment;

import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.TeacherInfoFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;

public class TeacherInfoActivity extends BaseFragmentActivity {

    @Override
    protected BaseFragment createChildFragment() {
        // The intent must carry extras, because getExtras() is dereferenced directly; a missing
        // "teacherId" key yields null, which is passed on unchanged.
        String teacherId = getIntent().getExtras().getString("teacherId");
        TeacherInfoFragment teacherInfoFragment = new TeacherInfoFragment(teacherId);
        teacherInfoFragment.setOnFragmentBackClickedListener(new OnFragmentBackClickedListener() {
            @Override
            public void onFragmentBackClicked(Fragment fragment, View v) {
                // Closing the whole activity is how the fragment's back click returns to the
                // previous screen.
                finish();
            }
        });
        return teacherInfoFragment;
    }

    @Override
    protected void initView() {
        super.initView();
        // Called after super.initView so the status bar and action bar changes apply on top of the
        // base setup.
        setStatusBarFullTransparent();
        hideActionBar();
    }
}
