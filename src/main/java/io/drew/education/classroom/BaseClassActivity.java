package io.drew.education.classroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import butterknife.BindView;

import io.agora.rtc.mediaio.AgoraTextureView;
import io.drew.base.MyLog;
import io.drew.base.event.MessageEvent;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.classroom.bean.user.Student;
import io.drew.education.classroom.bean.user.Teacher;
import io.drew.education.classroom.fragment.WhiteBoardFragment;
import io.drew.education.classroom.strategy.context.ClassContext;
import io.drew.education.classroom.strategy.context.ClassContextFactory;
import io.drew.education.util.ViewUtil;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of a live classroom screen. It reads the room from the intent (channelId, userId,
 * userName, rtcToken, whiteboardSdkToken), makes the class context for getClassType() with the
 * local user from getLocal(), hosts the whiteboard in layout_whiteboard and, once the subclass has
 * set up its views, joins the class with the client role from getLocalRole(). When the screen
 * finishes, doRelease() leaves the class.
 * <p>
 * A BaseActivity (the app's helpers, such as the JS bridge of the PPT page, take one). Order in
 * onCreate: layout, view binding, initData(), initView(), EventBus (when isRegisterEventBus()),
 * then the join.
 */
public abstract class BaseClassActivity extends BaseActivity implements CustomAdapt {
    @BindView(R.id.layout_whiteboard)
    protected FrameLayout layout_whiteboard;
    @BindView(R.id.layout_share_video)
    protected FrameLayout layout_share_video;

    protected ClassContext classContext;
    /**
     * The class's teacher, kept by the subclass from the member updates.
     */
    protected Teacher teacher;
    /**
     * The uid the teacher has brought on stage alone (Teacher.onboard_uid), 0 when none.
     */
    protected int current_onboard_uid;
    protected WhiteBoardFragment whiteboardFragment;

    private boolean released;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity: layout, view binding, initData(), initView(), EventBus
        super.onCreate(savedInstanceState);
        hideActionBar();   // the classroom uses the whole screen
        if (!isFinishing()) {
            classContext.joinChannel(getIntent().getStringExtra("rtcToken"), getLocalRole());
        }
    }

    protected abstract int getLayoutResId();

    /**
     * Makes the class context. Subclasses call super first and may then change the local user's
     * media (muteLocalAudio...) before the join.
     */
    protected void initData() {
        classContext = new ClassContextFactory(this).getClassContext(getClassType(), getChannelId(), getLocal());
        if (this instanceof ClassContext.ClassEventListener) {
            classContext.setClassEventListener((ClassContext.ClassEventListener) this);
        }
        classContext.setBoardStateListener(new ClassContext.BoardStateListener() {
            @Override
            public void onBoardStateChanged(Teacher teacher, boolean writable) {
                onTeacherStateChanged(teacher, writable);
            }
        });
    }

    /**
     * Puts the whiteboard into layout_whiteboard. Subclasses call super first.
     */
    protected void initView() {
        whiteboardFragment = new WhiteBoardFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.layout_whiteboard, whiteboardFragment).commitNow();
    }

    /**
     * The Agora client role the class is joined with: 1 takes part (broadcaster), 2 only watches
     * and listens (audience).
     */
    protected abstract int getLocalRole();

    /**
     * The local user as first written into the class.
     */
    protected abstract Student getLocal();

    /**
     * A {@link io.drew.education.classroom.annotation.ClassType}.
     */
    protected abstract int getClassType();

    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * Gets every MessageEvent posted while registered, and a sticky one (e.g. EB_SET_USER_TYPE_ERROR
     * from the join) even when it was posted before; a sticky event is used up here.
     */
    protected void receiveStickyEvent(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyEventBusMessage(MessageEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        receiveStickyEvent(event);
    }

    private void onTeacherStateChanged(Teacher teacher, boolean writable) {
        int onboardUid = 0;
        if (teacher != null && !TextUtils.isEmpty(teacher.onboard_uid)) {
            try {
                onboardUid = Integer.parseInt(teacher.onboard_uid.trim());
            } catch (NumberFormatException e) {
                MyLog.e("onboard_uid is not a uid: " + teacher.onboard_uid);
            }
        }
        current_onboard_uid = onboardUid;
        if (whiteboardFragment == null) return;
        if (teacher != null && !TextUtils.isEmpty(teacher.whiteboard_uid)) {
            whiteboardFragment.initBoard(teacher.whiteboard_uid, getIntent().getStringExtra("whiteboardSdkToken"));
        }
        whiteboardFragment.setWritable(writable);
    }

    /**
     * The local uid from the intent's "userId", given as a number or as digits.
     */
    protected int getMyUserId() {
        Object value = getIntent().getExtras() != null ? getIntent().getExtras().get("userId") : null;
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                MyLog.e("userId is not a number: " + value);
            }
        }
        return 0;
    }

    protected String getMyUserName() {
        return getIntent().getStringExtra("userName");
    }

    protected String getChannelId() {
        return getIntent().getStringExtra("channelId");
    }

    /**
     * Takes a video view out of whatever holds it; null or a detached view is left alone.
     */
    protected void removeFromParent(AgoraTextureView view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Leaves the class: the class context and the whiteboard. Runs once, when the screen finishes.
     */
    protected void doRelease() {
        if (classContext != null) {
            classContext.release();
        }
        if (whiteboardFragment != null) {
            whiteboardFragment.releaseBoard();
        }
    }

    private void releaseOnce() {
        if (released) return;
        released = true;
        doRelease();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving early frees the channel for the next screen, which may join the class again.
        if (isFinishing()) {
            releaseOnce();
        }
    }

    @Override
    protected void onDestroy() {
        releaseOnce();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * AutoSize: classroom layouts are scaled by the screen width by default.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return ViewUtil.getDesignWidth();
    }
}
