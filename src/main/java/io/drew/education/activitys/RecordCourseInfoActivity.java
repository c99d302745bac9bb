/*
 * Shows one recorded course, fetched by the id in the "id" extra. Course info and the lecture list
 * are requested in parallel when the screen is built, and each response fills its own views. The
 * scroll listener and the two tabs share one page: scrolling changes the bars and the selected
 * tab, and tapping a tab scrolls to the description WebView or to the catalogue heading. Collect
 * and order need a logged-in user, and order also needs the course info to have arrived. Watch and
 * lecture taps open only lectures whose isOpen is 1, as a dialog fragment on pads and an activity
 * on phones.
 */
package io.drew.education.activitys;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.drew.base.MyLog;
import io.drew.base.ToastManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.R;
import io.drew.education.adapters.RecordLecturesAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.fragments_pad.RecordCourseClassFragment;
import io.drew.education.fragments_pad.SureOrderFragment;
import io.drew.education.logic.ShareMan;
import io.drew.education.logic.UserMan;
import io.drew.education.service.bean.response.RecordCourseInfo;
import io.drew.education.service.bean.response.RecordCourseLecture;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.RetrofitUtil;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A recorded ("AI") course: cover, name, ages, start time, prices, the description page and the
 * lecture catalogue, with collect, share and buy. Started with the course id under "id". A bought
 * course offers "watch" (the first open lecture) instead of "order". The top bar turns solid and
 * the tabs stick once the cover has scrolled away.
 */
