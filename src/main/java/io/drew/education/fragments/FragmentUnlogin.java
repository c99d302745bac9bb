/*
 * Shows a not-logged-in screen with a title, a tip text and a login button that calls UserMan's
 * goLogin. Callers may set the title, tip, title visibility and title safe area before the views
 * exist; each value is stored and applied in initView. The visibility and safe-area setters also
 * update the views at once when they are already bound.
 */
package io.drew.education.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import io.drew.education.R;
import io.drew.education.base.BaseFragment;
import io.drew.education.logic.UserMan;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.ViewUtil;

public class FragmentUnlogin extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_login_tip)
    TextView tv_login_tip;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;

    private String title;//展示的标题
    private int titleVisibility = View.VISIBLE;
    private boolean titleSafeArea = false;
    private String errTip;//错误提示

    public FragmentUnlogin() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setErrTip(String errTip) {
        this.errTip = errTip;
    }

    /**
     * Hiding the title also gives rl_root new RelativeLayout params built from its current ones
     * with all margins set to zero; making the title visible changes no margins.
     */
    public void setTitleVisible(int visibility) {
        titleVisibility = visibility;

        if (tv_title != null) {
            tv_title.setVisibility(visibility);

            if (visibility == View.GONE) {
                RelativeLayout.LayoutParams rs = new RelativeLayout.LayoutParams(rl_root.getLayoutParams());
                rs.setMargins(0, 0, 0, 0);
                rl_root.setLayoutParams(rs);
            }
        }
    }

    public void setTitleSafeArea(boolean safeArea) {
        titleSafeArea = safeArea;

        if (tv_title != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();

            if (safeArea) {
                lp.setMargins(0, ViewUtil.getStarBarHeight(), 0, 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }

            tv_title.setLayoutParams(lp);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_unlogin;
    }

    @Override
    protected void initView() {
        // setTitle and setErrTip only store their values, so their effect on the text comes from
        // these two calls.
        ViewUtil.setText(tv_title, title);
        ViewUtil.setText(tv_login_tip, errTip);

        // Reapplies the stored visibility and safe-area values through the setters now that
        // tv_title is bound.
        setTitleVisible(titleVisibility);
        setTitleSafeArea(titleSafeArea);
    }

    @Override
    protected void initData() {
    }

    @Optional
    @OnClick({R.id.btn_login})
    protected void onClick(View v) {
        // Ignores a tap that ClickUtils judges too soon after the previous one.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                UserMan.getInstance().goLogin();
                break;
        }
    }

}
