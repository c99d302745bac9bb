/*
 * Shows the teacher's slide deck in a DWebView that is rebuilt for every load. loadPpt compares
 * the teacher's URL, scene and autoplay with the last values it recorded: a new URL reloads the
 * page, while a changed scene or autoplay only sends a jump. After a load, a polling checker calls
 * the page's isLoaded() until it returns true, then marks the page loaded and applies the stored
 * scene. Load errors, a 30-second timeout and EB_PPT_ERROR "load" events show the error view, and
 * its retry reloads the last URL. The schedule-id fields are 0 when no checker runs.
 */
package io.drew.education.classroom.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import butterknife.BindView;

import io.drew.base.CommonUtil;
import io.drew.base.ScheduleMan;
import io.drew.base.ToastManager;
import io.drew.base.event.MessageEvent;
import io.drew.base.interfaces.ICommonEventListener;
import io.drew.education.ConfigConstant;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.base.BaseFragment;
import io.drew.education.classroom.bean.user.Teacher;
import io.drew.education.util.AliyunLogHelper;
import io.drew.education.util.StringUtil;
import io.drew.education.util.TimeUtil;
import io.drew.education.util.WebViewUtil;
import io.drew.education.view.NetworkErrorView;

import wendu.dsbridge.DWebView;

public class PptFragment extends BaseFragment {
    /***********************************************************************************************
     *
     * View
     *
     */
    protected DWebView wv;
    @BindView(R.id.wv_parent)
    FrameLayout wv_parent;
    @BindView(R.id.view_err)
    NetworkErrorView view_err;
    @BindView(R.id.progress_bar)
    View progress_bar;

    /***********************************************************************************************
     *
     * Variables
     *
     */
    private Context oldContext;
    /**
     * Start of the current load check, used for the 30000 ms timeout.
     */
    private volatile long beginLoadPptTime;
    /**
     * Id of the running load checker, or 0. Callbacks compare it with the id they captured to drop
     * stale results.
     */
    private volatile int checkPptLoadedScheduleId;
    private volatile boolean pptLoaded = false;
    private volatile long beginPptJumpTime;
    private volatile int checkPptJumpScheduleId;
    private Teacher teacher;
    private String url_current;
    /**
     * -1 means nothing is recorded yet, so the first real scene or autoplay value from the teacher
     * counts as a change.
     */
    private int ppt_scene_current = -1;
    private int ppt_auto_play_current = -1;

    /***********************************************************************************************
     *
     * Init
     *
     */
    public PptFragment() {
    }

    @Override
    protected void initData() {
        // Kept so that recreateWebView can still build a WebView after getContext() starts
        // returning null.
        oldContext = getContext();
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        // For EB_PPT_ERROR, the message must be non-null, since switching on a null String throws
        // NullPointerException. Only "load" shows the error view, but every such event uploads its
        // map to the error log.
        switch (event.getCode()) {
            // ppt 出错事件
            case ConfigConstant.EB_PPT_ERROR: {
                String message = event.getMessage();
                switch (message) {
                    case "load":
                        showErrorView();
                        break;
                }
                ArrayMap<String, String> map = (ArrayMap<String, String>) event.getObjectMessage();
                AliyunLogHelper.getInstance().uploadErrorLog("ppt", null, map);
            }
            break;
        }
    }

    @Override
    protected void initView() {
        // Retry reloads the last URL using ppt_scene_current as the fragment, or shows a network
        // error toast if no URL was ever loaded.
        view_err.setRequestRunable(new Runnable() {
            @Override
            public void run() {
                if (url_current != null) {
                    loadPptByUrl(url_current, ppt_scene_current);
                    hideErrorView();
                } else {
                    ToastManager.showDiyShort(StringUtil.getTranslate(R.string.network_connect_error));
                }
            }
        });
    }

    /**
     * Checked by jumpToScene and by the load checker, and reset by each recreateWebView.
     */
    protected synchronized boolean isPptLoaded() {
        return pptLoaded;
    }

    protected synchronized void setPptLoaded(boolean loaded) {
        pptLoaded = loaded;
    }

    protected void showErrorView() {
        view_err.setVisibility(View.VISIBLE);
        wv.setVisibility(View.GONE);
    }

