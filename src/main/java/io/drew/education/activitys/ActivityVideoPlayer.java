/*
 * Plays one video described by the intent's extras in a GSY player that is added to the root
 * layout at full size. The "action" extra picks the player: an EmptyControlVideo by default, or a
 * ShareVideoPlayer for ACTION_SHARE, which gets the thumbnail and can close the activity itself.
 * Other extras choose full screen, autoplay and whether the activity ends when playback completes.
 * Pause and resume are forwarded to the shared GSYVideoManager. Back and destroy release all
 * videos.
 */
package io.drew.education.activitys;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.drew.base.ScheduleMan;
import io.drew.education.R;
import io.drew.education.base.BaseActivity;
import io.drew.education.interfaces.ICloseParentListener;
import io.drew.education.util.GlideUtils;
import io.drew.education.view.EmptyControlVideo;
import io.drew.education.view.ShareVideoPlayer;

public class ActivityVideoPlayer extends BaseActivity {
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;

    /**
     * Only the two ACTION constants assign this, so any other "action" value leaves it null.
     */
    StandardGSYVideoPlayer vp_player;
    private String videoUrl;
    private String title;
    private String thumbUrl;
    private boolean fullScreen;
    private boolean autoPlay;
    private boolean closeWhenComplete;
    /**
     * Read from the "action" extra, and ACTION_DEFAULT when that extra is absent.
     */
    private int action;

    public static final int ACTION_DEFAULT = 0;
    public static final int ACTION_SHARE = 1;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        thumbUrl = intent.getStringExtra("thumb");
        action = intent.getIntExtra("action", ACTION_DEFAULT);
        // The fullscreen, closeWhenComplete and autoPlay extras all default to true. For example,
        // an intent holding only "url" plays at once, in full screen, and closes the activity when
        // the video ends.
        fullScreen = intent.getBooleanExtra("fullscreen", true);
        closeWhenComplete = intent.getBooleanExtra("closeWhenComplete", true);
        autoPlay = intent.getBooleanExtra("autoPlay", true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        hideActionBar();
        setStatusBarFullTransparent();

        switch (action){
            case ACTION_DEFAULT:
                vp_player = new EmptyControlVideo(this);
                break;
            case ACTION_SHARE:
                ShareVideoPlayer shareVideoPlayer = new ShareVideoPlayer(this);
                // Lets the share player end this activity from inside its own UI.
                shareVideoPlayer.closeParentListener = new ICloseParentListener() {
                    @Override
                    public void close() {
                        finish();
                    }
                };
                shareVideoPlayer.setThumbUrl(thumbUrl);
                vp_player = shareVideoPlayer;
                break;
        }

        // The player is added before its layout params are read, because the RelativeLayout parent
        // is what supplies the RelativeLayout.LayoutParams cast below.
        rl_root.addView(vp_player);

        //播放器铺满父布局
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vp_player.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Stops full-screen orientation from following the video's size, and together with
        // setLockLand(true) below keeps full screen in landscape.
        vp_player.setAutoFullWithSize(false);
        //退出全屏时按返回键处理
        vp_player.setBackFromFullScreenListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Of all these callbacks only onAutoComplete acts; the rest are left empty.
        vp_player.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // When closeWhenComplete is false, the activity stays open after playback ends.
                if(closeWhenComplete)
                    finish();
            }

            @Override
            public void onComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });

        // Without a "thumb" extra no cover image view is set on the player.
        if(thumbUrl != null){
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            vp_player.setThumbImageView(imageView);
            GlideUtils.loadImg(this, thumbUrl, imageView);
        }

        vp_player.setLockLand(true);

        //延时开始播放
        ScheduleMan.getInstance().scheduleOnce(100L, new ScheduleMan.IUpdate() {
            @Override
            public void update(float progress) {
                //自动开始播放
                if (autoPlay)
                    vp_player.startPlayLogic();
            }
        });

        //自动播放时立即准备，否则延迟准备
        if(autoPlay)
            vp_player.setUp(videoUrl, true, null, null, title);
        else
            vp_player.setUpLazy(videoUrl, true, null, null, title);
        // When fullscreen is false, the video plays inside rl_root at match-parent size.
        if(fullScreen)
            vp_player.startWindowFullscreen(this, false, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The manager is shared, so this pauses whichever video it currently holds, not only
        // vp_player.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // Callbacks are detached before release, so onAutoComplete cannot call finish during
        // teardown.
        vp_player.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases again for exits that skip onBackPressed, such as the share player's close or
        // closing on completion.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
