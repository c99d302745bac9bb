/*
 * Tile for one participant's video. init inflates the given layout into this view and binds
 * tv_name, iv_state and layout_video, so it must run before any other method. The video is held as
 * the only child of layout_video: setAgoraTextureView replaces it and getSurfaceView reads it
 * back. muteVideo hides that container and shows a no-camera icon.
 */
package io.drew.education.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.agora.rtc.mediaio.AgoraTextureView;
import io.drew.education.R;

public class RtcVideoViewNew extends ConstraintLayout {
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.iv_state)
    public ImageView iv_state;
    @BindView(R.id.layout_video)
    protected FrameLayout layout_video;

    public RtcVideoViewNew(Context context) {
        super(context);
    }

    public RtcVideoViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtcVideoViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with this view as the parent, then binds the annotated fields. Until that happens
     * the fields are null and the other methods fail.
     */
    public void init(int resource, boolean showAudioButton) {
        inflate(getContext(), resource, this);
        ButterKnife.bind(this);
    }

    public void setAgoraTextureView(AgoraTextureView agoraTextureView) {
        // Removes the old child first so at most one texture view sits at index 0; passing null
        // just empties the container.
        layout_video.removeAllViews();
        if (agoraTextureView != null) {
            layout_video.addView(agoraTextureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * The cast relies on setAgoraTextureView being the only thing that adds children to
     * layout_video.
     */
    public AgoraTextureView getSurfaceView() {
        if (layout_video.getChildCount() > 0) {
            return (AgoraTextureView) layout_video.getChildAt(0);
        } else {
            return null;
        }
    }

    public void setName(String name) {
        tv_name.setText(name);
    }

    public void muteVideo(boolean mute) {
        layout_video.setVisibility(mute ? GONE : VISIBLE);
        // Resource id 0 clears the icon when video is unmuted.
        iv_state.setImageResource(mute ? R.drawable.ic_student_nocamera : 0);
    }

    public boolean isAudioMuted() {
        return true;
    }

    public boolean isVideoMuted() {
        return true;
    }

    public void muteAudio(boolean mute) {
    }

}
