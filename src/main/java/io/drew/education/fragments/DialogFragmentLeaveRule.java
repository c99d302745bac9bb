/*
 * Dialog that shows the leave rules in an embedded FragmentLeaveRule, with an acknowledgement
 * checkbox and a confirm button. A confirm sets confirmed, dismisses, and reports result 0 to
 * commonResultCallback. Any other way of closing the dialog reaches onDismiss with confirmed still
 * false and reports result 1. The checkbox state is kept locally and read through isChecked, since
 * neither result carries it.
 */
package io.drew.education.fragments;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.utils.FragmentUtil;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.fragments_pad.BaseDialogFragment;
import io.drew.education.interfaces.ICommonResultCallback;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ViewUtil;

public class DialogFragmentLeaveRule extends BaseDialogFragment {

    @BindView(R.id.iv_check)
    View iv_check;

    private boolean checked=false;

    /**
     * Optional listener; every call site checks it for null before reporting.
     */
    public ICommonResultCallback commonResultCallback;

    public boolean isChecked() {
        return checked;
    }

    /**
     * Tells onDismiss whether the dismissal came from the confirm button.
     */
    private boolean confirmed=false;

    private FragmentLeaveRule fragmentLeaveRule;

    @Override
    protected int getScreenType() {
        if (AppUtil.isPad())
            return 5;
        else
            return 4;
    }

    @Override
    protected int getDialogStyleResId() {
        if(AppUtil.isPad()) {
            return R.style.MyDialog;
        }else {
            return R.style.mdialog;
        }
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_leave_rule_phone;
    }

    @Override
    protected boolean isActionBarBelowStatusBar() {
        return false;
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        initActionBar(LocaleUtil.getTranslate(R.string.leave_rule));
        fragmentLeaveRule=new FragmentLeaveRule();
        // The rule content lives in a child fragment placed into frameLayout_container.
        FragmentUtil.addFragment(getChildFragmentManager(),R.id.frameLayout_container,fragmentLeaveRule,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both device kinds use 89.69 percent of the screen height. Phones also take full width
        // and sit at the bottom; tablets keep their width and sit at the bottom-right.
        if(!AppUtil.isPad()) {
            lp.width = ViewUtil.getScreenWidth();
            lp.height = ViewUtil.percentScreenHeight(89.69194f);
            window.setGravity(Gravity.BOTTOM);
        }else {
            lp.height = ViewUtil.percentScreenHeight(89.69194f);
            window.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        }
    }



    @OnClick({R.id.ll_check, R.id.tv_confirm})
    protected void onClick(View view) {
        // A click that ClickUtils reports as too fast is dropped entirely, including its log
        // entry.
        if(ClickUtils.isFastClick(view))
            return;
        int id = view.getId();
        if (id == R.id.ll_check) {
            checked = !checked;
            updateChecked();
        } else if (id == R.id.tv_confirm) {
            // Set before dismiss so that onDismiss, whenever it runs, sees the confirmation and
            // does not also report a cancel.
            confirmed=true;
            dismiss();
            if(commonResultCallback!=null){
                commonResultCallback.onResult(0,null,null);
            }
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(id, getLocalClassName());

    }

    protected void updateChecked() {
        // Swaps the checkbox drawable to match checked. It uses getContext, so it relies on the
        // fragment being attached.
        if(checked) {
            iv_check.setBackground(getContext().getDrawable(R.drawable.checked));
        }else {
            iv_check.setBackground(getContext().getDrawable(R.drawable.unchecked));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if(!confirmed){
            //    取消
            if(commonResultCallback!=null){
                commonResultCallback.onResult(1,null,null);
            }
        }
    }
}
