/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer (the library is not served). It decodes nothing:
 * prepare() makes it READY, playWhenReady starts and stops "playback" (isPlaying, a first
 * rendered frame), and the position stays at 0, so only messages at position 0 are delivered.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            // The context is never used: build() returns a player that decodes nothing.
            return new SimpleExoPlayer();
        }
    }

    final List<PlayerMessage> messages = new ArrayList<>();
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final List<VideoListener> videoListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private float volume = 1f;
    private boolean playWhenReady;
    private boolean playing;
    private boolean firstFrameRendered;
    private int playbackState = STATE_IDLE;

    public void prepare(MediaSource mediaSource) {
        // Goes straight to READY without BUFFERING and reads nothing from the source, unlike
        // ExoPlayer, which loads the media first.
        setState(STATE_READY);
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public PlayerMessage createMessage(PlayerMessage.Target target) {
        return new PlayerMessage(this, target);
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        handler.post(this::updatePlaying);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    /**
     * An empty body, whereas ExoPlayer moves playback to positionMs.
     */
    public void seekTo(long positionMs) {
    }

    public void release() {
        listeners.clear();
        videoListeners.clear();
        messages.clear();
        playbackState = STATE_IDLE;
    }

    private void setState(int state) {
        playbackState = state;
        handler.post(() -> {
            for (Player.EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(playWhenReady, state);
            updatePlaying();
        });
    }

    private void updatePlaying() {
        boolean now = playWhenReady && playbackState == STATE_READY;
        if (now == playing) return;
        playing = now;
        for (Player.EventListener l : new ArrayList<>(listeners)) l.onIsPlayingChanged(now);
        if (!now) return;
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            for (VideoListener l : new ArrayList<>(videoListeners)) l.onRenderedFirstFrame();
        }
        for (PlayerMessage m : new ArrayList<>(messages)) {
            if (m.positionMs > 0) continue;
            if (m.deleteAfterDelivery) messages.remove(m);
            Handler h = m.handler != null ? m.handler : handler;
            h.post(() -> {
                try {
                    // Always type 0 and a null payload, where ExoPlayer passes the message's own
                    // type and payload.
                    m.target.handleMessage(0, null);
                } catch (ExoPlaybackException ignored) {
                }
            });
        }
    }
}
