/*
 * Drives one interstitial at a time through sendCommand. Load records the Context, builds a
 * controller from the ad info JSON and starts the request; the controller's events come back
 * through handleSingleEvent and are forwarded to the listener's responseAXEvent method. Show wraps
 * createAdView in a full-screen dialog. Stop tears down the controller, dialog and listener, after
 * which a new load is possible. Subclasses change only createController and createAdView.
 */
package com.mitetix.admixer.common.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;

import com.mitetix.admixer.common.AdMixerLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Interstitial ad core driven by sendCommand; results reach the listener by reflection through
 * responseAXEvent. A loaded ad is shown full screen in a dialog.
 * Command ids: 1 listener, 3 load (param1 Context, param2 JSON), 4 stop, 5 show, 6 config.
 */
public class AXAdInterstitial implements AdEventHandler {
    /**
     * Any object with a public responseAXEvent(Object, String, Integer, Object) method; it is
     * found by reflection, not through an interface.
     */
    Object listener;
    Context context;
    AdController controller;
    private Dialog dialog;

    /**
     * Needs media_key, adunit_id, width and height in the ad info; a missing key throws
     * JSONException, which loadAd reports as a failure.
     */
    AdController createController(Context context, JSONObject adInfoObj) throws JSONException {
        AdRequest request = new AdRequest.Builder(adInfoObj.getString("media_key"), adInfoObj.getString("adunit_id"),
                "banner", adInfoObj.getInt("width"), adInfoObj.getInt("height")).setInterstitial(1).build();
        return new BannerAdController(context, request);
    }

    View createAdView() {
        return ((BannerAdController) controller).getAdView(0, true);
    }

    private void loadAd(Context context, JSONObject adInfoObj) {
        // A second load while a controller exists is ignored, including one still waiting for its
        // ad, until stop clears it.
        if (controller != null) {
            AdMixerLog.d("AdMixer Interstitial Already Started");
            return;
        }
        try {
            this.context = context;
            controller = createController(context, adInfoObj);
            controller.setEventHandler(this);
            // The parent rect is the whole display in pixels, since the ad fills the screen.
            controller.setParentRect(new Rect(0, 0, context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels));
            controller.start();
        } catch (JSONException e) {
            notifyListener("onFailedToReceiveAd", 1, "Error Parsing Ad Info");
        }
    }

    private void showAd() {
        // Does nothing before load or while a dialog is already up, so repeated shows open one
        // dialog.
        if (controller == null || dialog != null) return;
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(createAdView());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clearing the field lets a later show open a new dialog from the same loaded
                // controller.
                dialog = null;
                notifyListener("onClosedAd", 0, null);
            }
        });
        dialog.show();
        notifyListener("onDisplayedAd", 0, null);
    }

    private void stopAd() {
        if (controller != null) controller.stop();
        controller = null;
        if (dialog != null) {
            // Detached first so that stopping does not send onClosedAd to the listener being
            // dropped.
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        listener = null;
    }

    void notifyListener(String what, int param1, Object param2) {
        if (listener != null) {
            try {
                // param1 is boxed to Integer to match the looked-up signature. A listener without
                // that method, or one that throws, is only logged through the stack trace.
                Method method = listener.getClass().getMethod("responseAXEvent", Object.class, String.class, Integer.class, Object.class);
                method.invoke(listener, this, what, param1, param2);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleSingleEvent(int adId, int errorCode, int numAds, Object paramObj) {
        switch (adId) {
            case 1:
                // On success the listener gets code 0 and null, not the ad; on failure it gets the
                // controller's code (-1 or 1) and message.
                notifyListener(errorCode == 0 ? "onReceivedAd" : "onFailedToReceiveAd", errorCode, errorCode == 0 ? null : paramObj);
                break;
            case 2:
                // onClickedAd is sent only when a browser actually took the banner's click URL.
                if (BrowserList.openUrl(context, (String) paramObj)) notifyListener("onClickedAd", 0, null);
                break;
            // Event 1005 comes from the video view, which has already opened the link itself.
            case 1005:
                notifyListener("onClickedAd", 0, null);
                break;
            case 1006:
                notifyListener("onCompletion", 0, null);
                break;
        }
    }

    public Object sendCommand(int commandId, Object param1, Object param2) {
        switch (commandId) {
            case 1:
                listener = param1;
                break;
            case 3:
                loadAd((Context) param1, (JSONObject) param2);
                break;
            case 4:
                stopAd();
                break;
            case 5:
                showAd();
                break;
            case 6:
                // Returns the server's config object from the last ad response, an empty object
                // before one arrives, or null when nothing is loaded; other ids return null.
                return controller != null ? controller.getConfigInfo() : null;
        }
        return null;
    }
}
