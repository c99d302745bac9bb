/*
 * Attaches Agora texture views to RtcVideoView widgets and registers them with the shared
 * RtcManager. One path handles the local camera preview and one handles a remote user's stream.
 * Both create a texture view only when the widget has none, so later calls reuse it, and both end
 * by applying the user's mirror setting.
 */
package io.drew.education.classroom.mediator;

import io.agora.rtc.mediaio.AgoraTextureView;
import io.drew.education.classroom.bean.user.User;
import io.drew.education.classroom.widget.RtcVideoView;
import io.drew.sdk.manager.RtcManager;

public class VideoMediator {


    public static void setupLocalVideo(RtcVideoView view, User user) {
        RtcManager rtcManager = RtcManager.instance();

        // Setup local video to render your local camera preview
        if (view.getSurfaceView() == null) {

            view.setAgoraTextureView(new AgoraTextureView(view.getContext()));
        }
        rtcManager.setLocalTextureView(view.getSurfaceView());
        rtcManager.startPreview();

        dealMirror(user, view);
    }

    public static void setupRemoteVideo(RtcVideoView view, User user) {
        RtcManager rtcManager = RtcManager.instance();

            if (view.getSurfaceView() == null) {
                view.setAgoraTextureView(new AgoraTextureView(view.getContext()));
            }
            // The remote stream is bound by user.uid, so a reused widget shows whichever user it
            // was last set up for.
            rtcManager.setTextureView(view.getSurfaceView(), user.uid);
            RtcManager.instance().setRemoteVideoStreamType(user.uid, 0);
            dealMirror(user, view);
        };


    // Flips the video horizontally when the user has mirroring enabled
    private static void dealMirror(User user,RtcVideoView view) {
        // Any mirror value other than 1 sets the scale back to 1, which undoes an earlier flip on
        // a reused view.
        if (user.mirror==1){
            view.getSurfaceView().setScaleX(-1);
        }else {
            view.getSurfaceView().setScaleX(1);
        }

    }
}
