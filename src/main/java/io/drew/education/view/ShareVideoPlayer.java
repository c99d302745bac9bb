/*
 * Adapts the GSY standard video player to a layout with share and download buttons and keeps its
 * controls on screen. hideAllWidget is emptied, and the changeUiTo overrides force the start
 * button and the control containers visible in normal, preparing and error states while hiding the
 * start button during buffering. Clicks go first to the base player; then back closes the parent
 * through closeParentListener, share opens a share dialog with thumbUrl and the video URL, and
 * download saves the video through ShareMan. setThumbUrl has to be called before sharing, or the
 * dialog receives null.
 */
package io.drew.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import io.drew.education.R;
import io.drew.education.fragments.DialogFragmentShareVideo;
import io.drew.education.interfaces.ICloseParentListener;
import io.drew.education.logic.ShareMan;
import io.drew.education.util.ViewUtil;

public class ShareVideoPlayer extends StandardGSYVideoPlayer {

    protected View btnShare;
    protected View btnDownload;
    protected String thumbUrl;
    public ICloseParentListener closeParentListener;

    public ShareVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
    public ShareVideoPlayer(Context context) {
        super(context);
    }

    public ShareVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_video_player;
    }

    @Override
    protected void init(Context context) {
        // The superclass sets up the player first; the layout from getLayoutId must contain
        // btn_share and btn_download, since the found views are used without a check.
        super.init(context);
        btnShare = findViewById(R.id.btn_share);
        btnDownload = findViewById(R.id.btn_download);

        // Both buttons use this player as their listener, so their clicks arrive in onClick below.
        btnDownload.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }

    // 不自动隐藏控件
    @Override
    protected void hideAllWidget() {

    }

    @Override
    protected void updateStartImage() {

        // The start button is assumed to be an ImageView; playing shows the pause icon, an error
        // the error selector, and every other state the play icon.
        ImageView imageView = (ImageView) mStartButton;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(R.drawable.ic_ai_pause);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            imageView.setImageResource(R.drawable.video_click_error_selector);
        } else {
            imageView.setImageResource(R.drawable.ic_ai_play);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();

        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The base player handles its own controls first; the id checks below only add behaviour
        // for back, share and download.
        super.onClick(v);
        int i = v.getId();
        if (i == io.drew.education.R.id.back) {
            if (closeParentListener != null) {
                closeParentListener.close();
            }
        } else if (i == io.drew.education.R.id.btn_share) {
            DialogFragmentShareVideo.show(ViewUtil.getTopFragmentActivity(), thumbUrl,mOriginUrl);
        } else if (i == io.drew.education.R.id.btn_download) {
            ShareMan.getIntance().saveVideoToPhone(mOriginUrl);
        }
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();

        // INVISIBLE keeps the start button's layout space while buffering, so the controls around
        // it do not shift.
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();

        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    /**
     * Both control containers are hidden or shown together; INVISIBLE keeps their space so the
     * video area stays the same size.
     */
    protected void hideAllWidgetMine() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mTopContainer, INVISIBLE);
    }

    protected void showAllWidgetMine() {
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
