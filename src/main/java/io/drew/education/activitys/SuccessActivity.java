/*
 * Simple result screen whose back button opens HomeActivity; every click routed to onClick is also
 * logged with the view id and activity name.
 */
package io.drew.education.activitys;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.util.AliyunLogHelper;

public class SuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_success;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        hideActionBar();
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            // This activity is not finished here, so it stays below HomeActivity in the back
            // stack.
            startActivity(new Intent(this, HomeActivity.class));
        }
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

}
