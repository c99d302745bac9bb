package io.drew.education.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.R;
import io.drew.education.interfaces.IOnActivityResult;
import io.drew.education.logic.UserMan;
import io.drew.education.util.LayoutHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens. It puts the page (getLayoutResId) under the app's title bar, binds
 * the page's views (ButterKnife), runs initData then initView, and, when isRegisterEventBus says
 * so, receives the app's MessageEvents while it lives.
 * <p>
 * A page that brings its own title row (a view with id relay_actionbar or relay_back) does not
 * get the app's bar. The title-bar fields (relay_back, iv_back, tv_title, tv_right) are the
 * page's own views when it has them, else those of the app's bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True when the screen is re-created from a saved state (after rotation or process death).
     */
    protected boolean isRecovering;

    protected View relay_actionbar;
    protected RelativeLayout relay_back;
    protected ImageView iv_back;
    protected TextView tv_title;
    protected TextView tv_right;

    /**
     * The app's title bar put above the page (null for a screen without layout).
     */
    private View ownActionBar;
    private boolean pageHasOwnHeader;

    private final List<Dialog> managedDialogs = new ArrayList<>();
    private final Map<String, IOnActivityResult> activityResultListeners = new LinkedHashMap<>();

    /**
     * The page layout; 0 or less for a screen without one.
     */
    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRecovering = savedInstanceState != null;
        int layoutResId = getLayoutResId();
        if (layoutResId > 0) {
            setContentView(buildContent(layoutResId));
            ButterKnife.bind(this);
        }
        initData();
        initView();
        if (isRegisterEventBus()) {
            registerEventBus();
        }
    }

    /** The page under the title bar, with the bar's views or the page's own header's. */
    private View buildContent(int layoutResId) {
        RelativeLayout root = pageUnderBar(LayoutInflater.from(this), layoutResId);
        ownActionBar = root.getChildAt(1);
        pageHasOwnHeader = ownActionBar.getVisibility() == View.GONE;

        relay_actionbar = root.findViewById(R.id.relay_actionbar);
        relay_back = pageOrBar(root, ownActionBar, R.id.relay_back, RelativeLayout.class);
        iv_back = pageOrBar(root, ownActionBar, R.id.iv_back, ImageView.class);
        tv_title = pageOrBar(root, ownActionBar, R.id.tv_title, TextView.class);
        tv_right = pageOrBar(root, ownActionBar, R.id.tv_right, TextView.class);

        if (relay_back != null) {
            relay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        return root;
    }

    /**
     * The page (first child, so that looking an id up finds the page's view before the bar's) under
     * the title bar (second child), which is hidden when the page has a header of its own; pad
     * dialog pages are built the same way.
     */
    public static RelativeLayout pageUnderBar(LayoutInflater inflater, int layoutResId) {
        Context context = inflater.getContext();
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout pageContainer = new FrameLayout(context);
        View page = inflater.inflate(layoutResId, pageContainer, false);
        pageContainer.addView(page);
        boolean pageHasOwnHeader = page.findViewById(R.id.relay_actionbar) != null
                || page.findViewById(R.id.relay_back) != null;

        View bar = inflater.inflate(LayoutHelper.getLayoutId_my_action_bar(), root, false);
        bar.setId(View.generateViewId());
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bar.getLayoutParams().height);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pageParams.addRule(RelativeLayout.BELOW, bar.getId());

        root.addView(pageContainer, pageParams);
        root.addView(bar, barParams);
        bar.setVisibility(pageHasOwnHeader ? View.GONE : View.VISIBLE);
        return root;
    }

    /** The page's own view of that id and type where it has one, else the title bar's. */
    public static <T extends View> T pageOrBar(View root, View bar, int id, Class<T> type) {
        View found = root.findViewById(id);
        return type.isInstance(found) ? type.cast(found) : type.cast(bar.findViewById(id));
    }

    // ------------------------------------------------------------------ title bar

    /**
     * Shows the title bar with this title; showBack shows its back button (which goes back).
     */
    protected void initActionBar(String title, boolean showBack) {
        if (ownActionBar != null && !pageHasOwnHeader) {
            ownActionBar.setVisibility(View.VISIBLE);
        }
        if (tv_title != null) {
            tv_title.setText(title == null ? "" : title);
            tv_title.setVisibility(View.VISIBLE);
        }
        if (relay_back != null) {
            relay_back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void initActionBar(String title) {
        initActionBar(title, true);
    }

    /**
     * Takes the app's title bar away (the page may then use the whole screen).
     */
    protected void hideActionBar() {
        if (ownActionBar != null) {
            ownActionBar.setVisibility(View.GONE);
        }
    }

    /**
     * A text button at the right of the title bar.
     */
    protected void setActionBarRight(String text, View.OnClickListener listener) {
        if (tv_right == null) {
            return;
        }
        tv_right.setText(text);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(listener);
    }

    /**
     * @param color e.g. "#6A48F5"
     */
    protected void setActionBarRightColor(String color) {
        if (tv_right == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            tv_right.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            MyLog.e("bad colour " + color);
        }
    }

    // ------------------------------------------------------------------ status bar

    /**
     * The page draws under a fully transparent status bar (for pages with a picture on top).
     */
    public void setStatusBarFullTransparent() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The app's usual status bar: white, dark icons, the page below it.
     */
    public void customStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.WHITE);
    }

    // ------------------------------------------------------------------ navigation

    public void startActivity(Class<?> activityClass) {
        startActivity(activityClass, null);
    }

    public void startActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void goLogin() {
        UserMan.getInstance().goLogin();
    }

    public boolean isVip() {
        return UserMan.getInstance().isVip();
    }

    // ------------------------------------------------------------------ dialogs

    /**
     * The dialog is closed with this screen (so it never outlives its window).
     */
    public void addManagedDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        synchronized (managedDialogs) {
            if (!managedDialogs.contains(dialog)) {
                managedDialogs.add(dialog);
            }
        }
    }

    public void showManagedDialog(Dialog dialog) {
        if (dialog == null || isFinishing() || isDestroyed()) {
            return;
        }
        addManagedDialog(dialog);
        dialog.show();
    }

    private void dismissManagedDialogs() {
        List<Dialog> dialogs;
        synchronized (managedDialogs) {
            dialogs = new ArrayList<>(managedDialogs);
            managedDialogs.clear();
        }
        for (Dialog dialog : dialogs) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                MyLog.e("dismiss managed dialog: " + e.getMessage());
            }
        }
    }

    // ------------------------------------------------------------------ activity results

    /**
     * listener hears every result this screen gets until it is removed under the same key.
     */
    public void addOnActivityResultListener(IOnActivityResult listener, String key) {
        if (listener == null || key == null) {
            return;
        }
        activityResultListeners.put(key, listener);
    }

    public void removeOnActivityResultListener(String key) {
        activityResultListeners.remove(key);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a copy: a listener may remove itself while it is told
        List<IOnActivityResult> listeners = new ArrayList<>(activityResultListeners.values());
        for (IOnActivityResult listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ------------------------------------------------------------------ events

    /**
     * Override with true to receive MessageEvents (receiveEvent / onEventBusMessage) from
     * onCreate to onDestroy.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    private void registerEventBus() {
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        MessageEvent sticky = bus.getStickyEvent(MessageEvent.class);
        if (sticky != null) {
            receiveStickyEvent(sticky);
        }
    }

    /**
     * Every MessageEvent posted while this screen is registered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(MessageEvent event) {
    }

    /**
     * The sticky MessageEvent that was posted before this screen registered, if any.
     */
    protected void receiveStickyEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissManagedDialogs();
        activityResultListeners.clear();
        super.onDestroy();
    }
}
