/*
 * Runs one interstitial ad slot on top of BaseAdView. createAdView starts a timeout, builds a JSON
 * config and hands it to a new core object through sendCommand, and responseAXEvent turns the
 * core's named events into BaseAdView hooks and AdListener calls. Failed loads are retried on the
 * handler every 7000 ms until the slot time limit or retry cap is reached. Handler message 5 is
 * the timeout and 6 the reload. stopLoad cancels both and sends command 4 to the core before
 * dropping it.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdInterstitial;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAdView extends BaseAdView {
    private AdListener listener;
    private Object adCore;

    /**
     * hasAd marks a received ad that has not been shown. closed keeps CLOSE from firing twice for
     * one ad. timedOut marks that the slot timer expired, so the next failure is not retried.
     */
    private boolean hasAd;
    private boolean closed;
    private boolean timedOut;

    public InterstitialAdView(Context context) {
        super(context);
        hasAd = false;
        closed = false;
        timedOut = false;

        AdMixerLog.d("InterstitialAdView created : " + this.getClass().getSimpleName());

        adFormat = "banner";
        isInterstitial = 1;
    }

    /**
     * Fires CLOSE at most once per received ad, and onAdReceived clears closed for the next ad.
     * Both closeInterstitial and the core's onClosedAd event lead here.
     */
    private void fireCloseEvent() {
        if (!closed) {
            closed = true;
            if (listener != null) listener.onEventAd(this, AdEvent.CLOSE);
        }
    }

    // message 5: interstitial timeout
    private void startTimer() {
        // A timeout of zero or less from adInfo falls back to
        // Constants.DEFAULT_INTERSTITIAL_TIMEOUT; if that is also not positive, no timer is set.
        long limitTime = adInfo.getInterstitialTimeout() > 0 ? adInfo.getInterstitialTimeout() : Constants.DEFAULT_INTERSTITIAL_TIMEOUT;
        if (limitTime > 0) {
            Message msg = handler.obtainMessage(5);
            handler.sendMessageDelayed(msg, limitTime);
            AdMixerLog.d("Interstitial Timer Started : " + limitTime);
        }
    }

    private void stopTimer() {
        handler.removeMessages(5);
        AdMixerLog.d("Interstitial Timer Stopped");
    }

    public void setAdViewListener(Object listener) {
        this.listener = (AdListener) listener;
    }

    /**
     * Does nothing until setAdInfo has supplied adInfo. stopLoad runs before CLOSE so the core is
     * released first. When the listener is an InterstitialAd, its CLOSE handling calls stopLoad
     * again, which then skips command 4 because adCore is already null.
     */
    public void closeInterstitial() {
        if ( null != adInfo) {
            AdMixerLog.d("Interstitial Ad will closed ( " + adInfo.getAdUnitId() +" )");
            stopLoad();

            fireCloseEvent();
        }
    }

    @Override
    protected void createAdView() {
        AdMixerLog.d("[AdMixer] start interstitial");
        // The timer starts before the core is created, so the timeout covers the whole request.
        startTimer();
        adCore = new com.mitetix.admixer.common.core.AXAdInterstitial();
        JSONObject tempObject = new JSONObject();
        try {
            tempObject.put("media_key", AdMixer.getInstance().getMediaKey());
            tempObject.put("adunit_id", adInfo.getAdUnitId());
            tempObject.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            tempObject.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
        } catch (Exception e) {
        }

        JSONObject popupOptionObject = new JSONObject();

        // Popup options are added only for the Popup type when an option object is set. Null
        // button texts and colors are left out of the JSON rather than sent.
        if (adInfo.getInterstitialAdType().equals(AdInfo.InterstitialAdType.Popup)) {
            if (adInfo.getPopupAdOption() != null) {

                try {
                    popupOptionObject.put("disable_backKey", adInfo.getPopupAdOption().isDisableBackKey);
                    popupOptionObject.put("use_right_button", adInfo.getPopupAdOption().isUseRightButton);

                    if (adInfo.getPopupAdOption().leftButtonText != null) {
                        popupOptionObject.put("left_button_text", adInfo.getPopupAdOption().leftButtonText);
                    }
                    if (adInfo.getPopupAdOption().leftButtonColor != null) {
                        popupOptionObject.put("left_button_color", adInfo.getPopupAdOption().leftButtonColor);
                    }
                    if (adInfo.getPopupAdOption().rightButtonText != null) {
                        popupOptionObject.put("right_button_text", adInfo.getPopupAdOption().rightButtonText);
                    }
                    if (adInfo.getPopupAdOption().rightButtonColor != null) {
                        popupOptionObject.put("right_button_color", adInfo.getPopupAdOption().rightButtonColor);
                    }
                    if (adInfo.getPopupAdOption().buttonFrameColor != null) {
                        popupOptionObject.put("button_frame_color", adInfo.getPopupAdOption().buttonFrameColor);
                    }

                    tempObject.put("popup_option", popupOptionObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            tempObject.put("close_delay", AdMixer.getInstance().getRTBCloseButtonDelay());
            // The type is sent as its enum ordinal, so reordering AdInfo.InterstitialAdType
            // changes the number the core receives.
            tempObject.put("interstitial_ad_type", adInfo.getInterstitialAdType().ordinal());
            tempObject.put("use_background_alpha", adInfo.isUseBackgroundAlpha());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Command 1 passes this view to the core and goes before command 3, which carries the
        // context and the config built above.
        sendCommand(adCore, 1, this, null);
        sendCommand(adCore, 3, mContext, tempObject);
    }

    @Override
    protected JSONObject getData() {
        return (JSONObject) super.sendCommand(adCore, 6, null, null);
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 5: {
                AdMixerLog.d("Interstitial Timer Timeout");
                long limitTime = adInfo.getInterstitialTimeout() > 0 ? adInfo.getInterstitialTimeout() : Constants.DEFAULT_INTERSTITIAL_TIMEOUT;
                // Backdates the slot start one millisecond past the limit, so any later
                // elapsed-time check against it exceeds limitTime. For example, a limit of 5000 at
                // time 100000 gives slotLoadingTime 94999.
                slotLoadingTime = System.currentTimeMillis()  - (limitTime + 1);
                // The failure that follows this reload sees timedOut in onAdReceiveAdFailed and is
                // reported instead of retried.
                timedOut = true;
                loadAds();
                break;
            }
            case 6: {
                loadAds();
                break;
            }
            default:
                super.processHandlerMessage(msg);
                break;
        }
    }

    @Override
    protected void onAdReceived() {
        super.onAdReceived();

        // The ad has arrived, so the pending timeout must not trigger a reload.
        stopTimer();

        // Resetting both flags lets the new ad fire its own CLOSE and lets a later failure be
        // retried again.
        closed = false;
        timedOut = false;

        if (listener != null) listener.onReceivedAd(this);
    }

    @Override
    protected void onAdLoadFailed(int errorCode, String message) {
        if (listener != null) listener.onFailedToReceiveAd(this, errorCode, message);
    }

    @Override
    protected void onAdReceiveAdFailed(int errorCode, String message) {
        super.onAdReceiveAdFailed(errorCode, message);

        stopTimer();

        // The flag is read and then cleared, so only the first failure after a timeout skips the
        // retry path; later failures are judged by elapsed time again.
        boolean wasTimedOut = timedOut;
        timedOut = false;

        if (adInfo.isRetry() && !wasTimedOut) {
            long diffTime  = System.currentTimeMillis() - slotLoadingTime;
            long limitTime = adInfo.getInterstitialTimeout() > 0 ? adInfo.getInterstitialTimeout() : Constants.DEFAULT_INTERSTITIAL_TIMEOUT;

            AdMixerLog.i("Interstitial Time diffTime : "+diffTime+" & timeout : " + limitTime);

            // An elapsed time beyond the limit ends the retries. For example, a limit of 5000 with
            // 6200 ms elapsed reports the failure now.
            if (diffTime > limitTime) {
                AdMixerLog.d("Reload timeout");

                onAdLoadFailed(errorCode, message);
                return;
            }
            // A cap of -1 allows unlimited retries. With a cap of 2, failures at counts 0 and 1
            // schedule a reload and the third failure is reported.
            if (adInfo.getMaxRetryCountInSlot() == -1 || retryCountInSlot < adInfo.getMaxRetryCountInSlot()) {
                if (adInfo.getMaxRetryCountInSlot() == -1 || retryCountInSlot < adInfo.getMaxRetryCountInSlot()) {
                    retryCountInSlot++;
                    // message 6: reload
                    handler.sendMessageDelayed(handler.obtainMessage(6), 7000);

                    return;
                }
            }

        }

        // Reached when retry is off, right after a timeout, or when the retry cap is used up.
        onAdLoadFailed(errorCode, message);
    }


    protected void onAdClicked() {

    }

    public void responseAXEvent(Object obj, String Event, Integer intParam, Object objParam) {
        AdMixerLog.d("[AdMixer] interstitialAdEvent - , Event : " + Event + ", intParam : " + intParam + ", objParam : " + objParam);
        // Events are matched by name; any name not listed is ignored.
        switch (Event) {
            case "onReceivedAd" : {
                AdMixerLog.d("[AdMixer] received interstitial");
                // hasAd is set before onAdReceived, so a listener that reacts to onReceivedAd by
                // calling showInterstitial finds the ad ready.
                hasAd = true;
                onAdReceived();

                // Outside load-only mode the ad is shown at once with the same command 5 that
                // showInterstitial sends. hasAd is cleared so the ad cannot be shown twice.
                if (!isLoadOnly()) {
                    try {
                        AdMixerLog.d("[AdMixer] show interstitial called");
                        if (!hasAd) {
                            AdMixerLog.d("[AdMixer] has no ad");
                        }
                        hasAd = false;
                        sendCommand(adCore, 5, null, null);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                break;
            }
            case "onClosedAd" : {
                AdMixerLog.d("[AdMixer] interstitial closed");
                fireCloseEvent();
                break;
            }
            case "onFailedToReceiveAd" : {
                AdMixerLog.d("[AdMixer] interstitial error : " + (String) objParam + "(" + intParam.intValue() + ")");
                // The core's own code in intParam is only logged; the listener receives the fixed
                // code -2147483640.
                onAdReceiveAdFailed(-2147483640, (String) objParam);
                break;
            }
            case "onClickedAd" : {
                AdMixerLog.d("[AdMixer] interstitial clicked");
                onAdClicked();
                super.sendClickLog();
                break;
            }
            case "onDisplayedAd" : {
                AdMixerLog.d("[AdMixer] interstitial displayed");
                if (listener != null) listener.onEventAd(this, AdEvent.DISPLAYED);
                super.sendImpressionLog(AdMixer.getInstance().getAdUnit(adInfo.getAdUnitId()));
                break;
            }
            case  "onLeftButtonClicked" : {
                AdMixerLog.d("[AdMixer] interstitial Left Button clicked");
                if (listener != null) listener.onEventAd(this, AdEvent.LEFT_CLICK);
                break;
            }
            case  "onRightButtonClicked" : {
                AdMixerLog.d("[AdMixer] interstitial Right Button clicked");
                if (listener != null) listener.onEventAd(this, AdEvent.RIGHT_CLICK);
                break;
            }
        }
    }

    public void showInterstitial() {
        try {
            AdMixerLog.d("[AdMixer] show interstitial called");
            // Without a received, unshown ad this only logs. hasAd is cleared before command 5, so
            // a second call cannot show the same ad.
            if (!hasAd) {
                AdMixerLog.d("[AdMixer] has no ad");
                return;
            }
            hasAd = false;
            sendCommand(adCore, 5, null, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void stopLoad() {
        // Command 4 goes to each core once; nulling adCore makes repeat stopLoad calls skip it.
        if (adCore != null) {
            AdMixerLog.d("[AdMixer] stop interstitial");
            sendCommand(adCore, 4, null, null);
            adCore = null;
        }

        // Removes any pending reload, and through stopTimer the timeout, so neither calls loadAds
        // after the stop.
        handler.removeMessages(6);

        stopTimer();

        super.stopLoad();
    }
}
