/*
 * Shows one lecture's details. initData reads lectureId and showBuy from the arguments and
 * requests the lecture; its callback fills the cover, name, hours, ages, learner count, language,
 * knowledge, theme, status tag, painting materials and description. initView builds the material
 * list and sets the order button. On phones it also moves the top bar into the header, makes the
 * status bar transparent and swaps to a compact action bar as the page scrolls. The callback
 * writes into the adapter made in initView, and initView reads showBuy and parentActivity, so the
 * arguments and setParentActivity must be in place before the views are built.
 */
package io.drew.education.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import io.drew.base.Global;
import io.drew.base.MyLog;
import io.drew.base.network.RetrofitManager;
import io.drew.base.utils.LocaleUtil;
import io.drew.education.EduApplication;
import io.drew.education.R;
import io.drew.education.adapters.PaintingMaterialAdapter;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseCallback;
import io.drew.education.base.BaseFragment;
import io.drew.education.interfaces.OnFragmentBackClickedListener;
import io.drew.education.logic.UserMan;
import io.drew.education.service.AppService;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.GlideUtils;
import io.drew.education.util.MySharedPreferencesUtils;
import io.drew.education.util.OtherUtil;
import io.drew.education.util.RichHtmlUtil;
import io.drew.education.util.StringUtil;
import io.drew.education.util.UrlUtil;
import io.drew.education.util.ViewUtil;

import java.util.ArrayList;

public class LectureInfoFragment extends BaseFragment {
    /**
     * This and the next two views may be missing from the layout, so each can be null and must be
     * checked before use.
     */
    @Nullable
    @BindView(R.id.relay_back_phone)
    RelativeLayout relay_back_phone;

    @Nullable
    @BindView(R.id.title_phone)
    TextView title_phone;

    @Nullable
    @BindView(R.id.relay_actionbar_phone)
    RelativeLayout relay_actionbar_phone;

    /**
     * On phones initView moves this bar out of rl_root into relay_head and toggles its visibility
     * while scrolling.
     */
    @BindView(R.id.relay_top2)
    protected RelativeLayout relay_top2;

    @BindView(R.id.relay_head)
    protected RelativeLayout relay_head;

    @BindView(R.id.rl_root)
    protected RelativeLayout rl_root;

    @BindView(R.id.relay_back2)
    protected RelativeLayout relay_back2;

    @BindView(R.id.tv_des)
    protected TextView tv_des;
    @BindView(R.id.scrollView)
    protected NestedScrollView scrollView;

    @BindView(R.id.iv_lecture)
    protected ImageView iv_lecture;

    @BindView(R.id.paintingRecycle)
    protected RecyclerView paintingRecycle;
    @BindView(R.id.tv_lectureName)
    protected TextView tv_lectureName;
    @BindView(R.id.tv_ages)
    protected TextView tv_ages;
    @BindView(R.id.tv_lan)
    protected TextView tv_lan;
    @BindView(R.id.tv_left_content)
    protected TextView tv_left_content;
    @BindView(R.id.tv_right_content)
    protected TextView tv_right_content;

    @BindView(R.id.tv_lectureTime)
    protected TextView tv_lectureTime;
    @BindView(R.id.btn_order)
    protected Button btn_order;

    @BindView(R.id.rl_tools)
    RelativeLayout rl_tools;

    @BindView(R.id.tv_learn)
    protected TextView tv_learn;
    @BindView(R.id.tv_tag_status)
    protected TextView tv_tag_status;

    /**
     * Read from the "lectureId" argument in initData and sent to getLectureInfo.
     */
    private String lectureId;