public class RecordCourseInfoActivity extends BaseActivity {

    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;
    @BindView(R.id.iv_lecture)
    protected ImageView iv_lecture;
    @BindView(R.id.tv_lectureName)
    protected TextView tv_lectureName;
    @BindView(R.id.tv_ages)
    protected TextView tv_ages;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.tv_lectureTime)
    protected TextView tv_lectureTime;
    @BindView(R.id.btn_order)
    protected Button btn_order;
    @BindView(R.id.relay_top2)
    protected RelativeLayout line_top2;
    @BindView(R.id.relay_actionbar)
    protected RelativeLayout relay_actionbar;
    @BindView(R.id.relay_head)
    protected RelativeLayout relay_head;
    @BindView(R.id.tv_learn)
    protected TextView tv_learn;
    @BindView(R.id.tv_hadCourseWare)
    protected TextView tv_hadCourseWare;
    @BindView(R.id.tv_seeForever)
    protected TextView tv_seeForever;
    @BindView(R.id.tv_collect)
    protected TextView tv_collect;
    @BindView(R.id.btn_share)
    protected ImageView btn_share;
    @BindView(R.id.iv_share)
    protected ImageView iv_share;
    @BindView(R.id.realy_share)
    protected RelativeLayout realy_share;
    @BindView(R.id.relay_back2)
    protected RelativeLayout relay_back2;
    @BindView(R.id.line_tags)
    protected LinearLayout line_tags;
    @BindView(R.id.tab)
    protected CommonTabLayout tab;
    @BindView(R.id.line_tab)
    protected LinearLayout line_tab;
    @BindView(R.id.tv_price_new)
    protected TextView tv_price_new;
    @BindView(R.id.tv_price_old)
    protected TextView tv_price_old;
    @BindView(R.id.webView)
    protected WebView webView;
    @BindView(R.id.tv_menu)
    protected TextView tv_menu;
    @BindView(R.id.tv_comments)
    protected TextView tv_comments;
    @BindView(R.id.line_watch)
    protected LinearLayout line_watch;

    /**
     * Holds the non-empty course id from the intent. It is used by both loading requests and by
     * the collect call.
     */
    private String courseId;
    /**
     * Stays null until the info request succeeds, and order is blocked until then.
     */
    private RecordCourseInfo recordCourseInfo;
    private RecordLecturesAdapter lecturesAdapter;
    /**
     * Mirrors the server's collect state. It is set from isCollected and then from each toggle
     * answer.
     */
    private boolean collected = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_record_course_info;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        hideActionBar();
        courseId = getIntent().getStringExtra("id");
        // Without an id nothing is loaded. The user sees an error toast and the screen closes, and
        // the return skips all view setup.
        if (TextUtils.isEmpty(courseId)) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.abnormal_data_error));
            finish();
            return;
        }
        title.setText(StringUtil.getTranslate(R.string.course_details));
        // The solid bar and the sticky tabs start hidden, because the page starts at the top over
        // the cover.
        relay_actionbar.setVisibility(View.GONE);
        line_tab.setVisibility(View.GONE);
        tv_hadCourseWare.setText(StringUtil.getTranslate(R.string.had_course_ware));
        tv_seeForever.setText(StringUtil.getTranslate(R.string.see_forever));
        // The old price is drawn struck through, and the anti-alias flag is kept, since setFlags
        // replaces all paint flags.
        tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Both buy and watch stay hidden until course info tells whether the course is bought.
        btn_order.setVisibility(View.GONE);
        line_watch.setVisibility(View.GONE);

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(StringUtil.getTranslate(R.string.course_introduction)));
        tabs.add(new TabEntity(StringUtil.getTranslate(R.string.course_catalogue)));
        tab.setTabData(tabs);
        // Selecting and reselecting a tab both scroll, so tapping the current tab jumps back to
        // its section.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                scrollToSection(position);
            }

            @Override
            public void onTabReselect(int position) {
                scrollToSection(position);
            }
        });
        tv_menu.setText(StringUtil.getTranslate(R.string.course_catalogue));

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Past the cover the solid bar and the sticky tabs show.
                boolean pastHead = scrollY >= relay_head.getHeight() - relay_actionbar.getHeight();
                relay_actionbar.setVisibility(pastHead ? View.VISIBLE : View.GONE);
                line_top2.setVisibility(pastHead ? View.GONE : View.VISIBLE);
                line_tab.setVisibility(pastHead ? View.VISIBLE : View.GONE);
                // The catalogue tab is marked once the catalogue heading reaches the bottom edge
                // of the sticky tabs. Before that, the introduction tab is marked.
                tab.setCurrentTab(scrollY + line_tab.getHeight() >= tv_menu.getTop() ? 1 : 0);
            }
        });

        RecyclerView recycleView_lectures = findViewById(R.id.recycleView_lectures);
        recycleView_lectures.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The inner list does not scroll on its own. It grows inside the NestedScrollView, so
        // tv_menu's offset and the scroll tracking above stay in one coordinate space.
        recycleView_lectures.setNestedScrollingEnabled(false);
        lecturesAdapter = new RecordLecturesAdapter(this, LayoutHelper.getLayoutId_item_record_lecture(), new ArrayList<>());
        recycleView_lectures.setAdapter(lecturesAdapter);
        lecturesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The lecture is taken from the adapter's current data at the tapped position.
                openLecture(lecturesAdapter.getData().get(position));
            }
        });

        // The two requests are independent, and their answers can arrive in either order. Until
        // the lectures arrive, watch finds no open lecture and shows the "no class" toast.
        getCourseInfo();
        getLectures();
    }

    private void scrollToSection(int position) {
        int y = position == 0 ? webView.getTop() : tv_menu.getTop();
        // Aims the section's top just below the sticky tabs. Example: tv_menu.getTop() 1200 and
        // tab height 100 scroll to 1100. A target above the top is clamped to 0.
        scrollView.smoothScrollTo(0, Math.max(0, y - line_tab.getHeight()));
    }

    private void getCourseInfo() {
        RetrofitUtil.getAppService().getRecordCourseInfo(courseId).enqueue(new BaseCallback<>(info -> {
            // A null body leaves the page blank, and buy stays hidden because recordCourseInfo
            // remains null.
            if (info == null) {
                return;
            }
            recordCourseInfo = info;
            GlideUtils.loadImg(this, info.getIcon(), iv_lecture);
            tv_lectureName.setText(info.getName());
            title.setText(info.getName());
            // The age range, the start time with lesson count, and the learner count are put into
            // localized format strings.
            tv_ages.setText(LocaleUtil.getTranslate(R.string.age_range, info.getMinAge(), info.getMaxAge()));
            tv_lectureTime.setText(LocaleUtil.getTranslate(R.string.lesson_start_time2, info.getStartTime(), info.getLectureNum()));
            tv_learn.setText(LocaleUtil.getTranslate(R.string.person_learned, info.getStudyNum()));
            tv_price_new.setText("¥" + info.getPriceStr());
            // The old price shows only when the server sends one.
            if (TextUtils.isEmpty(info.getOriginalPriceStr())) {
                tv_price_old.setVisibility(View.GONE);
            } else {
                tv_price_old.setVisibility(View.VISIBLE);
                tv_price_old.setText("¥" + info.getOriginalPriceStr());
            }
            collected = info.getIsCollected() == 1;
            showCollected();
            // A bought course is watched, not ordered.
            boolean bought = info.getIsBuy() == 1;
            btn_order.setVisibility(bought ? View.GONE : View.VISIBLE);
            line_watch.setVisibility(bought ? View.VISIBLE : View.GONE);
            tv_comments.setText(LocaleUtil.getTranslate(R.string.lesson_count, info.getLectureNum()));
            if (!TextUtils.isEmpty(info.getDescription())) {
                // The description is loaded as HTML text without a base URL. An empty description
                // leaves the WebView blank.
                webView.loadDataWithBaseURL(null, info.getDescription(), "text/html", "utf-8", null);
            }
        }, e -> MyLog.e("录播课程详情获取失败" + e.getMessage())));
    }

    private void getLectures() {
        RetrofitUtil.getAppService().getRecordCourseLectures(courseId).enqueue(new BaseCallback<>(lectures -> {
            if (lectures != null) {
                // A null list leaves the catalogue as it was.
                lecturesAdapter.setNewInstance(lectures);
            }
        }, e -> MyLog.e("录播课次获取失败" + e.getMessage())));
    }

    private void showCollected() {
        tv_collect.setText(StringUtil.getTranslate(collected ? R.string.collected : R.string.course_collect));
        // The selected state lets the view's drawable show whether the course is collected.
        tv_collect.setSelected(collected);
    }

    /**
     * Opens a lecture's sections; closed lectures only say so.
     */
    private void openLecture(RecordCourseLecture lecture) {
        // Any value other than 1 counts as closed.
        if (lecture.getIsOpen() != 1) {
            ToastManager.showDiyShort(StringUtil.getTranslate(R.string.no_class));
            return;
        }
        // Pads get a dialog fragment built from the lecture. Phones get RecordCourseClassActivity,
        // with the lecture passed as a Serializable under "lecture".
        if (AppUtil.isPad()) {
            new RecordCourseClassFragment(lecture).show(getSupportFragmentManager(), "recordCourseClass");
        } else {
            Intent intent = new Intent(this, RecordCourseClassActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("lecture", lecture);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick({R.id.btn_order, R.id.tv_collect, R.id.btn_share, R.id.realy_share, R.id.relay_back2, R.id.line_watch, R.id.relay_back})
    public void onClick(View v) {
        // Fast repeat taps are dropped and are not logged.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.relay_back:
            case R.id.relay_back2:
                finish();
                break;
            case R.id.btn_share:
            case R.id.realy_share:
                ShareMan.getIntance().shareView(relay_head, ShareMan.PLATFORM_SYSTEM);
                break;
            case R.id.tv_collect:
                // collect runs only when the login check returns false. When it returns true the
                // call is not made.
                if (!UserMan.getInstance().checkNotLoginAndGoLogin()) {
                    collect();
                }
                break;
            case R.id.btn_order:
                // Ordering also waits for course info, because it is passed on to the order
                // screen.
                if (!UserMan.getInstance().checkNotLoginAndGoLogin() && recordCourseInfo != null) {
                    order();
                }
                break;
            case R.id.line_watch:
                watch();
                break;
        }
        // Logs every click that passed the fast-click filter, including the ones that close the
        // screen.
        AliyunLogHelper.getInstance().uploadClickViewLog(v.getId(), getLocalClassName());
    }

    private void order() {
        if (AppUtil.isPad()) {
            // Pads show the order confirmation as a dialog fragment. Phones pass the course info
            // as a Serializable under "recordCourseInfo".
            new SureOrderFragment(recordCourseInfo).myShow(getSupportFragmentManager(), "sureOrder");
        } else {
            Intent intent = new Intent(this, SureOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("recordCourseInfo", recordCourseInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Continues with the first open lecture.
     */
    private void watch() {
        // Scans the lectures in list order and opens the first one whose isOpen is 1. If none is
        // open, it falls through to the toast.
        for (RecordCourseLecture lecture : lecturesAdapter.getData()) {
            if (lecture.getIsOpen() == 1) {
                openLecture(lecture);
                return;
            }
        }
        ToastManager.showDiyShort(StringUtil.getTranslate(R.string.no_class));
    }

    /**
     * The collect call toggles; the answer "collect" means collected now.
     */
    private void collect() {
        // Sends the course id and the item type "record" as a JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                String.format("{\"itemId\": \"%s\",\"itemType\": \"%s\"}", courseId, "record"));
        RetrofitUtil.getAppService().collect(body).enqueue(new BaseCallback<>(s -> {
            // Any answer other than "collect", including null, marks the course as not collected.
            collected = "collect".equals(s);
            showCollected();
        }, e -> MyLog.e("收藏失败" + e.getMessage())));
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown. It is null-checked because
        // initView returns before using views when the id is missing.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Text-only tab entry: both icon ids are 0.
     */
    private static class TabEntity implements CustomTabEntity {
        private final String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
