/*
 * Wires the pad home fragment's fields to views in its inflated layout and routes their clicks to
 * the fragment. The constructor looks up each view by id. Some views only fill a field, some fill
 * a field and get a click listener, and some only get a listener. Every listener forwards to the
 * same target.onClick with the clicked view, so the fragment must tell sources apart by view id.
 * Each clickable view is also kept in its own field, so unbind can detach its listener after
 * clearing the fragment's fields.
 */
package io.drew.education.fragments_pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import io.drew.education.R;
import io.drew.education.view.ListenedScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses this to detect a repeated call.
     */
    private HomeFragment target;

    /**
     * These view fields are used only by unbind, which removes each listener set in the
     * constructor, including on views the fragment itself holds no field for.
     */
    private View view7f080208;

    private View view7f080204;

    private View view7f0801f6;

    private View view7f08017e;

    private View view7f08017a;

    private View view7f08007a;

    private View view7f0803af;

    private View view7f0803aa;

    private View view7f08007c;

    private View view7f0801a7;

    /**
     * The description strings passed to Utils appear in the exception thrown when a required view
     * is missing or has the wrong type, naming the field or method that needed it.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Reused for each clickable view, so the lookup result can be both cast into a field and
        // given a listener.
        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.lecture_recycleView = Utils.findRequiredViewAsType(source, R.id.lecture_recycleView, "field 'lecture_recycleView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ListenedScrollView.class);
        target.relay_card = Utils.findRequiredViewAsType(source, R.id.relay_card, "field 'relay_card'", RelativeLayout.class);
        target.card_nocourse = Utils.findRequiredViewAsType(source, R.id.card_nocourse, "field 'card_nocourse'", CardView.class);
        target.tv_name_baby_nocourse = Utils.findRequiredViewAsType(source, R.id.tv_name_baby_nocourse, "field 'tv_name_baby_nocourse'", TextView.class);
        target.card_course = Utils.findRequiredViewAsType(source, R.id.card_course, "field 'card_course'", CardView.class);
        target.iv_lecture = Utils.findRequiredViewAsType(source, R.id.iv_lecture, "field 'iv_lecture'", ImageView.class);
        target.card_gift = Utils.findRequiredViewAsType(source, R.id.card_gift, "field 'card_gift'", CardView.class);
        target.card_unlogin = Utils.findRequiredViewAsType(source, R.id.card_unlogin, "field 'card_unlogin'", CardView.class);
        target.tv_learning = Utils.findRequiredViewAsType(source, R.id.tv_learning, "field 'tv_learning'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_classname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tv_classname'", TextView.class);
        target.tv_teachername = Utils.findRequiredViewAsType(source, R.id.tv_teachername, "field 'tv_teachername'", TextView.class);
        // tv_join_class needs both a typed field and a click handler, so it is looked up once as a
        // plain View and then cast, rather than found twice.
        view = Utils.findRequiredView(source, R.id.tv_join_class, "field 'tv_join_class' and method 'onClick'");
        target.tv_join_class = Utils.castView(view, R.id.tv_join_class, "field 'tv_join_class'", TextView.class);
        view7f0803af = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances. After a click, it ignores further clicks on any debounced view until the
        // re-enable it posted to the main thread runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // line_customer follows the same pattern as tv_join_class, with a RelativeLayout as the
        // field type.
        view = Utils.findRequiredView(source, R.id.line_customer, "field 'line_customer' and method 'onClick'");
        target.line_customer = Utils.castView(view, R.id.line_customer, "field 'line_customer'", RelativeLayout.class);
        view7f080204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_welcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tv_welcome'", TextView.class);
        target.tv_dot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tv_dot'", TextView.class);
        target.tv_moreLecture = Utils.findRequiredViewAsType(source, R.id.tv_moreLecture, "field 'tv_moreLecture'", TextView.class);
        // line_alllectures and line_fresh below are both bound as LinearLayout fields and also
        // forward their clicks.
        view = Utils.findRequiredView(source, R.id.line_alllectures, "field 'line_alllectures' and method 'onClick'");
        target.line_alllectures = Utils.castView(view, R.id.line_alllectures, "field 'line_alllectures'", LinearLayout.class);
        view7f0801f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_fresh, "field 'line_fresh' and method 'onClick'");
        target.line_fresh = Utils.castView(view, R.id.line_fresh, "field 'line_fresh'", LinearLayout.class);
        view7f080208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_about has a click handler but no field, so the view is kept only in view7f08017a for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_about, "method 'onClick'");
        view7f08017a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_allTeacher, btn_login, btn_nocourse_get, iv_hi and tv_gift_get below follow the same
        // listener-only pattern.
        view = Utils.findRequiredView(source, R.id.iv_allTeacher, "method 'onClick'");
        view7f08017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        view7f08007a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_nocourse_get, "method 'onClick'");
        view7f08007c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_hi, "method 'onClick'");
        view7f0801a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gift_get, "method 'onClick'");
        view7f0803aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called at most once per binding, and the views must still be the ones found in the
     * constructor.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated call throw before any field is touched twice.
        this.target = null;

        // Every field the constructor assigned on the fragment is set back to null here, so the
        // fragment no longer holds the destroyed views.
        target.banner = null;
        target.refreshLayout = null;
        target.lecture_recycleView = null;
        target.scrollView = null;
        target.relay_card = null;
        target.card_nocourse = null;
        target.tv_name_baby_nocourse = null;
        target.card_course = null;
        target.iv_lecture = null;
        target.card_gift = null;
        target.card_unlogin = null;
        target.tv_learning = null;
        target.tv_time = null;
        target.tv_classname = null;
        target.tv_teachername = null;
        target.tv_join_class = null;
        target.line_customer = null;
        target.tv_welcome = null;
        target.tv_dot = null;
        target.tv_moreLecture = null;
        target.line_alllectures = null;
        target.line_fresh = null;

        // Each kept view has its listener removed and its reference dropped. Otherwise the
        // listener's captured target would keep the fragment reachable from the view hierarchy.
        view7f0803af.setOnClickListener(null);
        view7f0803af = null;
        view7f080204.setOnClickListener(null);
        view7f080204 = null;
        view7f0801f6.setOnClickListener(null);
        view7f0801f6 = null;
        view7f080208.setOnClickListener(null);
        view7f080208 = null;
        view7f08017a.setOnClickListener(null);
        view7f08017a = null;
        view7f08017e.setOnClickListener(null);
        view7f08017e = null;
        view7f08007a.setOnClickListener(null);
        view7f08007a = null;
        view7f08007c.setOnClickListener(null);
        view7f08007c = null;
        view7f0801a7.setOnClickListener(null);
        view7f0801a7 = null;
        view7f0803aa.setOnClickListener(null);
        view7f0803aa = null;
    }
}