    protected void hideErrorView() {
        // The error view becomes INVISIBLE and keeps its space, while the web view becomes VISIBLE
        // again.
        view_err.setVisibility(View.INVISIBLE);
        wv.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new WebView for every load, so no page state carries over. The old view is
     * destroyed only when it is still attached. Because it calls setPptLoaded(false), jumps are
     * ignored until the new page reports it has loaded.
     */
    protected void recreateWebView() {
        if (wv != null && wv.getParent() != null) {
            wv_parent.removeView(wv);
            wv.destroy();
        }
        Context context = getContext();
        if (context == null) {
            context = oldContext;
        }
        wv = new DWebView(context);
        // Fills wv_parent; the touch listener below consumes every touch, so the user cannot
        // scroll or interact with the slides.
        wv_parent.addView(wv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 拦截滑动事件
        wv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 中断消息传递
                return true;
            }
        });
        // Handles only EVENT_RECEIVE_ERROR. It logs the current URL, the teacher's deck fields
        // when a teacher is set, and the failing URL, code and description, then shows the error
        // view. Returning true marks the event handled; other codes return false.
        WebViewUtil.setupDWebview(wv, (BaseActivity) getActivity(), null, new ICommonEventListener() {
            @Override
            public boolean onCallback(int messageCode, Object info) {
                switch (messageCode) {
                    // 页面加载失败
                    case WebViewUtil.EVENT_RECEIVE_ERROR: {
                        ArrayMap<String, Object> logInfo = (ArrayMap<String, Object>) info;
                        ArrayMap extra = new ArrayMap<>();
                        if (CommonUtil.nonNull(url_current)) {
                            extra.put("url", url_current);
                        }
                        if (CommonUtil.nonNull(teacher)) {
                            extra.put("newUrl", teacher.ppt_url);
                            extra.put("frame", String.valueOf(teacher.ppt_frame));
                            extra.put("pptScene", String.valueOf(teacher.ppt_scene));
                            extra.put("pptAutoPlay", String.valueOf(teacher.ppt_auto_play));
                        }
                        extra.put("failingUrl", logInfo.get("failingUrl"));
                        extra.put("errorCode", logInfo.get("errorCode"));
                        String errorMsg = String.valueOf(logInfo.get("description"));
                        AliyunLogHelper.getInstance().uploadErrorLog("ppt", errorMsg, extra);
                        showErrorView();
                    }
                    return true;
                    default:
                        return false;
                }
            }
        });
        setPptLoaded(false);
    }

    protected void loadPptByUrl(String url, int tag) {
        // A new view is built even when the URL is null, which blanks the page.
        recreateWebView();
        if (url == null) {
            // A null URL stops both checkers and loads empty HTML, so nothing polls a blank page.
            stopPptLoadChecker();
            stopPptJumpChecker();
            wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        } else {
            // The tag is passed as the URL fragment; for example, "deck.html" with tag 3 loads
            // "deck.html#3".
            wv.loadUrl(url + "#" + tag);
            startPptLoadChecker();
        }
    }

    private void startPptLoadChecker() {
        // Stopping both checkers first ensures only one load check runs at a time.
        stopPptLoadChecker();
        stopPptJumpChecker();
        beginLoadPptTime = TimeUtil.getCurrentTimeMilliSecs();
        checkPptLoadedScheduleId = ScheduleMan.getInstance().scheduleForever(this, 200L, new ScheduleMan.IUpdate() {
            @Override
            public void update(float dt) {
                if (!isPptLoaded()) {
                    // After 30000 ms without the page loading, the error view is shown on the UI
                    // thread and polling stops.
                    if (TimeUtil.getCurrentTimeMilliSecs() - beginLoadPptTime > 30000L) {
                        ScheduleMan.getInstance().runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorView();
                                stopPptLoadChecker();
                            }
                        });
                    } else {
                        String jsCmd = String.format("javascript:isLoaded()");
                        // Captured so that a result arriving after a restart or stop is ignored by
                        // the id check below.
                        final int lastCheckPptLoadScheduleId = checkPptLoadedScheduleId;
                        wv.evaluateJavascript(jsCmd, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(final String value) {
                                // evaluateJavascript passes the script result as a JSON string, so
                                // a boolean true arrives as "true".
                                if (value != null && value.equals("true")) {
                                    ScheduleMan.getInstance().runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (lastCheckPptLoadScheduleId != checkPptLoadedScheduleId) {
                                                return;
                                            }
                                            if (!isPptLoaded()) {
                                                setPptLoaded(true);
                                                // Applies the scene or autoplay recorded while the
                                                // page was loading, since earlier jumpToScene calls
                                                // were ignored.
                                                if (ppt_scene_current > 0 || ppt_auto_play_current > 0) {
                                                    jumpToScene(ppt_scene_current, ppt_auto_play_current);
                                                }
                                            }
                                            stopPptLoadChecker();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void stopPptLoadChecker() {
        // 0 marks "no checker", so calling this twice is harmless.
        if (checkPptLoadedScheduleId != 0) {
            ScheduleMan.getInstance().unschedule(checkPptLoadedScheduleId);
            checkPptLoadedScheduleId = 0;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ppt;
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Subscribes this fragment to the event bus so that receiveEvent gets EB_PPT_ERROR.
        return true;
    }


    /***********************************************************************************************
     *
     * Action
     *
     */
    public void loadPpt(Teacher teacher) {
        // An empty URL clears url_current and blanks the page. The stored teacher, scene and
        // autoplay are left unchanged.
        if (TextUtils.isEmpty(teacher.ppt_url)) {
            url_current = null;
            loadPptByUrl(null, 0);
        } else {
            this.teacher = teacher;
            // A first or changed URL loads the page with ppt_frame as the fragment. Otherwise,
            // updates only send a jump when scene or autoplay differ.
            if (TextUtils.isEmpty(url_current) || !url_current.equals(teacher.ppt_url)) {
                loadPptByUrl(teacher.ppt_url, teacher.ppt_frame);
            } else {
                // 页码或者播放状态不同
                if (teacher.ppt_scene != ppt_scene_current || teacher.ppt_auto_play != ppt_auto_play_current) {
                    jumpToScene(teacher.ppt_scene, teacher.ppt_auto_play);
                }
            }
            // Recorded after acting, so the next update is compared with these values. For
            // example, if the same URL arrives with scene changed from 2 to 5, jumpToScene(5,
            // autoplay) runs.
            url_current = teacher.ppt_url;
            ppt_scene_current = teacher.ppt_scene;
            ppt_auto_play_current = teacher.ppt_auto_play;
        }
    }

    public void jumpToScene(int scene, int autoPlay) {
        // Does nothing until the page has loaded; the load checker applies the stored scene later.
        if (!isPptLoaded()) {
            return;
        }
        // For example, (4, 1) sends "jumpToScene(4, 1);" to the page.
        String jsCmd = String.format("jumpToScene(%d, %d);", scene, autoPlay);
        wv.evaluateJavascript(jsCmd);
    }

    private void startPptJumpChecker() {
        stopPptJumpChecker();
        beginPptJumpTime = TimeUtil.getCurrentTimeMilliSecs();
        progress_bar.setVisibility(View.INVISIBLE);
        checkPptJumpScheduleId = ScheduleMan.getInstance().scheduleForever(this, 0L, new ScheduleMan.IUpdate() {
            @Override
            public void update(float dt) {
                long curTs = TimeUtil.getCurrentTimeMilliSecs();
                if (curTs - beginPptJumpTime > 2000L) {
                    progress_bar.setVisibility(View.VISIBLE);
                }
                if (curTs - beginPptJumpTime > 10000L) {
                    showErrorView();
                    progress_bar.setVisibility(View.INVISIBLE);
                    stopPptJumpChecker();
                } else {
                    String jsCmd = String.format("javascript:gShowController.state");
                    final int lastCheckPptJumpScheduleId = checkPptJumpScheduleId;
                    wv.evaluateJavascript(jsCmd, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(final String value) {
                            if (value != null && !value.equals("\"WaitingToJump\"")) {
                                ScheduleMan.getInstance().runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lastCheckPptJumpScheduleId != checkPptJumpScheduleId) {
                                            return;
                                        }
                                        progress_bar.setVisibility(View.INVISIBLE);
                                        stopPptJumpChecker();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    private void stopPptJumpChecker() {
        // 0 marks "no checker", matching stopPptLoadChecker.
        if (checkPptJumpScheduleId != 0) {
            ScheduleMan.getInstance().unschedule(checkPptJumpScheduleId);
            checkPptJumpScheduleId = 0;
        }
    }
}
