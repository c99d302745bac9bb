// Stand-in for GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer.video.base, GSYVideoPlayer; not served), with
// what the real library spreads over GSYVideoView/GSYVideoControlView: a player view with no decoder and
// no renderer. It keeps the URL, title, cover (thumb view) and play state the app sets, runs the standard
// controls (start/pause/resume, tap to show or hide the bars, full screen and back) and calls the
// VideoAllCallBack as the real player does. Nothing is fetched or played: preparing ends in "playing"
// with no frames (the cover stays shown), an empty URL ends in an error, and nothing ever completes.
// The play position is the time spent playing since the video was set up.
// The layout is getLayoutId() (its standard widgets found by id name: start, surface_container, thumb,
// layout_top, layout_bottom, back, title, fullscreen, progress, current, total, loading,
// bottom_progressbar), or a plain built-in one when getLayoutId() is 0.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * This stub never enters this state, since nothing buffers; the library switches to it while
     * its decoder buffers.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** How long (ms) the bars stay after the last interaction while playing. */
    protected static final int DISMISS_CONTROL_TIME = 2500;

    protected Context mContext;
    protected int mCurrentState = -1;
    private long mPlayedMs;
    private long mPlayingSince;
    protected String mOriginUrl;
    protected String mUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected boolean mHadPlay;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View.OnClickListener mBackFromFullScreenListener;

    protected View mStartButton;
    protected View mThumbImageView;
    protected ViewGroup mThumbImageViewLayout;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mBackButton;
    protected View mFullscreenButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected View mLoadingProgressBar;
    protected ProgressBar mBottomProgressBar;

    /** In a full-screen copy: the player it was opened from. */
    private GSYBaseVideoPlayer mSmallPlayer;
    private int mOrientationBeforeFull = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GestureDetector mGestureDetector;

    private final Runnable mDismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
            }
        }
    };

    private final Runnable mPreparedTask = new Runnable() {
        @Override
        public void run() {
            onPrepared();
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The player's layout; 0 builds the plain built-in one. */
    public abstract int getLayoutId();

    /** Inflates the layout and finds the standard widgets. */
    protected void init(Context context) {
        mContext = context;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
            mStartButton = widget("start", View.class);
            mTextureViewContainer = widget("surface_container", ViewGroup.class);
            mThumbImageViewLayout = widget("thumb", ViewGroup.class);
            mTopContainer = widget("layout_top", ViewGroup.class);
            mBottomContainer = widget("layout_bottom", ViewGroup.class);
            mBackButton = widget("back", View.class);
            mTitleTextView = widget("title", TextView.class);
            mFullscreenButton = widget("fullscreen", View.class);
            mProgressBar = widget("progress", SeekBar.class);
            mCurrentTimeTextView = widget("current", TextView.class);
            mTotalTimeTextView = widget("total", TextView.class);
            mLoadingProgressBar = widget("loading", View.class);
            mBottomProgressBar = widget("bottom_progressbar", ProgressBar.class);
        } else {
            buildDefaultLayout(context);
        }
        if (isInEditMode()) {
            return;
        }
        // The seek bar gets no listener, and the time texts and both progress bars are never
        // updated. The library, by contrast, seeks when the bar is dragged (calling
        // onClickSeekbar) and advances the progress while playing.
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(this);
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    touchDoubleUp(e);
                    return super.onDoubleTap(e);
                }
            });
            // Only double taps are handled. The library's swipes that seek, change the volume or
            // change the brightness, and so fire the onTouchScreenSeek callbacks, do not happen
            // here.
            mTextureViewContainer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mGestureDetector.onTouchEvent(event);
                    return false;
                }
            });
        }
        if (mTitleTextView != null && mTitle != null) {
            mTitleTextView.setText(mTitle);
        }
    }

    /** A standard widget of the app's layout, found by its id name (null when absent or of another kind). */
    private <T extends View> T widget(String idName, Class<T> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private void buildDefaultLayout(Context context) {
        float density = getResources().getDisplayMetrics().density;
        int bar = (int) (48 * density);
        setBackgroundColor(Color.BLACK);

        FrameLayout surface = new FrameLayout(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureViewContainer = surface;

        FrameLayout thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageViewLayout = thumb;

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(back, new LinearLayout.LayoutParams(bar, bar));
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.TOP));
        mTopContainer = top;
        mBackButton = back;
        mTitleTextView = title;

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        int pad = (int) (8 * density);
        bottom.setPadding(pad, 0, pad, 0);
        TextView current = new TextView(context);
        current.setTextColor(Color.WHITE);
        current.setText("00:00");
        bottom.addView(current);
        SeekBar progress = new SeekBar(context);
        bottom.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView total = new TextView(context);
        total.setTextColor(Color.WHITE);
        total.setText("00:00");
        bottom.addView(total);
        ImageView fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(fullscreen, new LinearLayout.LayoutParams(bar, bar));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));
        mBottomContainer = bottom;
        mCurrentTimeTextView = current;
        mProgressBar = progress;
        mTotalTimeTextView = total;
        mFullscreenButton = fullscreen;

        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        addView(start, new LayoutParams(bar, bar, Gravity.CENTER));
        mStartButton = start;

        ProgressBar loading = new ProgressBar(context);
        loading.setVisibility(INVISIBLE);
        addView(loading, new LayoutParams(bar, bar, Gravity.CENTER));
        mLoadingProgressBar = loading;

        ProgressBar bottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgress.setVisibility(INVISIBLE);
        addView(bottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density), Gravity.BOTTOM));
        mBottomProgressBar = bottomProgress;
    }

    // ------------------------------------------------------------------ set-up

    /** Sets the video; the player returns to its normal (not started) state. False if that video is already playing. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (mCurrentState == CURRENT_STATE_PLAYING && url != null && url.equals(mOriginUrl)) {
            return false;
        }
        mOriginUrl = url;
        mUrl = url;
        // The cache flag, cache folder and header map are only stored here (and copied to the
        // full-screen player); nothing reads them. The library uses them to cache the video while
        // it plays and to send the headers with the request.
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** As setUp; the real player defers releasing other players until this one starts. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    /** The cover shown before (and, with no renderer, during) playback. */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null) {
            return;
        }
        if (mThumbImageView != null && mThumbImageView.getParent() == mThumbImageViewLayout) {
            mThumbImageViewLayout.removeView(mThumbImageView);
        }
        mThumbImageView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /**
     * Only stored here and copied to the full-screen player; nothing reads it, so full screen
     * never picks its orientation from the video's size as the library does. Only setLockLand
     * changes the orientation here.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /** Called (instead of leaving full screen directly) when the full-screen player's back is pressed. */
    public void setBackFromFullScreenListener(View.OnClickListener listener) {
        mBackFromFullScreenListener = listener;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** The play position in ms: with no decoder, the time spent playing since the video was set up. */
    public long getCurrentPositionWhenPlaying() {
        return mPlayedMs + (mCurrentState == CURRENT_STATE_PLAYING ? SystemClock.uptimeMillis() - mPlayingSince : 0);
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    // ------------------------------------------------------------------ playing

    /** Starts preparing the video, as a click on the cover does. */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
        startDismissControlViewTimer();
    }

    protected void prepareVideo() {
        GSYBaseVideoPlayer previous = GSYVideoManager.getCurrentPlayer();
        if (previous != null && previous != this) {
            previous.onCompletion();
        }
        GSYVideoManager.setCurrentPlayer(this);
        mHandler.removeCallbacks(mPreparedTask);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        // There is no decoder: an empty URL fails, anything else is "prepared" on the next turn.
        mHandler.post(mPreparedTask);
    }

    private void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
            return;
        }
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        startDismissControlViewTimer();
    }

    /** Pauses (the activity going to the background). */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes a paused video. */
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Playback released: back to the normal state, the callback's onComplete told. */
    public void onCompletion() {
        mHandler.removeCallbacks(mPreparedTask);
        cancelDismissControlViewTimer();
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
    }

    // ------------------------------------------------------------------ clicks and touches

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                backFromFull();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                if (mBackFromFullScreenListener != null) {
                    mBackFromFullScreenListener.onClick(v);
                } else {
                    backFromFull();
                }
            }
        } else if (v == mThumbImageViewLayout) {
            if (!TextUtils.isEmpty(mUrl) && mCurrentState == CURRENT_STATE_NORMAL) {
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
                }
                prepareVideo();
            } else {
                clickBlank();
            }
        } else if (v == mTextureViewContainer) {
            clickBlank();
        }
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState < 0) {
            if (mVideoAllCallBack != null) {
                if (mCurrentState == CURRENT_STATE_ERROR) {
                    mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
                }
            }
            prepareVideo();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** A tap on the picture: tells the callback and shows or hides the bars. */
    protected void clickBlank() {
        if (mVideoAllCallBack != null) {
            if (mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
            } else {
                mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
            }
        }
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE
                && mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR) {
            hideAllWidget();
        } else {
            showStateUi();
            startDismissControlViewTimer();
        }
    }

    /** A double tap on the picture: pause or resume. */
    protected void touchDoubleUp(MotionEvent e) {
        if (!mHadPlay) {
            return;
        }
        clickStartIcon();
    }

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mHandler.postDelayed(mDismissControlTask, DISMISS_CONTROL_TIME);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(mDismissControlTask);
    }

    // ------------------------------------------------------------------ state and widgets

    protected void setStateAndUi(int state) {
        if (mCurrentState == CURRENT_STATE_PLAYING && state != CURRENT_STATE_PLAYING) {
            mPlayedMs += SystemClock.uptimeMillis() - mPlayingSince;
        } else if (mCurrentState != CURRENT_STATE_PLAYING && state == CURRENT_STATE_PLAYING) {
            mPlayingSince = SystemClock.uptimeMillis();
        }
        if (state == CURRENT_STATE_NORMAL) {
            mPlayedMs = 0;
        }
        mCurrentState = state;
        if (state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR) {
            cancelDismissControlViewTimer();
        }
        showStateUi();
    }

    private void showStateUi() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Hides the bars and the start button (the thin bottom progress stays). */
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    /** Shows play or pause (or the error mark) on the start button. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause
                    : mCurrentState == CURRENT_STATE_ERROR ? android.R.drawable.ic_dialog_alert
                    : android.R.drawable.ic_media_play);
        }
    }

    protected void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // No renderer: the cover stays as the picture.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPauseShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    protected void changeUiToError() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        updateStartImage();
    }

    // ------------------------------------------------------------------ full screen

    /**
     * Opens a full-screen copy of this player over the activity's content (same video, state, callback
     * and cover). actionBar / statusBar: hide the activity's action bar / status bar meanwhile.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer old = findFullPlayer(content);
        if (old != null) {
            old.removeFull();
        }
        GSYBaseVideoPlayer full = newFullInstance(activity);
        if (full == null) {
            return null;
        }
        full.mSmallPlayer = this;
        full.mIfCurrentIsFullscreen = true;
        full.mOriginUrl = mOriginUrl;
        full.mUrl = mUrl;
        full.mTitle = mTitle;
        full.mCache = mCache;
        full.mCachePath = mCachePath;
        full.mMapHeadData = mMapHeadData;
        full.mHadPlay = mHadPlay;
        full.mLockLand = mLockLand;
        full.mAutoFullWithSize = mAutoFullWithSize;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.mBackFromFullScreenListener = mBackFromFullScreenListener;
        if (full.mTitleTextView != null) {
            full.mTitleTextView.setText(mTitle);
        }
        if (mThumbImageView != null) {
            full.setThumbImageView(mThumbImageView);
        }
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.setStateAndUi(mCurrentState < 0 ? CURRENT_STATE_NORMAL : mCurrentState);
        if (GSYVideoManager.getCurrentPlayer() == this) {
            GSYVideoManager.setCurrentPlayer(full);
        }

        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.mHidActionBar = true;
            }
        }
        if (mLockLand) {
            full.mOrientationBeforeFull = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    /** In a full-screen copy: closes it and hands its state back to the player it came from. */
    protected void backFromFull() {
        if (!mIfCurrentIsFullscreen) {
            return;
        }
        GSYBaseVideoPlayer small = mSmallPlayer;
        removeFull();
        if (small != null) {
            if (mThumbImageView != null) {
                small.setThumbImageView(mThumbImageView);
            }
            small.mHadPlay = mHadPlay;
            small.setStateAndUi(mCurrentState < 0 ? CURRENT_STATE_NORMAL : mCurrentState);
            if (GSYVideoManager.getCurrentPlayer() == this) {
                GSYVideoManager.setCurrentPlayer(small);
            }
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, small != null ? small : this);
        }
    }

    private void removeFull() {
        cancelDismissControlViewTimer();
        mHandler.removeCallbacks(mPreparedTask);
        Activity activity = findActivity(getContext());
        if (activity != null) {
            if (mHidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (mHidActionBar && activity instanceof AppCompatActivity) {
                ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
                if (bar != null) {
                    bar.show();
                }
            }
            if (mLockLand) {
                activity.setRequestedOrientation(mOrientationBeforeFull);
            }
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Leaves full screen, if this is a full-screen copy (the system back key while full screen). */
    public void onBackFullscreen() {
        backFromFull();
    }

    private static GSYBaseVideoPlayer findFullPlayer(ViewGroup content) {
        if (content == null) {
            return null;
        }
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).mIfCurrentIsFullscreen) {
                return (GSYBaseVideoPlayer) child;
            }
        }
        return null;
    }

    private GSYBaseVideoPlayer newFullInstance(Context context) {
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            return constructor.newInstance(context, Boolean.TRUE);
        } catch (ReflectiveOperationException ignored) {
            // No (Context, Boolean) constructor: fall back to (Context).
        }
        try {
            GSYBaseVideoPlayer full = getClass().getConstructor(Context.class).newInstance(context);
            full.mIfCurrentIsFullscreen = true;
            return full;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelDismissControlViewTimer();
        super.onDetachedFromWindow();
    }
}
