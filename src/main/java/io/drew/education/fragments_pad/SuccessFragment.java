package io.drew.education.fragments_pad;

import android.view.View;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.ClickUtils;

/**
 * Pad "work published" page in the Mine right pane ("successWork"); the pad twin of
 * SuccessActivity. Its button returns to the page below it on the pane's back stack.
 */
public class SuccessFragment extends BaseFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                if (isAdded()) {
                    getParentFragmentManager().popBackStack();
                }
                AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
            }
        });
    }
}