    /**
     * Created in initView with an empty list and filled by the lecture callback, which must not
     * run before initView has created it.
     */
    private PaintingMaterialAdapter paintingMaterialAdapter;
    /**
     * Set through setParentActivity; on phones initView and the scroll listener call it for
     * status-bar changes, so it must be set before initView.
     */
    private BaseActivity parentActivity;
    /**
     * May be null; every call site checks it before notifying.
     */
    private OnFragmentBackClickedListener onFragmentBackClickedListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lectureinfo;
    }

    @Override
    protected void initData() {
        // getArguments() is used without a null check, so the fragment must have arguments;
        // showBuy defaults to true when its key is absent.
        Bundle bundle = getArguments();
        lectureId = bundle.getString("lectureId");
        showBuy = bundle.getBoolean("showBuy", true);
        // Asynchronous request: the first lambda gets the parsed lecture or null, the second gets
        // the failure, both through BaseCallback.
        RetrofitManager.instance().getService(Global.API_URL, AppService.class).getLectureInfo(lectureId)

                .enqueue(new BaseCallback<>(result -> {
                    if (result != null) {
                        GlideUtils.loadImg(getContext(), result.getCoverImage(), iv_lecture);
                        tv_lectureName.setText(result.getName());
                        if (title_phone != null)
                            title_phone.setText(result.getName());
                        // The hour count is joined to a translated suffix, so 12 hours gives "12"
                        // followed by the class_hours2 text.
                        tv_lectureTime.setText(result.getCostClassHour() + StringUtil.getTranslate(R.string.class_hours2));
                        tv_ages.setText(LocaleUtil.getTranslate(R.string.age_range, result.getMinAge(), result.getMaxAge()));
                        tv_learn.setText(LocaleUtil.getTranslate(R.string.person_learned, result.getStudyNum()));
                        // An empty or null language leaves tv_lan with whatever text it already
                        // had.
                        if (!TextUtils.isEmpty(result.getLectureLanguage())) {
                            tv_lan.setText(result.getLectureLanguage());
                        }

                        tv_left_content.setText(result.getLectureKnowledge());
                        tv_right_content.setText(result.getLectureTheme());
                        // Status 0 shows the status tag; any other value hides it.
                        if (result.getStatus() == 0) {
                            tv_tag_status.setVisibility(View.VISIBLE);
                        } else {
                            tv_tag_status.setVisibility(View.GONE);
                        }
                        // INVISIBLE, not GONE, keeps the tools row's space in the layout when
                        // there are no materials.
                        if (result.getPaintingMaterialList() != null && !result.getPaintingMaterialList().isEmpty()) {
                            paintingMaterialAdapter.setNewInstance(result.getPaintingMaterialList());
                            rl_tools.setVisibility(View.VISIBLE);
                        }else{
                            rl_tools.setVisibility(View.INVISIBLE);
                        }
                        if (result.getDescription() != null) {
                            // The RichHtmlUtil object is built only for its effect on tv_des and
                            // is not kept.
                            new RichHtmlUtil(tv_des, result.getDescription());
                        }
                    }
                }, e -> {
                    MyLog.e("课程详情获取失败" + e.getMessage());
                    // Only an error whose message equals the translated course_not_exists text
                    // closes the page, through the back listener with a null view; other errors
                    // are only logged.
                    if (StringUtil.getTranslate(R.string.course_not_exists).equals(e.getMessage())) {
                        if (onFragmentBackClickedListener != null)
                            onFragmentBackClickedListener.onFragmentBackClicked(LectureInfoFragment.this, null);
                    }
                }));


    }
    /**
     * Set in initData and read in initView; false hides the order button.
     */
    private boolean showBuy;
    @Override
    protected void initView() {
        // The phone layout gets the moved top bar and scroll-driven bar switching; other devices
        // skip this block.
        if (AppUtil.isPhone()) {
            relay_top2.setVisibility(View.VISIBLE);
            // The bar is removed from rl_root first because a view can have only one parent, and
            // addView would throw otherwise.
            rl_root.removeView(relay_top2);
            relay_head.addView(relay_top2);
            // Dropping the BELOW rule lets the cover image start at the top of the header, under
            // the moved bar, instead of below it.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_lecture.getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            iv_lecture.setLayoutParams(params);
            parentActivity.setStatusBarFullTransparent();

            // The params object is changed in place, pushing the compact action bar down by the
            // status bar height so it sits below the transparent status bar.
            RelativeLayout.LayoutParams paramsActionbar = (RelativeLayout.LayoutParams) relay_actionbar_phone.getLayoutParams();
            paramsActionbar.topMargin = AppUtil.getStatusBarHeight(parentActivity);
            // This replaces the click listener the binding put on relay_back2, so its clicks go
            // straight to onClick.
            relay_back2.setOnClickListener(this::onClick);
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Filled with relay_back2's screen position; index 1 is the y of its top edge.
                    int[] location = new int[2];
                    relay_back2.getLocationOnScreen(location);
                    // Once the back button scrolls off the top, switch to the compact action bar
                    if (location[1] < 0) {
                        parentActivity.customStatusBar();
                        relay_top2.setVisibility(View.INVISIBLE);
                        relay_actionbar_phone.setVisibility(View.VISIBLE);
                    } else {
                        // While the back button is still on screen, the transparent status bar and
                        // large top bar come back and the compact bar is removed from layout.
                        parentActivity.setStatusBarFullTransparent();
                        relay_top2.setVisibility(View.VISIBLE);
                        relay_actionbar_phone.setVisibility(View.GONE);
                    }

                }
            });
        }

        // Materials scroll horizontally in one row.
        paintingRecycle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        paintingMaterialAdapter = new PaintingMaterialAdapter(R.layout.item_painting_material, new ArrayList<>());
        paintingRecycle.setAdapter(paintingMaterialAdapter);
        paintingRecycle.addItemDecoration(ViewUtil.getItemDecoration(0, 0, 10, 0));
        // The button shows only when showBuy is true and UserMan reports isVip() false; showBuy
        // true with isVip() true still hides it.
        if(!showBuy) {
            btn_order.setVisibility(View.GONE);
        }else{
            if(UserMan.getInstance().isVip()){
                btn_order.setVisibility(View.GONE);
            }else{
                btn_order.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(value = {R.id.relay_back2, R.id.btn_order,R.id.relay_back_phone})
    @Optional
    public void onClick(View view) {
        // A too-fast repeat click returns here and skips both the action and the click log.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // The activity holding iv_lecture; used only to read the saved account for the order URL.
        Activity activity = ViewUtil.getRootActivity(iv_lecture);
        switch (view.getId()) {
            case R.id.relay_back2:
            case R.id.relay_back_phone:
                if (onFragmentBackClickedListener != null)
                    onFragmentBackClickedListener.onFragmentBackClicked(LectureInfoFragment.this, view);
                break;
            case R.id.btn_order:
                // A null authInfo leads to goLogin instead of opening the page.
                if (EduApplication.instance.authInfo == null) {
                    goLogin();
                } else {
                    // The stored "account" value becomes the phone query parameter, or an empty
                    // value if none is saved.
                    OtherUtil.loadInnerUrlAdaptDevice(UrlUtil.getHualemeH5PageUrl("promote-about2/") + "?phone=" + MySharedPreferencesUtils.get(activity, "account", ""));
                }
                break;
        }
        // Every click that passes the fast-click check is logged with its view id, including ids
        // the switch does not match.
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(),getLocalClassName());
    }


    /**
     * Must be called before initView on phones, which uses this activity for status-bar changes.
     */
    public void setParentActivity(BaseActivity mActivity) {
        this.parentActivity = mActivity;

    }
    /**
     * The listener receives back clicks and the missing-course case; passing null turns both into
     * no-ops.
     */
    public void setOnFragmentBackClickedListener(OnFragmentBackClickedListener onFragmentBackClickedListener) {
        this.onFragmentBackClickedListener = onFragmentBackClickedListener;
    }
}
