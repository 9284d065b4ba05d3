/* Stand-in for ExoPlayer 2 (not served): no decoder; see SimpleExoPlayer. */
package com.google.android.exoplayer2;

import android.os.Handler;

/** A message that the player hands to its target on the handler once playback reaches the position. */
public final class PlayerMessage {
    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    final Target target;
    private final SimpleExoPlayer player;
    Handler handler;
    long positionMs;
    boolean deleteAfterDelivery = true;

    PlayerMessage(SimpleExoPlayer player, Target target) {
        this.player = player;
        this.target = target;
    }

    /**
     * The setters here still work after send(), unlike ExoPlayer, which throws
     * IllegalStateException once a message is sent.
     */
    public PlayerMessage setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public PlayerMessage setPosition(long positionMs) {
        this.positionMs = positionMs;
        return this;
    }

    public PlayerMessage setDeleteAfterDelivery(boolean deleteAfterDelivery) {
        this.deleteAfterDelivery = deleteAfterDelivery;
        return this;
    }

    public PlayerMessage send() {
        player.messages.add(this);
        return this;
    }

    public PlayerMessage cancel() {
        player.messages.remove(this);
        return this;
    }
}
