/*
 * Hosts the main screen's four tabs, keeping one lazily created fragment per tab and switching
 * between them by hiding the previous fragment and showing the next in a single transaction.
 * initData reads push extras and sets up shared state. initView picks the starting tab and adds a
 * floating attend notice, and onResume acts on any pending push payload. changeTab is the single
 * path for every tab switch, whether from clicks, login events, pushes or state restore, and it
 * keeps currentTab, lastFragment and the tab buttons in step.
 */
package io.drew.education.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mmkv.MMKV;

import io.drew.base.MyLog;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.FragmentUtil;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.fragments.FragmentMyCourse;
import io.drew.education.fragments.GalleryFragment;
import io.drew.education.fragments.HomeFragment;
import io.drew.education.fragments.MineFragment;
import io.drew.education.fragments.VerticalLoginFragment;
import io.drew.education.fragments_pad.GalleryFragment_pad;
import io.drew.education.fragments_pad.MineFragmentPad;
import io.drew.education.logic.ActivityMan;
import io.drew.education.logic.ClassMan;
import io.drew.education.logic.CustomerMan;
import io.drew.education.logic.TrackMan;
import io.drew.education.logic.UserMan;
import io.drew.education.model.CustomPushMessage;
import io.drew.education.partview.home.PartAttendNotice;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.AppUtil;
import io.drew.education.util.ClickUtils;
import io.drew.education.util.CrashSDKUtil;
import io.drew.education.util.LocalStorage;
import io.drew.education.util.StringUtil;
import io.drew.education.util.UpdateHelper;
import io.drew.education.util.WxShareUtil;
import io.drew.education.view.LottieTabView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {
    /**
     * Tab indices double as positions in tabViewList and as keys in mFragments, so they must stay
     * within 0 to TAB_COUNT-1 and match the order in which initData adds the tab views.
     */
    public final static int TAB_HOME = 0;
    public final static int TAB_CURRICULUM = 1;
    public final static int TAB_GALLERY = 2;
    public final static int TAB_MINE = 3;

    /**
     * Set in initData and never cleared here, so getInstance returns the most recently initialised
     * HomeActivity.
     */
    private static HomeActivity s_instance;

    public MMKV sharedPreferences;

    public static final int TAB_COUNT = 4;

    /** 当前 TAB 页面索引 */
    public int currentTab = -1;

    /**
     * Cache of tab fragments keyed by tab index, filled on demand by getOrCreateFragment.
     */
    private SparseArray<Fragment> mFragments;

    private FragmentTransaction mFragmentTransaction;
    /**
     * Fragment shown by the previous changeTab call; it is hidden at the start of the next switch.
     */
    private Fragment lastFragment;

    private BroadcastReceiver localReceiver;
    private LocalBroadcastManager localBroadcastManager;

    private HomeFragment homeFragment;
    private GalleryFragment galleryFragment;
    private GalleryFragment_pad galleryFragment_pad;
    private MineFragment mineFragment;
    private VerticalLoginFragment verticalLoginFragment;

    private MineFragmentPad mineFragmentPad;


    @BindView(R.id.lottie_tab_home)
    protected LottieTabView lottie_tab_home;

    @BindView(R.id.lottie_tab_gallery)
    protected LottieTabView lottie_tab_gallery;

    @BindView(R.id.lottie_tab_mine)
    protected LottieTabView lottie_tab_mine;

    @BindView(R.id.lottie_tab_curriculum)
    protected LottieTabView lottie_tab_curriculum;

    PartAttendNotice partAttendNotice;


    private List<LottieTabView> tabViewList = new ArrayList<>();

    /**
     * True for 3500 after the first back press; a second press within that window finishes the
     * activity.
     */
    private boolean exitFlag = false;

    /**
     * Pending push action and JSON payload taken from the launching intent; each is reset to ""
     * once it has been handled.
     */
    private String push_action = "";
    private String push_message_body = "";

    public static HomeActivity getInstance() {
        return s_instance;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    public int getCurrentTabIndex() {
        return currentTab;
    }

    public View getTabCurriculum() {
        return lottie_tab_curriculum;
    }

    @Override
    protected int getLayoutResId() {
        // Pads and phones use different layouts, and both must contain the four tab views and the
        // R.id.ll_frameLayout container that changeTab adds fragments to.
        if (AppUtil.isPad()) {
            return R.layout.activity_home;
        } else {
            return R.layout.activity_home_phone;
        }

    }

    @Override
    protected void initData() {
        // getStringExtra yields null when an extra is absent, so both fields can be null here;
        // later code checks them with TextUtils.isEmpty.
        if (getIntent() != null) {
            push_action = getIntent().getStringExtra("push_action");
            push_message_body = getIntent().getStringExtra("push_message_body");
        }

        s_instance = this;

        // Added in TAB_ constant order (home 0, curriculum 1, gallery 2, mine 3), so updateTabBtns
        // can compare a list index directly with currentTab.
        tabViewList.add(lottie_tab_home);
        tabViewList.add(lottie_tab_curriculum);
        tabViewList.add(lottie_tab_gallery);
        tabViewList.add(lottie_tab_mine);

        sharedPreferences = LocalStorage.getMmkvByName("serviceNotice");
        WxShareUtil.getInstance().regToWx(this);
        CustomerMan.getInstance().init(this);

        mFragments = new SparseArray<>();

        // Refreshes the attend notice on a repeating schedule with interval 1000; partAttendNotice
        // is created in initView, so this relies on initView running before the first tick.
        ScheduleMan.getInstance().scheduleForever(this, 1000, new ScheduleMan.IUpdate() {
            @Override
            public void update(float dt) {
                partAttendNotice.updateView();
            }
        });
    }

    Fragment getOrCreateFragment(int tabIndex) {
        // Returns the cached fragment for the tab, creating it on first use. For example, on a pad
        // TAB_GALLERY yields a GalleryFragment_pad that is also kept in galleryFragment_pad. An
        // index outside the four tab constants leaves f null.
        Fragment f = mFragments.get(tabIndex);

        if (null == f) {
            switch (tabIndex) {
                case TAB_HOME:
                    // homeFragment must be set here because, on phones, changeTab reads its
                    // stateBarState right after this call.
                    f = homeFragment = new HomeFragment();
                    break;
                case TAB_GALLERY:
                    if (AppUtil.isPad()) {
                        f = galleryFragment_pad = new GalleryFragment_pad();
                    } else {
                        f = new GalleryFragment();
                    }
                    break;
                case TAB_MINE:
                    if (AppUtil.isPad()) {
                        f = mineFragmentPad = new MineFragmentPad();
                    } else {
                        f = new MineFragment();
                    }

                    break;
                case TAB_CURRICULUM:
                    f = new FragmentMyCourse();
                    break;
            }

            mFragments.put(tabIndex, f);
        }

        return f;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only pads react to a new intent: push_action is replaced, and a "code" extra of 401 or
        // 440 is passed as text to goLogin after a 1000 delay posted on the home tab view.
        if (AppUtil.isPad() && intent != null) {
            push_action = intent.getStringExtra("push_action");
            Integer code = intent.getIntExtra("code", 0);
            if (code == 401 || code == 440) {
                lottie_tab_home.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserMan.getInstance().goLogin(String.valueOf(code));
                    }
                }, 1000);
            }


        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // A non-null bundle means the activity is being recreated, so the tab saved by
        // onSaveInstanceState is restored, defaulting to TAB_HOME.
        if (null != bundle) {
            int tabIndex = bundle.getInt("tabIndex", TAB_HOME);

            // 清除之,后续  changeTab(tabIndex); 才能正确工作
            this.currentTab = -1;
            this.lastFragment = null;

            changeTab(tabIndex);

            // 刷新TAB页面
            ScheduleMan.getInstance().scheduleOnce(0, new ScheduleMan.IUpdate() {
                @Override
                public void update(float dt) {
                    HomeActivity.this.updateTabBtns();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (null != bundle) {
            // Stored under the same key that onCreate reads back on recreation.
            bundle.putInt("tabIndex", this.currentTab);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lets other code know whether the home screen is in the foreground; this flag is cleared
        // here and set again in onResume.
        ActivityMan.getIntance().setIsInHomeActivity(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityMan.getIntance().setIsInHomeActivity(true);

        // 在HomeActivity界面，记录应码埋点——第一次进入时间
        TrackMan.getInstance().trackFirstEnterHome();
        MyLog.e("HomeActivity--onResume---push_message_body=" + push_message_body);
        // On pads, a "go_update_product" action first switches to the Mine tab after 1000. After
        // another 1000 it asks mineFragmentPad to check the action and clears push_action, so
        // later resumes do not repeat it. Other non-empty actions are left in place.
        if (AppUtil.isPad()) {
            if (!TextUtils.isEmpty(push_action)) {
                lottie_tab_home.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (push_action.equals("go_update_product")) {
                            changeTab(TAB_MINE);
                            lottie_tab_mine.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mineFragmentPad.check(push_action);
                                    push_action = "";
                                }
                            }, 1000);

                        }
                    }
                }, 1000);
            }
        }

        // The expected payload shape is {"body":{"custom":...}}. The custom value is turned into a
        // string, parsed by Gson into CustomPushMessage, and its action_type picks the route:
        // go_inner_url opens action_url in the in-app browser, go_out_url opens it in an external
        // browser, go_update_product goes to Mine on pads or MyWorksActivity on phones, and
        // go_app_home stays here.
        if (!TextUtils.isEmpty(push_message_body)) {
            try {
                JSONObject jsonObject = new JSONObject(push_message_body);
                JSONObject body = jsonObject.getJSONObject("body");
                String customJson = body.get("custom").toString();
                if (!TextUtils.isEmpty(customJson)) {
                    Gson gson = new Gson();
                    CustomPushMessage customPushMessage = gson.fromJson(customJson, CustomPushMessage.class);
                    String action_type = customPushMessage == null ? null : customPushMessage.getAction_type();
                    // A switch on a null String throws, so a missing message or action_type is
                    // mapped to "" and matches no case.
                    switch (action_type == null ? "" : action_type) {
                        case "go_app_home":
                            break;
                        case "go_inner_url":
                            AppUtil.loadUrlWithInnerBrowser(HomeActivity.this, customPushMessage.getAction_url());
                            break;
                        case "go_out_url":
                            AppUtil.loadUrlWithBrowser(customPushMessage.getAction_url());
                            break;
                        case "go_update_product":
                            if (AppUtil.isPad()) {
                                lottie_tab_home.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        changeTab(TAB_MINE);
                                        lottie_tab_mine.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mineFragmentPad.check("go_update_product");
                                                push_action = "";
                                            }
                                        }, 1000);

                                    }
                                }, 1000);
                            } else {
                                //适配手机版本，自定义消息体定义直接跳到我的作品
                                Intent intent = new Intent();
                                intent.setClass(HomeActivity.this, MyWorksActivity.class);
                                startActivity(intent);
                            }
                            break;
                    }
                }
                // Cleared only after a successful parse, so the payload is handled once; on
                // JSONException or JsonSyntaxException it stays set and is parsed again on the
                // next onResume.
                push_message_body = "";
            } catch (JSONException e) {
                e.printStackTrace();
                // The raw payload is attached to the crash report alongside the exception.
                CrashSDKUtil.recordException(e, push_message_body);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    // 处理 MessageBus 消息
    @Override
    protected void receiveEvent(MessageEvent event) {
        switch (event.getCode()) {
            // After login, users who have courses are moved to the curriculum tab; everyone else
            // keeps the current tab.
            case ConfigConstant.EB_LOGIN:
                if (UserMan.getInstance().getAuthInfo().isHasCourse()) {
                    changeTab(TAB_CURRICULUM);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the local receiver only when a manager was set, then drops the reference.
        if (null != localBroadcastManager) {
            localBroadcastManager.unregisterReceiver(localReceiver);
            localBroadcastManager = null;
        }

        super.onDestroy();
    }

    @Override
    protected void initView() {
        hideActionBar();

        initOthers();

        // When isRecovering is set, the tab is left to the restore path in onCreate. Otherwise,
        // logged-in users with courses start on curriculum and everyone else starts on home.
        if (!isRecovering) {
            if (UserMan.getInstance().hasLogined() && UserMan.getInstance().getAuthInfo().isHasCourse()) {
                changeTab(TAB_CURRICULUM);
            } else {
                changeTab(TAB_HOME);
            }
        }

        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        // The notice is added directly to the window content, as an overlay above the tab layout
        // sized to its own content.
        partAttendNotice = new PartAttendNotice(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.addView(partAttendNotice, params);

        // 布局完成后，将View放置到右侧并垂直居中
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // For example, a 1080x1920 content view and a 200x300 notice give x = 880 and y =
                // 810.
                partAttendNotice.setX(contentView.getWidth() - partAttendNotice.getWidth());
                partAttendNotice.setY((contentView.getHeight() - partAttendNotice.getHeight()) / 2);
            }
        });

        // Gives the notice its first refresh now; later refreshes come from the repeating schedule
        // set in initData.
        partAttendNotice.updateView();
    }

    void initOthers() {

    }

    @Optional
    @OnClick({R.id.lottie_tab_home, R.id.lottie_tab_curriculum, R.id.lottie_tab_mine, R.id.lottie_tab_gallery})
    protected void onClick(View view) {
        // Rapid repeated taps are dropped before any tab switch or click logging happens.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.lottie_tab_mine:
                changeTab(TAB_MINE);
                break;

            case R.id.lottie_tab_home:
                changeTab(TAB_HOME);
                break;
            case R.id.lottie_tab_gallery:
                changeTab(TAB_GALLERY);
                break;
            case R.id.lottie_tab_curriculum:
                changeTab(TAB_CURRICULUM);
                break;
        }
        // 阿里云日志点击信息
        AliyunLogHelper.getInstance().uploadClickViewLog(view.getId(), getLocalClassName());
    }

    protected void updateTabBtns() {
        // Selects only the button whose list index equals currentTab; with currentTab at -1, all
        // four are unselected.
        for (int i = 0; i < tabViewList.size(); ++i) {
            if (i == currentTab) {
                tabViewList.get(i).selected();
            } else {
                tabViewList.get(i).unSelected();
            }
        }
    }

    // 切换各 TAB 页面
    public void changeTab(int newTab) {
        // Re-selecting the visible tab does nothing, so the update check, lecture request and
        // transaction below run only on a real change.
        if (newTab == this.currentTab) {
            return;
        }

        UpdateHelper.getInstance().checkUpdateSilent(this); // 检查版本更新
        ClassMan.getIntance().requestKidLecturesIfNoCached(); // 获取课表缓存
        Fragment newFragment = getOrCreateFragment(newTab);
        // Phones set the status bar style per tab. The home tab goes fully transparent only while
        // homeFragment.stateBarState is 0; otherwise the current style is kept.
        if (!AppUtil.isPad()) {
            switch (newTab) {
                case TAB_HOME:
                    if (homeFragment.stateBarState == 0) {
                        setStatusBarFullTransparent();
                    }
                    break;
                case TAB_MINE:
                    setStatusBarFullTransparent();
                    break;
                case TAB_CURRICULUM:
                    setStatusBarFullTransparent();
                    break;
                case TAB_GALLERY:
                    customStatusBar();
                    break;
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Hiding rather than removing keeps the old tab's fragment and its views alive for a quick
        // return.
        if (null != lastFragment) {
            ft.hide(lastFragment);
        }

        // A fragment not yet added is tagged by its index; for example, the gallery tab becomes
        // "homeTab_2".
        if (false == newFragment.isAdded()) {
            //先移除该Fragment，再以TAG添加
            FragmentUtil.removeFragment(fragmentManager, newFragment);
            ft.add(R.id.ll_frameLayout, newFragment, "homeTab_" + newTab);
        }

        ft.show(newFragment);

        // Pads commit normally unless state is already saved. Phones, and pads after state saving,
        // use commitAllowingStateLoss, so a switch made after onSaveInstanceState is still applied
        // without throwing.
        if (AppUtil.isPad() && !fragmentManager.isStateSaved()) {
            ft.commit();
        } else {
            ft.commitAllowingStateLoss();
        }

        // These are set only after the commit, so the next call's early return and hide step see
        // this switch.
        lastFragment = newFragment;
        this.currentTab = newTab;

        // 刷新TAB页面
        updateTabBtns();

    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint and arms exitFlag; a second press within 3500 falls through
        // to the default back handling.
        if (exitFlag) {
            super.onBackPressed();
        } else {
            ToastManager.showDiyLong(StringUtil.getTranslate(R.string.touch_again_exit));
            exitFlag = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitFlag = false;
                }
            }, 3500);
        }
    }
}
