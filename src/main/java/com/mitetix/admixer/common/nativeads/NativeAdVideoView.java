/*
 * Plays the first media file of a VideoAdAsset inside a black RelativeLayout and reports playback
 * both to the VAST tracking URLs and to a listener reached by reflection. Attaching to a window
 * runs createView, which builds the VideoView and its overlay buttons and sets the video path.
 * When the player is prepared, onPrepared seeks, starts playback once the seek completes, and
 * schedules a DelayedCommand tagged CID_TRACKER. Each time that command completes, onComplete
 * fires quartile and progress trackers, reschedules itself every 500 ms and runs a second command
 * tagged CID_TIMER for the skip countdown. Completion, error and skip all go through stopVideo,
 * which cancels both commands and removes the views, while boolean flags keep the one-shot
 * trackers from repeating.
 */
package com.mitetix.admixer.common.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.ConfigCommand;
import com.mitetix.admixer.common.command.DelayedCommand;
import com.mitetix.admixer.common.core.AdImages;
import com.mitetix.admixer.common.core.BrowserList;
import com.mitetix.admixer.common.util.DisplayUtils;
import com.mitetix.admixer.common.util.TimeStamp;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Objects;

public class NativeAdVideoView extends RelativeLayout implements Command.OnCommandCompletedListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Tags that onComplete reads to tell the skip-countdown timer (CID_TIMER) from the playback
     * tracker poll (CID_TRACKER).
     */
    private static final int CID_TIMER = 2;
    private static final int CID_TRACKER = 1;
    /**
     * Top of the 0 to 100 scale that setVolume takes: 100 gives full player volume and 0 gives
     * silence.
     */
    private static final int MAX_VOLUME = 100;

    private Context context;
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private VideoAdAsset videoAdAsset;
    private boolean isComplete;
    private boolean isSendStarted;
    private boolean isSendImpressed;
    private boolean isSendFirst;
    private boolean isSendMidPoint;
    private boolean isSendThird;
    private boolean isSendSkip;
    private boolean isDisplayed;
    /**
     * Any object with a public responseAXEvent(Object, String, Integer, Object) method; it is only
     * reached through reflection in responseEvent, so no interface is enforced.
     */
    private Object listener;
    private boolean isClick;
    private DelayedCommand trackingCommand;
    private DelayedCommand timerCommand;
    /**
     * Duration and quartile marks, all in whole seconds, filled in onPrepared and compared with
     * the polled playback position.
     */
    private int complete;
    private int firstQuartile;
    private int midpoint;
    private int thirdQuartile;
    /**
     * Seconds from the start before skipping is allowed; set by setSkipOffSet, and a value of 0 or
     * less keeps the skip button hidden.
     */
    private int skippOffSet;
    /**
     * Playback point in whole seconds, written by onPause and passed to seekTo in onPrepared; it
     * is 0 on first playback.
     */
    private int position;
    private boolean isClickTracking;
    private boolean isMute;

    private ImageView btnSkip;
    private ImageView ivClickThrough;
    private ImageView ivClose;
    private ImageView ivMute;

    /**
     * Size reported by the prepared MediaPlayer; it stays 0 until onPrepared, which makes the
     * getters fall back to the background drawable.
     */
    private int videoWidth;
    private int videoHeight;

    public NativeAdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public NativeAdVideoView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reports onFailedToReceiveAd when no asset was set. The order of the steps matters: the
     * click-through and mute buttons align to videoView's id, and setSkipOffSet places the skip
     * button relative to ivClickThrough's id, so reordering would dereference null views.
     */
    private void createView() {
        if (videoAdAsset == null) {
            AdMixerLog.d("AdMixer NativeVideoAd Load Failed : errorCode - 1, errorMsg : VAST Error");
            responseEvent("onFailedToReceiveAd", 1, "VAST Error");
            return;
        }

        setContainer();
        setVideoView();
        setClickThroughButton();
        setMuteButton();
        setSkipOffSet();
        playVideo();
    }

    private void onPause() {
        if (videoView != null) {
            // Stored in whole seconds, e.g. 12345 ms becomes 12.
            position = videoView.getCurrentPosition() / 1000;
            videoView.pause();
            sendTracker(VideoAdAsset.TrackingEvent.PAUSE.toString(), "");
        }
    }

    private void playVideo() {
        // Only the first media file is used; setting the path begins preparation, which continues
        // in onPrepared.
        videoView.setVideoPath(videoAdAsset.getMediaFileList().get(0));
        videoView.requestFocus();
    }

    /**
     * Looks up responseAXEvent on the listener's runtime class on every call and passes this view,
     * the event name, the id and a payload. A missing method or a thrown exception is only
     * printed, so the event is dropped.
     */
    @SuppressWarnings("unchecked")
    private void responseEvent(String methodName, int id, Object object) {
        if (listener != null) {
            try {
                Method method = listener.getClass().getMethod("responseAXEvent", new Class[]{Object.class, String.class, Integer.class, Object.class});
                method.invoke(listener, new Object[]{this, methodName, id, object});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps an event name to its URL list. error, impression and clickTracking have their own
     * lists; progress looks up extra, an offset in seconds as text, in the progress map; any other
     * name is looked up in the tracking event map. A name with no list sends nothing, and each
     * non-empty URL is fired as its own ConfigCommand that reports back to this view.
     */
    private void sendTracker(String eventName, String extra) {
        ArrayList<String> urlList = null;

        switch (eventName) {
            case "error":
                urlList = videoAdAsset.getError();
                break;
            case "impression":
                urlList = videoAdAsset.getImpression();
                break;
            case "clickTracking":
                urlList = videoAdAsset.getClickTracking();
                break;
            case "progress":
                urlList = videoAdAsset.getTrackingEventProgressList().get(extra);
                break;
            default:
                urlList = videoAdAsset.getTrackingEventList().get(eventName);
                break;
        }

        if (urlList != null) {
            AdMixerLog.d("sendTracker : " + eventName);
            for (int i = 0; i < urlList.size(); i++) {
                if (!TextUtils.isEmpty(urlList.get(i))) {
                    ConfigCommand configCommand = new ConfigCommand(context, this);
                    configCommand.setUrl(urlList.get(i));
                    configCommand.execute();
                }
            }

        }

    }

    private void setClickThroughButton() {
        if (ivClickThrough == null) {
            ivClickThrough = new ImageView(context);
            ivClickThrough.setId(View.generateViewId());
            ivClickThrough.setOnClickListener(v -> {
                // Opens the first click-through URL on every tap, while the onClickedAd event and
                // the click-tracking URLs below go out at most once each.
                BrowserList.openUrl(context, Objects.requireNonNull(videoAdAsset.getClickThrough().get(0)));

                if (!isClick) {
                    isClick = true;
                    responseEvent("onClickedAd", 0, null);
                }
                if (!isClickTracking) {
                    isClickTracking = true;
                    sendTracker("clickTracking", "");
                }
            });
            ivClickThrough.setImageBitmap(AdImages.getClickThroughIcon());
            ivClickThrough.setAdjustViewBounds(true);
            ivClickThrough.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_RIGHT, videoView.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());
            ivClickThrough.setLayoutParams(params);
            // Hidden when the asset has no click-through URL, so the button can only be tapped
            // when get(0) has a URL to return.
            ivClickThrough.setVisibility(videoAdAsset.getClickThrough().isEmpty() ? GONE : VISIBLE);
            addView(ivClickThrough, params);
        }
    }

    private void setContainer() {
        setBackgroundColor(Color.parseColor("#000000"));

    }

    private void setMute() {
        ivMute.setImageBitmap(AdImages.getMuteIcon());

        // setVolume(0) maps to silence; the icon and isMute change together so that the toggle in
        // setMuteButton flips correctly on the next tap.
        setVolume(0);
        isMute = true;

        sendTracker(VideoAdAsset.TrackingEvent.MUTE.toString(), "");
    }

    private void setMuteButton() {
        if (ivMute == null) {
            ivMute = new ImageView(context);
            // Toggles on isMute; both branches also send the MUTE or UN_MUTE tracker.
            ivMute.setOnClickListener(v -> {
                if (isMute) setUnMute();
                else setMute();
            });

            ivMute.setImageBitmap(AdImages.getUnmuteIcon());

            // A 34 dp square at the bottom-left of the video, with 10 dp of padding on the left
            // and bottom that insets the icon.
            LayoutParams params = new LayoutParams(DisplayUtils.dpToPx(getContext(), 34), DisplayUtils.dpToPx(getContext(), 34));
            params.addRule(RelativeLayout.ALIGN_LEFT, videoView.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());

            int padding = DisplayUtils.dpToPx(context, 10);
            ivMute.setPadding(padding, 0, 0, padding);
            ivMute.setAdjustViewBounds(true);
            ivMute.setLayoutParams(params);
            ivMute.setVisibility(VISIBLE);
            addView(ivMute, params);
        }
    }

    private void setSkipOffSet() {

        // Defaults to 3 seconds unless the asset gives a skip offset, which TimeStamp.toSeconds
        // converts.
        skippOffSet = 3;
        if (!TextUtils.isEmpty(videoAdAsset.getSkipOffset())) {
            skippOffSet = TimeStamp.toSeconds(videoAdAsset.getSkipOffset());
        }


        if (btnSkip == null) {
            btnSkip = new ImageView(context);
            btnSkip.setAdjustViewBounds(true);
            btnSkip.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            params.addRule(RelativeLayout.ALIGN_BOTTOM, videoView.getId());
            // Placed to the left of the click-through button, which is why ivClickThrough must
            // exist before this runs.
            params.addRule(RelativeLayout.START_OF, ivClickThrough.getId());

            btnSkip.setLayoutParams(params);
            // Stays hidden until the first CID_TIMER tick in onComplete shows it.
            btnSkip.setVisibility(GONE);
            addView(btnSkip, params);
        }
    }

    private void setUnMute() {
        ivMute.setImageBitmap(AdImages.getUnmuteIcon());

        setVolume(MAX_VOLUME);
        isMute = false;

        sendTracker(VideoAdAsset.TrackingEvent.UN_MUTE.toString(), "");
    }

    private void setVideoView() {
        if (videoView == null) {
            videoView = new VideoView(context);
            videoView.setId(View.generateViewId());
            videoView.setZOrderMediaOverlay(true);
            videoView.setKeepScreenOn(true);
            // All four callbacks return to this view: onPrepared continues the start sequence, and
            // onCompletion and onError both tear down through stopVideo.
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnInfoListener(this);

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(videoView, params);
        }
    }

    /**
     * Maps a 0 to 100 level to player gain on a logarithmic curve, 1 - ln(100 - value) / ln(100).
     * For 90 the attenuation is 10, and ln 10 / ln 100 = 0.5, so the gain is 0.5; 100 gives 1 and
     * 0 gives 0. Nothing happens until onPrepared supplies mediaPlayer.
     */
    private void setVolume(int value) {
        if (mediaPlayer != null) {
            int attenuation = MAX_VOLUME - value;
            // Avoids ln(0) when value equals MAX_VOLUME, which would be negative infinity.
            double log1 = (attenuation > 0) ? Math.log((attenuation)) : 0;
            double log2 = Math.log((MAX_VOLUME));

            float volume = (float) (1 - (log1 / log2));
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void stopVideo() {
        // Both commands are cancelled first, so no pending tick runs against videoView after it is
        // removed and nulled below.
        if (trackingCommand != null) {
            trackingCommand.cancel();
            trackingCommand = null;
        }

        if (timerCommand != null) {
            timerCommand.cancel();
            timerCommand = null;
        }


        if (videoView != null) {
            videoView.stopPlayback();
        }

        if (btnSkip != null) {
            btnSkip.setVisibility(GONE);
        }

        if (ivMute != null) {
            ivMute.setVisibility(GONE);
        }

        // Removing and nulling these lets a later createView rebuild the video, click and mute
        // views. btnSkip is kept and only hidden.
        removeView(videoView);
        removeView(ivClickThrough);
        removeView(ivMute);
        videoView = null;
        mediaPlayer = null;

        ivClickThrough = null;
        ivMute = null;
    }

    /**
     * Until onPrepared sets videoHeight, returns the background drawable's intrinsic height
     * instead; NativeMainAdView only uses the result when both sides are positive.
     */
    public int getVideoHeight() {
        if (videoHeight == 0) {
            Drawable drawable = getBackground();
            if (drawable != null) {
                return drawable.getIntrinsicHeight();
            }
        }
        return videoHeight;
    }

    /**
     * Same fallback as getVideoHeight, applied to the width.
     */
    public int getVideoWidth() {
        if (videoWidth == 0) {
            Drawable drawable = getBackground();
            if (drawable != null) {
                return drawable.getIntrinsicWidth();
            }
        }
        return videoWidth;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        AdMixerLog.d("NativeVideoAd onAttachedToWindow");

        // createView runs on every attach while isDisplayed is false.
        if (!isDisplayed) {
            createView();
        }
    }

    @Override
    public void onComplete(Command command) {
        // Tracker poll: it stops rescheduling itself once the view is gone or not playing, so a
        // pause or stopVideo ends the loop.
        if (command.getTag() == CID_TRACKER) {
            if (videoView == null || !videoView.isPlaying()) {
                AdMixerLog.d(" MediaPlayer : " + (videoView == null ? " null " : "isPlaying : " + videoView.isPlaying()));
                return;
            }

            int currentPosition = videoView.getCurrentPosition() / 1000;

            // Position 0 is skipped, so for a clip under 4 seconds, whose firstQuartile computes
            // to 0, that tracker never fires. The else-if chain fires at most one quartile per
            // tick.
            if (currentPosition > 0) {

                if (currentPosition == firstQuartile && !isSendFirst) {
                    isSendFirst = true;
                    sendTracker(VideoAdAsset.TrackingEvent.FIRST_QUARTILE.toString(), "");

                } else if (currentPosition == midpoint && !isSendMidPoint) {
                    isSendMidPoint = true;
                    sendTracker(VideoAdAsset.TrackingEvent.MID_POINT.toString(), "");

                } else if (currentPosition == thirdQuartile && !isSendThird) {
                    isSendThird = true;
                    sendTracker(VideoAdAsset.TrackingEvent.THIRD_QUARTILE.toString(), "");
                }
            }

            // Tracking Events (ex. <Tracking event="progress" offset="00:00:05.000">VAST Tracking Event progress.</Tracking>)
            if (videoAdAsset.getTrackingEventProgressList() != null) {
                // Progress offsets are keyed by whole seconds as text. Removing the entry after
                // sending stops the same offset from firing again on the next 500 ms poll within
                // that second.
                if (videoAdAsset.getTrackingEventProgressList().get(String.valueOf(currentPosition)) != null) {
                    sendTracker("progress", String.valueOf(currentPosition));
                    videoAdAsset.getTrackingEventProgressList().remove(String.valueOf(currentPosition));
                }
            }

            // Reschedules itself every 500 ms and kicks the skip timer with no delay, so the
            // countdown refreshes on each poll.
            if (trackingCommand == null) {
                trackingCommand = new DelayedCommand(500, this);
                trackingCommand.setTag(CID_TRACKER);
            }
            trackingCommand.execute();

            if (timerCommand == null) {
                timerCommand = new DelayedCommand(0, this);
                timerCommand.setTag(CID_TIMER);
            }
            timerCommand.execute();
        }

        if (command.getTag() == CID_TIMER) {
            // Counts skippOffSet minus the current second, e.g. offset 5 at second 2 shows 3. When
            // the counter reaches 0 the button gets its click listener and the timer command is
            // released; later polls recreate it, but once the counter is negative neither branch
            // runs.
            if (skippOffSet > 0) {
                btnSkip.setVisibility(VISIBLE);
                int currentPosition = videoView.getCurrentPosition() / 1000;
                int counter = skippOffSet - currentPosition;

                if (counter > 0) {
                    btnSkip.setImageBitmap(AdImages.getSkipIcon(counter));

                } else if (counter == 0) {
                    btnSkip.setImageBitmap(AdImages.getSkipIcon(0));
                    btnSkip.setOnClickListener(v -> {
                        // A skip is handled once: playback is torn down before the SKIP tracker
                        // and the onSkipped event go out.
                        if (!isSendSkip) {
                            isSendSkip = true;
                            stopVideo();
                            sendTracker(VideoAdAsset.TrackingEvent.SKIP.toString(), "");
                            responseEvent("onSkipped", 0, null);
                        }
                    });

                    timerCommand.cancel();
                    timerCommand = null;
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Tears down first. The COMPLETE and videoCompleteCallback trackers are guarded to fire
        // once, but onCompletion reaches the listener on every call.
        stopVideo();
        if (!isComplete) {
            isComplete = true;
            sendTracker(VideoAdAsset.TrackingEvent.COMPLETE.toString(), "");
            sendTracker("videoCompleteCallback", "");
        }
        responseEvent("onCompletion", 0, null);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AdMixerLog.d("MediaPlayer Error : what = " + what + " / extra = " + extra);
        stopVideo();
        sendTracker("error", "");
        responseEvent("onFailedToReceiveAd", 1, "mediaPlayer Error");
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                AdMixerLog.d("MediaPlayer MEDIA_INFO_VIDEO_RENDERING_START");

                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                AdMixerLog.d("MediaPlayer MEDIA_INFO_BUFFERING_START");

                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                AdMixerLog.d("MediaPlayer MEDIA_INFO_BUFFERING_END");

                break;
        }
        // Only logs; returning false leaves the info event unhandled.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // The parameter shadows the field, hence the qualified assignment; setVolume relies on
            // this reference.
            NativeAdVideoView.this.mediaPlayer = mediaPlayer;

            if (videoView != null && mediaPlayer != null) {
                // All marks are whole seconds, e.g. a 20500 ms clip gives complete 20 and
                // quartiles 5, 10 and 15.
                complete = videoView.getDuration() / 1000;
                firstQuartile = complete / 4;
                midpoint = complete / 2;
                thirdQuartile = complete * 3 / 4;

                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();

                // Start, the one-shot trackers and the tracking poll all begin only after the
                // seekTo(position) below finishes.
                mediaPlayer.setOnSeekCompleteListener(mediaPlayer1 -> {
                    videoView.start();

                    // after the first start, re-apply the current mute state
                    if (isSendStarted) {
                        // Each restart after the first also sends the MUTE or UN_MUTE tracker
                        // again.
                        if (isMute) {
                            setMute();
                        } else {
                            setUnMute();
                        }
                    }

                    if (!isSendStarted) {
                        isSendStarted = true;
                        sendTracker(VideoAdAsset.TrackingEvent.START.toString(), "");
                    }

                    // Any poll left from an earlier start is cancelled so that only one tracker
                    // loop runs; the first poll comes after 50 ms, later ones every 500 ms.
                    if (trackingCommand != null) {
                        trackingCommand.cancel();
                        trackingCommand = null;
                    }

                    trackingCommand = new DelayedCommand(50, this);
                    trackingCommand.setTag(CID_TRACKER);
                    trackingCommand.execute();

                    // impression and creativeView go out once, on the first start.
                    if (!isSendImpressed) {
                        isSendImpressed = true;
                        sendTracker("impression", "");
                        sendTracker(VideoAdAsset.TrackingEvent.CREATIVE_VIEW.toString(), "");
                    }
                });

                if (videoView != null) {
                    videoView.seekTo(position);
                }
            }
        } catch (Exception e) {
            // An exception during setup is reported like a player error: teardown, the error
            // trackers, then onFailedToReceiveAd with the exception message.
            stopVideo();
            sendTracker("error", "");
            responseEvent("onFailedToReceiveAd", 1, e.getMessage());
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        AdMixerLog.d("MediaPlayer : " + width + " x " + height);
    }

    /**
     * Needed before attachment for createView's failure event to reach the listener.
     */
    public void setListener(Object listener) {
        this.listener = listener;
    }

    /**
     * Needed before the view is attached; createView reports onFailedToReceiveAd when it is null.
     */
    public void setVastData(VideoAdAsset asset) {
        this.videoAdAsset = asset;
    }
}
