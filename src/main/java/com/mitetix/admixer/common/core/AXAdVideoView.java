/*
 * Plays the ad video as soon as it is prepared and reports its progress as event ids to the
 * handler: 1004 when playback starts, 1006 at the end and 1005 on a tap that opened the click URL.
 * Every report has error code 0 and no parameter.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * Plays a video ad: displayed when it starts, completion at its end, a tap opens the click URL.
 */
public class AXAdVideoView extends VideoView {
    private final AdEventHandler eventHandler;
    private final String clickUrl;

    AXAdVideoView(Context context, String videoUrl, String clickUrl, AdEventHandler eventHandler) {
        super(context);
        this.eventHandler = eventHandler;
        this.clickUrl = clickUrl;
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                start();
                report(1004);
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                report(1006);
            }
        });
        // Listeners are set before the path so preparation cannot complete unobserved.
        setVideoPath(videoUrl);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lifting counts as a tap, and 1005 goes out only when a browser accepted
        // the link.
        if (event.getAction() == MotionEvent.ACTION_UP && BrowserList.openUrl(getContext(), clickUrl)) {
            report(1005);
        }
        // Returning true without calling super consumes every touch, so the ACTION_DOWN is claimed
        // and the later ACTION_UP is delivered here.
        return true;
    }

    public void onPause() {
        pause();
    }

    private void report(int event) {
        if (eventHandler != null) eventHandler.handleSingleEvent(event, 0, 0, null);
    }
}
