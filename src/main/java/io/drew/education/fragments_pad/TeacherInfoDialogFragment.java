package io.drew.education.fragments_pad;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.fragments.TeacherInfoFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;

/**
 * Wraps TeacherInfoFragment for one teacherId in a dialog. The child's back click closes the whole
 * dialog.
 */
public class TeacherInfoDialogFragment extends BaseDialogFragment {
    private String teacherId;

    public TeacherInfoDialogFragment(){
    }

    /**
     * teacherId is kept in the arguments, so a copy the system rebuilds shows the same teacher.
     */
    public TeacherInfoDialogFragment(String teacherId){
        Bundle args = new Bundle();
        args.putString("teacherId", teacherId);
        setArguments(args);
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // A tap outside the dialog closes it.
        return true;
    }

    @Override
    protected void initData() {
        teacherId = getArguments().getString("teacherId");
    }

    @Override
    protected void initView() {
        // The dialog's own action bar is hidden; back navigation comes from the child's back
        // listener below.
        hideActionBar();
        TeacherInfoFragment teacherInfoFragment = new TeacherInfoFragment(teacherId);
        teacherInfoFragment.setOnFragmentBackClickedListener(new OnFragmentBackClickedListener() {
            @Override
            public void onFragmentBackClicked(Fragment fragment, View view) {
                dismiss();
            }
        });
        // Put in through the child fragment manager so the child lives and dies with this dialog. It
        // replaces the copy a rebuilt dialog restores, which has no back listener.
        FragmentUtil.replaceFragment(getChildFragmentManager(),R.id.frameLayout_container,
                teacherInfoFragment,null);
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
