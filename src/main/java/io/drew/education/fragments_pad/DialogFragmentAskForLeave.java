/*
 * Dialog that hosts FragmentAskForLeave for one schedule entry and reports the outcome when it
 * closes. initData reads the entry from the arguments. initView creates the child fragment with
 * that entry and lets the child dismiss this dialog through its close listener. onDismiss then
 * asks the child whether the request succeeded and passes the answer to the callback set by
 * setCommonResultCallback.
 */
package io.drew.education.fragments_pad;

import android.content.DialogInterface;
import android.os.Bundle;

import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.fragments.FragmentAskForLeave;
import io.drew.education.interfaces.ICloseParentListener;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.service.bean.response.ScheduleData;

public class DialogFragmentAskForLeave extends BaseDialogFragment {

    private FragmentAskForLeave fragmentAskForLeave;
    /**
     * Schedule entry taken from the "lectureData" argument; it stays null when no arguments bundle
     * was supplied.
     */
    private ScheduleData.ScheduleListBean data;
    private ICommonResultCallback commonResultCallback;

    public void setCommonResultCallback(ICommonResultCallback commonResultCallback){
        this.commonResultCallback =commonResultCallback;
    }

    /**
     * A tap outside cancels the dialog, which also ends in onDismiss, so the callback still gets 1
     * unless the child had already succeeded.
     */
    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected void initView() {
        hideActionBar();
        fragmentAskForLeave = FragmentAskForLeave.create(data);
        // Lets the child close the whole dialog, which in turn fires onDismiss and the result
        // callback.
        fragmentAskForLeave.closeParentListener = new ICloseParentListener() {
            @Override
            public void close() {
                dismiss();
            }
        };
        FragmentUtil.addFragment(getChildFragmentManager(), R.id.frameLayout_container, fragmentAskForLeave, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // result code: 0 when the leave request succeeded, 1 otherwise
        if(null != commonResultCallback) commonResultCallback.onResult(fragmentAskForLeave.isSuccess() ? 0 : 1, "", null);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            data = (ScheduleData.ScheduleListBean) bundle.getSerializable("lectureData");
        }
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
