package io.drew.education.util;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;

import io.drew.base.MyLog;

/**
 * One player for the app's voice comments and recordings: a new play stops the one before it, so
 * two voices never sound together. Playback is reported either to an
 * {@link AudioPlayerStatusListener} or through a GIF (its animation runs while the voice plays).
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    private MediaPlayer mediaPlayer;
    /** Source of the current playback, null when idle. */
    private String currentPath;
    private AudioPlayerStatusListener currentListener;
    private ImageView currentGifView;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private AudioPlayer() {
    }

    public interface AudioPlayerStatusListener {
        /** Playback ended, failed or was stopped. */
        void onComplete();

        /** Playback started. */
        void onPlaying();
    }

    /**
     * Plays {@code path} (a URL or a local file) and animates {@code gifView} while it plays. The
     * GIF is stopped again when the voice ends or is stopped.
     */
    public void playAudio(final ImageView gifView, String path) {
        play(path, null, gifView);
    }

    /**
     * Plays {@code path} (a URL or a local file). Tapping the source that is playing stops it.
     */
    public void playAudio(String path, AudioPlayerStatusListener listener) {
        play(path, listener, null);
    }

    private void play(String path, AudioPlayerStatusListener listener, ImageView gifView) {
        boolean samePlaying = isPlaying() && path != null && path.equals(currentPath)
                && listener == null && gifView == currentGifView;
        boolean sameListenerPlaying = isPlaying() && path != null && path.equals(currentPath)
                && listener != null && currentListener != null && gifView == null;
        // A second tap on the voice that is playing stops it.
        if (samePlaying || sameListenerPlaying) {
            stopPlayAudio();
            return;
        }
        stopPlayAudio();
        if (TextUtils.isEmpty(path)) {
            if (listener != null) listener.onComplete();
            return;
        }
        currentPath = path;
        currentListener = listener;
        currentGifView = gifView;

        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mediaPlayer) return;
                    mp.start();
                    startGif();
                    if (currentListener != null) currentListener.onPlaying();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp != mediaPlayer) return;
                    stopPlayAudio();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    MyLog.e("AudioPlayer error " + what + "," + extra + " " + currentPath);
                    if (mp == mediaPlayer) stopPlayAudio();
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            MyLog.e("AudioPlayer can't play " + path + ": " + e.getMessage());
            stopPlayAudio();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Stops and releases the current playback, if any, and reports its end. */
    public void stopPlayAudio() {
        MediaPlayer player = mediaPlayer;
        AudioPlayerStatusListener listener = currentListener;
        mediaPlayer = null;
        currentListener = null;
        currentPath = null;
        if (player != null) {
            try {
                if (player.isPlaying()) player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
        stopGif();
        currentGifView = null;
        if (listener != null) listener.onComplete();
    }

    private void startGif() {
        Animatable animatable = gifAnimatable();
        if (animatable != null && !animatable.isRunning()) animatable.start();
    }

    private void stopGif() {
        Animatable animatable = gifAnimatable();
        if (animatable != null) animatable.stop();
    }

    private Animatable gifAnimatable() {
        if (currentGifView == null) return null;
        Drawable drawable = currentGifView.getDrawable();
        return drawable instanceof Animatable ? (Animatable) drawable : null;
    }
}
