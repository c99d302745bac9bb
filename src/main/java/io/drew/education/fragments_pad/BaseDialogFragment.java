package io.drew.education.fragments_pad;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.base.utils.FragmentUtil;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.logic.UserMan;
import io.drew.education.util.AppUtil;
import io.drew.education.util.LayoutHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's dialog pages (mostly the pad's versions of phone screens). Like
 * BaseActivity it puts the page under the app's title bar, binds the page's views, runs initData
 * then initView and can receive MessageEvents. Shown with show/myShow it is a dialog whose window
 * size and place follow getScreenType; added to a container it is a plain fragment.
 * <p>
 * Screen types: 0 and 1 fill the screen; 2 a large centred panel (80% x 90% of the screen);
 * 3 a medium centred panel (70% x 90%); 4 a centred dialog as big as its content; 5 a panel
 * along the end edge, full height, half the screen wide.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public static final int SCREEN_FULL = 0;
    public static final int SCREEN_FULL_PAGE = 1;
    public static final int SCREEN_LARGE_PANEL = 2;
    public static final int SCREEN_MEDIUM_PANEL = 3;
    public static final int SCREEN_WRAP = 4;
    public static final int SCREEN_SIDE_PANEL = 5;

    protected FragmentActivity mContext;

    /**
     * The root view (page and title bar), from onCreateView on.
     */
    protected View view;

    protected View relay_actionbar;
    protected RelativeLayout relay_back;
    protected TextView title;
    protected TextView tv_right;

    private View ownActionBar;
    private boolean pageHasOwnHeader;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    // ------------------------------------------------------------------ hooks

    /**
     * Size and place of the dialog window; see the class comment.
     */
    protected int getScreenType() {
        return SCREEN_FULL;
    }

    protected boolean getCanceledOnTouchOutside() {
        return false;
    }

    /**
     * DialogFragment style (STYLE_NO_TITLE unless overridden).
     */
    protected int getDialogStyle() {
        return DialogFragment.STYLE_NO_TITLE;
    }

    /**
     * Theme of the dialog window: full-screen types use dialogFullScreen, the others mdialog.
     */
    protected int getDialogStyleResId() {
        int type = getScreenType();
        if (type == SCREEN_FULL || type == SCREEN_FULL_PAGE) {
            return R.style.dialogFullScreen;
        }
        return R.style.mdialog;
    }

    /**
     * With a transparent status bar, true keeps the title bar below the status bar.
     */
    protected boolean isActionBarBelowStatusBar() {
        return true;
    }

    /**
     * True lets the dialog window draw under a transparent status bar.
     */
    protected boolean transparentStatusBar() {
        return false;
    }

    /**
     * The back key or the title bar's back button; return true when handled here.
     */
    public boolean onBackPress() {
        return false;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    // ------------------------------------------------------------------ life

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(getDialogStyle(), getDialogStyleResId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = buildContent(inflater, getLayoutResId());
        ButterKnife.bind(this, view);
        return view;
    }

    private View buildContent(LayoutInflater inflater, int layoutResId) {
        RelativeLayout root = BaseActivity.pageUnderBar(inflater, layoutResId);
        ownActionBar = root.getChildAt(1);
        pageHasOwnHeader = ownActionBar.getVisibility() == View.GONE;

        relay_actionbar = root.findViewById(R.id.relay_actionbar);
        relay_back = BaseActivity.pageOrBar(root, ownActionBar, R.id.relay_back, RelativeLayout.class);
        View t = root.findViewById(R.id.title);
        if (!(t instanceof TextView)) {
            t = root.findViewById(R.id.tv_title);
        }
        title = t instanceof TextView ? (TextView) t : (TextView) ownActionBar.findViewById(R.id.tv_title);
        tv_right = BaseActivity.pageOrBar(root, ownActionBar, R.id.tv_right, TextView.class);

        if (relay_back != null) {
            relay_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!onBackPress()) {
                        close();
                    }
                }
            });
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null && getShowsDialog()) {
            dialog.setCanceledOnTouchOutside(getCanceledOnTouchOutside());
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return onBackPress();
                    }
                    return false;
                }
            });
            if (transparentStatusBar()) {
                applyTransparentStatusBar(dialog.getWindow());
            }
        }
        initData();
        initView();
        if (isRegisterEventBus()) {
            EventBus bus = EventBus.getDefault();
            if (!bus.isRegistered(this)) {
                bus.register(this);
            }
            MessageEvent sticky = bus.getStickyEvent(MessageEvent.class);
            if (sticky != null) {
                receiveStickyEvent(sticky);
            }
        }
    }

    private void applyTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (isActionBarBelowStatusBar() && ownActionBar != null) {
            int statusBar = AppUtil.getStatusBarHeight(getContext());
            ownActionBar.setPadding(ownActionBar.getPaddingLeft(), statusBar,
                    ownActionBar.getPaddingRight(), ownActionBar.getPaddingBottom());
            ViewGroup.LayoutParams lp = ownActionBar.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBar;
                ownActionBar.setLayoutParams(lp);
            }
        }
    }

    /**
     * The dialog window gets its size and place here, when it is shown; subclasses may change
     * them afterwards (in onResume).
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || !getShowsDialog()) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        int screenW = AppUtil.getScreenWidth(getActivity());
        int screenH = AppUtil.getScreenHeight(getActivity());
        switch (getScreenType()) {
            case SCREEN_LARGE_PANEL:
                window.setLayout((int) (screenW * 0.8f), (int) (screenH * 0.9f));
                window.setGravity(Gravity.CENTER);
                break;
            case SCREEN_MEDIUM_PANEL:
                window.setLayout((int) (screenW * 0.7f), (int) (screenH * 0.9f));
                window.setGravity(Gravity.CENTER);
                break;
            case SCREEN_WRAP:
                // a size the page gave its window in initView (the login dialog's width) stays
                int w = window.getAttributes().width;
                int h = window.getAttributes().height;
                window.setLayout(w > 0 ? w : ViewGroup.LayoutParams.WRAP_CONTENT, h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                break;
            case SCREEN_SIDE_PANEL:
                window.setLayout(screenW / 2, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.END);
                break;
            case SCREEN_FULL:
            case SCREEN_FULL_PAGE:
            default:
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Shows the dialog, unless it is already showing or the manager can no longer show it.
     */
    public void myShow(FragmentManager manager, String tag) {
        if (manager == null || manager.isDestroyed() || isAdded()) {
            return;
        }
        try {
            show(manager, tag);
        } catch (IllegalStateException e) {
            MyLog.e("myShow " + getClass().getSimpleName() + " failed: " + e.getMessage());
        }
    }

    /**
     * Closes this page: dismisses the dialog, or, when it is an embedded fragment, goes back.
     */
    protected void close() {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
            return;
        }
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getParentFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    // ------------------------------------------------------------------ title bar

    protected void initActionBar(String titleText) {
        if (ownActionBar != null && !pageHasOwnHeader) {
            ownActionBar.setVisibility(View.VISIBLE);
        }
        setTitle(titleText);
        if (relay_back != null) {
            relay_back.setVisibility(View.VISIBLE);
        }
    }

    protected void hideActionBar() {
        if (ownActionBar != null) {
            ownActionBar.setVisibility(View.GONE);
        }
    }

    protected void setTitle(String titleText) {
        if (title != null) {
            title.setText(titleText == null ? "" : titleText);
            title.setVisibility(View.VISIBLE);
        }
    }

    protected void showRight(boolean show) {
        if (tv_right != null) {
            tv_right.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * An icon as the title bar's right button.
     */
    protected void setRightIcon(int drawableResId) {
        if (tv_right == null) {
            return;
        }
        tv_right.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
        tv_right.setVisibility(View.VISIBLE);
    }

    protected void setRightOnClickListener(View.OnClickListener listener) {
        if (tv_right != null) {
            tv_right.setOnClickListener(listener);
        }
    }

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

    /**
     * Puts a child page into this dialog's container (R.id.frameLayout_container).
     */
    protected void addChildFragment(Fragment fragment) {
        FragmentUtil.addFragment(getChildFragmentManager(), R.id.frameLayout_container, fragment, null);
    }

    // ------------------------------------------------------------------ events and helpers

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(MessageEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    protected void receiveEvent(MessageEvent event) {
    }

    protected void receiveStickyEvent(MessageEvent event) {
    }

    protected void goLogin() {
        UserMan.getInstance().goLogin();
    }

    /**
     * The name of this page for the event log, like Activity.getLocalClassName.
     */
    public String getLocalClassName() {
        return getClass().getSimpleName();
    }
}
