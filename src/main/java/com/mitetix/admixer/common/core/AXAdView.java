/*
 * Shows a banner ad in this RelativeLayout through a BannerAdController. The parent Rect must be
 * set with command 2 before loadAd, which passes the current value to the controller and starts
 * it. When the request succeeds, handleLoadResult tints the background from the config's ext_color
 * and adds the controller's ad view at the size of its ad rect. A click event opens the URL it
 * carries, and events reach the listener by reflection through notifyListener.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixerLog;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AXAdView extends RelativeLayout implements AdEventHandler {
    /**
     * Receives events only through a public responseAXEvent method found by reflection.
     */
    Object listener;

    BannerAdController bannerController = null;

    /**
     * Read by loadAd and handed to the controller; assigning a new Rect after loadAd does not
     * reach the running controller.
     */
    Rect parentRect;

    /**
     * Handles the request result. On success the listener gets onReceivedAd with code 0 and a null
     * message; on failure the code and message pass through unchanged.
     */
    void handleLoadResult(int errorCode, String errorMessage) {
        String what;

        if (errorCode == 0) {
            what = "onReceivedAd";
            errorCode = 0;
            errorMessage = null;
            AdMixerLog.d("AdMixer Banner Loaded");

            try {
                JSONObject extJsonObj = bannerController.getConfigInfo();
                String strExtColor = extJsonObj.getString("ext_color");

                // ext_color is a hex RRGGBB string
                if (strExtColor.length() > 0) {
                    // Example: 1A2B3C gives rgb(26, 43, 60). A string shorter than six characters,
                    // a bad hex digit or a missing key throws, and the empty catch keeps the
                    // transparent background set in the constructor.
                    this.setBackgroundColor(Color.rgb(Integer.parseInt(strExtColor.substring(0, 2), 16), Integer.parseInt(strExtColor.substring(2, 4), 16), Integer.parseInt(strExtColor.substring(4, 6), 16)));
                }

            } catch (Throwable t) {
            }

            // The ad view is added at the pixel size of the controller's adRect.
            int width = bannerController.adRect.width();
            int height = bannerController.adRect.height();

            RelativeLayout.LayoutParams rParm = new RelativeLayout.LayoutParams(width, height);
            addView(bannerController.getAdView(0, true), rParm);
        } else {
            what = "onFailedToReceiveAd";
            AdMixerLog.d("AdMixer Banner Load Failed : errorCode - " + errorCode + ", errorMsg : " + errorMessage);
        }

        notifyListener(what, errorCode, errorMessage);
    }

    /**
     * Ignored while a controller exists. A missing or mistyped media_key, adunit_id, width or
     * height throws JSONException, which is reported as onFailedToReceiveAd with code 1.
     */
    void loadAd(JSONObject adInfoObj) {
        if (bannerController != null) {
            AdMixerLog.d("AdMixer Banner Already Started");

            return;
        }

        try {
            AdRequest tmpConfig = new AdRequest.Builder(
                    adInfoObj.getString("media_key"),
                    adInfoObj.getString("adunit_id"),
                    "banner",
                    adInfoObj.getInt("width"),
                    adInfoObj.getInt("height")
            )
                    .setInterstitial(0)
                    .build();

            bannerController = new BannerAdController(getContext(), tmpConfig);
            bannerController.setEventHandler(this);
            bannerController.setParentRect(parentRect);
            bannerController.start();

            AdMixerLog.d("AdMixer Banner Started");
        } catch (JSONException e) {
            int errorCode = 1;
            String errorMessage = "Error Parsing Ad Info";

            AdMixerLog.d("AdMixer Banner Load Failed : errorCode - " + errorCode + ", errorMsg : " + errorMessage);
            notifyListener("onFailedToReceiveAd", errorCode, errorMessage);
        }
    }

    private void notifyListener(String what, int param1, Object param2) {
        if (listener != null) {
            try {
                Method method = listener.getClass().getMethod("responseAXEvent", Object.class, String.class, Integer.class, Object.class);
                method.invoke(listener, this, what, param1, param2);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public AXAdView(Context context) {
        super(context);
        setBackgroundColor(0);
    }

    /**
     * Does nothing when no banner was loaded. Otherwise it stops and drops the controller and the
     * listener, so a new loadAd can start.
     */
    private void stopAd() {
        if (bannerController == null) {
            return;
        }

        AdMixerLog.d("AdMixer Banner Stopping");

        bannerController.stop();
        bannerController = null;
        listener = null;
        removeAllViews();

        AdMixerLog.d("AdMixer Banner Stopped");
    }

    @Override
    public void handleSingleEvent(int adId, int errorCode, int numAds, Object paramObj) {
        switch (adId) {
            // ad request finished
            case 1:
                handleLoadResult(errorCode, (String) paramObj);

                return;
            // banner clicked, paramObj is the target url
            case 2:
                // onClickedAd is sent only when the URL was opened.
                if (BrowserList.openUrl(getContext(), (String) paramObj)) {
                    notifyListener("onClickedAd", 0, null);
                }

                return;
        }
    }

    /**
     * Id 1 sets the listener, 2 sets the parent Rect, 3 loads with param1 as the ad-info JSON, 6
     * returns the config info or null, and 4 stops. Ids 1 and 2 must come before 3.
     */
    public Object sendCommand(int commandId, Object param1, Object param2) {
        switch (commandId) {
            case 1:
                setListener(param1);
                break;
            case 3:
                loadAd((JSONObject) param1);
                break;
            case 6:
                if (bannerController != null) {
                    return bannerController.getConfigInfo();
                }
                break;
            case 4:
                stopAd();
                break;
            case 2:
                setParentRect((Rect) param1);
                break;
        }

        return null;
    }

    void setListener(Object listener) {
        this.listener = listener;
    }

    void setParentRect(Rect rect) {
        this.parentRect = rect;
    }
}
