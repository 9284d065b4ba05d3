/*
 * Shows a video ad inside this RelativeLayout through a VideoAdController, driven through
 * sendCommand. loadAd builds a video AdRequest and starts the controller, which reports back
 * through handleSingleEvent. A successful request adds the controller's video view on a black
 * background, and playback events are turned into named events. Every event reaches the listener
 * by reflection through notifyListener, and stopAd releases the controller so another load can
 * follow.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.util.DisplayUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AXAdVideo extends RelativeLayout implements AdEventHandler {
    private Context context;
    private Object listener;
    private VideoAdController videoController;
    private AXAdVideoView videoView;

    /**
     * Runs when the ad request finishes, and only while a listener is set; without one, even the
     * video view is not added. On success the listener gets onReceivedAd with code 0 and no
     * payload. On failure the controller's errorCode and paramObj are passed on as they came.
     */
    private void handleAdResponse(int errorCode, Object paramObj) {
        if(listener != null) {
            String what;

            if(errorCode == 0) {
                AdMixerLog.d("AdMixer videoAd received ad");

                setBackgroundColor(Color.parseColor("#000000"));
                // Full width of this view, with the height taken from the video view's content.
                RelativeLayout.LayoutParams rParm = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                this.videoView = videoController.getVideoView();
                addView(this.videoView, rParm);

                what = "onReceivedAd";
                errorCode = 0;
                paramObj = null;
            } else {
                AdMixerLog.d("AdMixer videoAd failed to receive ad");

                what = "onFailedToReceiveAd";
            }

            notifyListener(what, errorCode, paramObj);
        }
    }

    /**
     * Reads media_key, adunit_id, width, height, isInterstitial, videoType and videoPlacement. Any
     * missing or mistyped key throws JSONException and ends in onFailedToReceiveAd with code 1. A
     * call while a controller exists is ignored.
     */
    private void loadAd(Context context, JSONObject adInfoObj) {
        if(videoController != null) {
            AdMixerLog.d("AdMixer Video Already Loaded");
            return;
        }

        try {
            AdRequest adConfig = new AdRequest.Builder(
                    adInfoObj.getString("media_key"),
                    adInfoObj.getString("adunit_id"),
                    "video",
                    adInfoObj.getInt("width"),
                    adInfoObj.getInt("height")
            )
                    .setInterstitial(adInfoObj.getInt("isInterstitial"))
                    .setVideoType(adInfoObj.getString("videoType"))
                    .setVideoPlacement(adInfoObj.getString("videoPlacement"))
                    .build();

            this.context = context;
            this.videoController = new VideoAdController(context, adConfig);
            this.videoController.setEventHandler(this);

            // width and height go through DisplayUtils.dpToPx into the controller's parent Rect at
            // the origin.
            int contentWidth = DisplayUtils.dpToPx(this.context, adInfoObj.getInt("width"));
            int contentHeight = DisplayUtils.dpToPx(this.context, adInfoObj.getInt("height"));

            Rect parentRect = new Rect(0, 0, contentWidth, contentHeight);
            this.videoController.setParentRect(parentRect);
            this.videoController.start();
        } catch(JSONException e) {
            int errorCode = 1;
            String errorMessage = "Error Parsing Ad Info";

            AdMixerLog.d("AdMixer Video Load Failed : errorCode - " + errorCode + ", errorMsg : " + errorMessage);
            notifyListener("onFailedToReceiveAd", errorCode, errorMessage);
        }
    }

    /**
     * Forwards onPause only once a video view has been added.
     */
    private void pauseVideo() {
        if(this.videoView != null) {
            this.videoView.onPause();
        }
    }

    /**
     * Calls the listener's public responseAXEvent(Object, String, Integer, Object) by reflection,
     * with this view first. Lookup or call failures are printed and swallowed.
     */
    private void notifyListener(String what, int errorCode, Object paramObj) {
        if(listener != null) {
            try {
                Method responseMethod = listener.getClass().getMethod("responseAXEvent", new Class[] {Object.class, String.class, Integer.class, Object.class});
                responseMethod.invoke(listener, this, what, errorCode, paramObj);
            } catch(Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public AXAdVideo(Context context) {
        super(context);
    }

    private void stopAd() {
        if(videoController == null) {
            return;
        }

        AdMixerLog.d("AdMixer VideoAd Stopping");

        videoController.stop();
        videoController = null;
        listener = null;

        if(videoView != null) {
            videoView = null;
        }

        removeAllViews();

        AdMixerLog.d("AdMixer VideoAd Stopped");
    }

    @Override
    public void handleSingleEvent(int adId, int errorCode, int numAds, Object paramObj) {
        AdMixerLog.d("handleSingleEvent : "+adId+" / paramObj : "+(paramObj != null ? paramObj : ""));

        String event;
        // The request result goes to handleAdResponse. Codes 1003 to 1007 map to named events sent
        // with code 0 and no payload, and any other adId is dropped.
        switch(adId) {
            // ad request finished
            case 1:
                handleAdResponse(errorCode, paramObj);
                return;
            case 1006:
                event = "onCompletion";
                break;
            case 1007:
                event = "onSkipped";
                break;
            case 1003:
                event = "onClosedAd";
                break;
            case 1005:
                event = "onClickedAd";
                break;
            case 1004:
                event = "onDisplayedAd";
                break;
            default:
                return;
        }

        notifyListener(event, 0, null);
    }

    /**
     * Uses the same ids as the other ad views, plus 7, which pauses the video. Id 3 expects param1
     * as the Context and param2 as the ad-info JSON.
     */
    public Object sendCommand(int commandId, Object param1, Object param2) {
        switch(commandId) {
            case 1:
                setListener(param1);
                break;
            case 3:
                loadAd((Context)param1, (JSONObject)param2);
                break;
            case 6:
                if(videoController != null) {
                    return videoController.getConfigInfo();
                }
                break;
            case 4:
                stopAd();
                break;
            case 7:
                pauseVideo();
                break;
        }

        return null;
    }

    void setListener(Object listener) {
        this.listener = listener;
    }
}
