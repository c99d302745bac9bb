/*
 * Shows a fixed rules layout under a translated points-rules action bar title; initData loads
 * nothing, so the screen has no data to fill.
 */
package io.drew.education.activitys;

import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.util.StringUtil;

public class PointsRulesActivity extends BaseActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initActionBar(StringUtil.getTranslate(R.string.points_rules), true);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_points_rules;
    }

}
