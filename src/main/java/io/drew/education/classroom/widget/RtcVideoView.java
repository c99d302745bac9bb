/*
 * Provides a container for one video stream with a name label and a state icon. Callers pass a
 * layout resource to init, which inflates the layout and binds its child views; every other method
 * relies on those bound fields, so init must run first. The video frame holds at most one
 * AgoraTextureView, which setAgoraTextureView replaces or clears and getSurfaceView reads back.
 */
package io.drew.education.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.agora.rtc.mediaio.AgoraTextureView;
import io.drew.education.R;

public class RtcVideoView extends ConstraintLayout {
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.relay_video)
    protected RelativeLayout relay_video;
    @BindView(R.id.iv_state)
    public ImageView iv_state;
    @BindView(R.id.layout_video)
    protected FrameLayout layout_video;

    public RtcVideoView(Context context) {
        super(context);
    }

    public RtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RtcVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the given layout as children of this view; ButterKnife then fills the fields from
     * that layout.
     */
    public void init(int layoutId) {
        inflate(getContext(), layoutId, this);
        ButterKnife.bind(this);
    }

    public void setName(String name){
        tv_name.setText(name);
    }
    public AgoraTextureView getSurfaceView() {
        // The cast assumes the only child was added by setAgoraTextureView; returns null when
        // there is no video.
        if (layout_video.getChildCount() > 0){
            return (AgoraTextureView) layout_video.getChildAt(0);
        }
        return null;
    }
    public void setAgoraTextureView(AgoraTextureView surfaceView) {
        // Clearing first keeps the frame to a single child, which getSurfaceView depends on;
        // passing null just empties it.
        layout_video.removeAllViews();
        if (surfaceView != null) {
            layout_video.addView(surfaceView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    public void setNoCamera(){
        layout_video.removeAllViews();
    }


}
