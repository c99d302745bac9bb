package io.drew.education.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.youth.banner.Banner;

import io.drew.education.R;
import io.drew.education.util.NestedScrollingParent2LayoutImpl1;
import io.drew.education.view.RetryRefreshLayout;

public class ArticlesFragment_ViewBinding implements Unbinder {
    private ArticlesFragment target;

    private View view7f0a02bb;
    private View view7f0a02bd;
    private View view7f0a02bc;

    public ArticlesFragment_ViewBinding(final ArticlesFragment target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", RetryRefreshLayout.class);
        target.nested_scrolling_parent2_layout_impl1 = Utils.findRequiredViewAsType(source, R.id.nested_scrolling_parent2_layout_impl1, "field 'nested_scrolling_parent2_layout_impl1'", NestedScrollingParent2LayoutImpl1.class);
        target.line_head = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'line_head'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_myarticles, "field 'iv_myarticles' and method 'onClick'");
        target.iv_myarticles = view;
        view7f0a02bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mymsg, "field 'iv_mymsg' and method 'onClick'");
        target.iv_mymsg = view;
        view7f0a02bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_mycollection, "field 'iv_mycollection' and method 'onClick'");
        target.iv_mycollection = view;
        view7f0a02bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ArticlesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.nested_scrolling_parent2_layout_impl1 = null;
        target.line_head = null;
        target.banner = null;
        target.iv_myarticles = null;
        target.iv_mymsg = null;
        target.iv_mycollection = null;
        target.tab = null;
        target.viewPager = null;

        view7f0a02bb.setOnClickListener(null);
        view7f0a02bb = null;
        view7f0a02bd.setOnClickListener(null);
        view7f0a02bd = null;
        view7f0a02bc.setOnClickListener(null);
        view7f0a02bc = null;

    }
}
