/*
 * Dialog that hosts a LectureInfoFragment in its container layout. The create overloads pack the
 * lecture id, the showBuy flag and the screen type into arguments, and initView hands a copy of
 * them to the child. The child's back click dismisses the dialog.
 */
package io.drew.education.fragments_pad;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.fragments.LectureInfoFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;

public class LectureInfoDialogFragment extends BaseDialogFragment {
     /**
      * Fallback only, read when the arguments are missing or lack "screenType".
      */
     private int screenType;

    /**
     * 创建默认实例
     *
     * @param lectureId 直播间id
     * @param showBuy   是否显示购买界面。
     */
    public static LectureInfoDialogFragment create(String lectureId, boolean showBuy, int screenType) {
        // screenType is kept in the arguments as well, so a recreated instance still has it.
        LectureInfoDialogFragment dialogFragment = new LectureInfoDialogFragment(screenType);
        final Bundle args = new Bundle();
        args.putString("lectureId", lectureId);
        args.putBoolean("showBuy", showBuy);
        args.putInt("screenType", screenType);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    /**
     * 创建默认实例
     *
     * @param lectureId 直播间id
     */
    public static LectureInfoDialogFragment create(String lectureId, int screenType) {
        // showBuy defaults to true.
        return create(lectureId, true,screenType);

    }

    /**
     * 创建默认实例
     *
     * @param lectureId 直播间id
     */
    public static LectureInfoDialogFragment create(String lectureId) {
        // screenType defaults to 0, so create(id) behaves like create(id, true, 0).
        return create(lectureId,0);
    }

     /**
      * Used when the framework recreates the dialog; screenType then stays 0, and getScreenType
      * reads the value from the arguments.
      */
     public LectureInfoDialogFragment() {
    }

    public LectureInfoDialogFragment(int screenType) {
        this.screenType = screenType;
    }

    @Override
    protected int getScreenType() {
        Bundle args = getArguments();
        // A value in the arguments wins over the field; for example, a dialog recreated with args
        // screenType=2 returns 2 even though the field is 0.
        return args != null ? args.getInt("screenType", screenType) : screenType;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dialog_container;
    }

    @Override
    protected void initView() {
        hideActionBar();

        LectureInfoFragment lectureInfoFragment = new LectureInfoFragment();
        // Cloning gives the child its own Bundle, so nothing the child puts into its arguments
        // changes this dialog's. getArguments must not be null here, which the create methods
        // ensure.
        Bundle bundle = (Bundle) getArguments().clone();
        lectureInfoFragment.setArguments(bundle);
        lectureInfoFragment.setOnFragmentBackClickedListener(new OnFragmentBackClickedListener() {
            @Override
            public void onFragmentBackClicked(Fragment fragment, View view) {
                dismiss();
            }
        });
        // Using the child fragment manager ties the inner fragment's lifetime to this dialog.
        FragmentUtil.addFragment(getChildFragmentManager(), R.id.frameLayout_container, lectureInfoFragment, null);
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Tapping outside the dialog closes it.
        return true;
    }

    @Override
    protected void initData() {

    }
}
