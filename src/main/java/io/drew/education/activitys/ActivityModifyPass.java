/*
 * Hosts the password change fragment without an action bar, and finishes when the fragment asks to
 * close, hiding the soft keyboard first. When the intent carries extras, the fragment is moved to
 * the step they name after the current setup has returned.
 */
package io.drew.education.activitys;

import android.os.Bundle;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.fragments.FragmentModifyPass;
import io.drew.education.interfaces.ICloseParentListener;
import io.drew.education.util.SoftKeyBoardListener;

/**
 * Optional extras "step" and "args" select the fragment's initial step.
 */
public class ActivityModifyPass extends BaseFragmentActivity {
    protected FragmentModifyPass fragmentModifyPass;

    @Override
    protected BaseFragment createChildFragment() {
        fragmentModifyPass = new FragmentModifyPass();
        fragmentModifyPass.closeParentListener = new ICloseParentListener() {
            @Override
            public void close() {
                finish();
            }
        };
        return fragmentModifyPass;
    }

    @Override
    protected void initView() {
        super.initView();
        hideActionBar();

        final Bundle extras = getIntent().getExtras();
        if(extras != null){
            // A missing "step" key reads as 0, and a missing "args" key reads as null.
            final int initStep = extras.getInt("step");
            final Object initArgs = extras.getSerializable("args");
            // Posting to the container defers the step change to a later turn of the main thread,
            // after initView returns.
            findViewById(R.id.frameLayout_container).post(new Runnable() {
                @Override
                public void run() {
                    fragmentModifyPass.toStep(initStep, false, initArgs);
                }
            });
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on every exit that goes through finish, including the fragment's
        // close callback.
        SoftKeyBoardListener.hideInput(this);
        super.finish();
    }
}
