/*
 * Runs one rewarded video interstitial slot on BaseAdView, with the same timeout, retry and stop
 * handling as InterstitialAdView but a video config. createAdView starts the timer and sends the
 * core a JSON config that includes video type, placement, mute state and custom parameters. The
 * core answers by event name through responseAXEvent. These events update the stored asset and the
 * hasAd, closed and timedOut flags, and are forwarded to one AdListener. Closing from the core
 * also stops the load before CLOSE fires.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdInterstitialVideoAd;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

import java.util.Map;

import org.json.JSONObject;

public class InterstitialRewardVideoAdView extends BaseAdView {
    private AdListener listener;

    private Object adCore;

    private boolean hasAd;
    private boolean closed = false;
    private boolean timedOut = false;

    /**
     * Holds the asset passed with onReceivedAd; it is replaced on each received ad.
     */
    private VideoAdAsset videoAsset;

    public InterstitialRewardVideoAdView(Context context) {
        super(context);

        AdMixerLog.d("InterstitialRewardAd created : " + this.getClass().getSimpleName());

        adFormat = "video";
        isInterstitial = 1;
    }

    /**
     * CLOSE fires at most once per received ad; onAdReceived clears closed again.
     */
    private void fireCloseEvent() {
        if (!closed) {
            closed = true;
            if (listener != null) listener.onEventAd(this, AdEvent.CLOSE);
        }
    }

    // message 5: interstitial timeout
    private void startTimer() {
        // Falls back to Constants.DEFAULT_INTERSTITIAL_TIMEOUT when the ad unit timeout is not
        // positive; no timer if the result is not positive.
        long limitTime = adInfo.getInterstitialTimeout() > 0 ? adInfo.getInterstitialTimeout() : Constants.DEFAULT_INTERSTITIAL_TIMEOUT;
        if (limitTime > 0) {
            Message msg = handler.obtainMessage(5);
            handler.sendMessageDelayed(msg, limitTime);
            AdMixerLog.d("InterstitialRewardAd Timer Started : " + limitTime);
        }
    }

    private void stopTimer() {
        handler.removeMessages(5);
        AdMixerLog.d("InterstitialRewardAd Timer Stopped");
    }

    protected void setAdViewListener(Object listener) {
        this.listener = (AdListener) listener;
    }

    /**
     * Requires adInfo. stopLoad runs first, so the core gets command 4 and the timers are cleared
     * before the listener hears CLOSE.
     */
    public void closeInterstitialVideoAd() {
        if ( null != adInfo) {
            AdMixerLog.d("InterstitialRewardAd Ad will closed ( " + adInfo.getAdUnitId() +" )");
            stopLoad();

            fireCloseEvent();
        }
    }

    @Override
    protected void createAdView() {
        AdMixerLog.d("[AdMixer] start InterstitialRewardAd");
        // Started before the core exists, so the timeout covers the whole request.
        startTimer();

        adCore = new AXAdInterstitialVideoAd();
        JSONObject tempObject = new JSONObject();
        try {
            tempObject.put("media_key", AdMixer.getInstance().getMediaKey());
            tempObject.put("adunit_id", adInfo.getAdUnitId());
            tempObject.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
            tempObject.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
            tempObject.put("isInterstitial", isInterstitial);
            tempObject.put("videoType", AdMixer.getInstance().getVideoType(adInfo.getAdUnitId()));
            tempObject.put("videoPlacement", AdMixer.getInstance().getVideoPlacement(adInfo.getAdUnitId()));

            tempObject.put("mute_state", adInfo.getMuteState());

            // Each entry is prefixed with cpl_ and the entries are joined with &, so {a=1, b=2}
            // gives cpl_a=1&cpl_b=2, in the map's iteration order.
            if (null != adInfo.getCustomParams()) {
                StringBuilder customParams = new StringBuilder();
                for (Map.Entry<String, String> entry : adInfo.getCustomParams().entrySet()) {
                    if (customParams.length() > 0) {
                        customParams.append("&");
                    }
                    customParams.append(String.format("cpl_%s=%s", entry.getKey().toString(), entry.getValue().toString()));
                }
                tempObject.put("custom_param", customParams.toString());
            }
        } catch (Exception e) {
        }

        // Command 1 passes this view to the core and is sent before command 3, which carries the
        // context and the config.
        sendCommand(adCore, 1, this, null);
        sendCommand(adCore, 3, mContext, tempObject);
    }

    @Override
    protected JSONObject getData() {
        return (JSONObject) super.sendCommand(adCore, 6, null, null);
    }

    protected void onAdClicked() {
        // This sets isProcessFinished, and CLICK reaches the listener only while that flag is
        // false, so repeated clicks give one CLICK.
        if (isProcessFinished == false) {
            isProcessFinished = true;
            if (listener != null) listener.onEventAd(this, AdEvent.CLICK);
        }
    }

    @Override
    protected void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case 5: {
                AdMixerLog.d("InterstitialRewardAd Timer Timeout");
                long limitTime = adInfo.getInterstitialTimeout() > 0 ? adInfo.getInterstitialTimeout() : Constants.DEFAULT_INTERSTITIAL_TIMEOUT;
                // Backdates the slot start one millisecond past the limit, so any later
                // elapsed-time check against it exceeds the limit. For example, a limit of 5000 at
                // time 100000 gives 94999.
                slotLoadingTime = System.currentTimeMillis() - (limitTime + 1);
                // While timedOut is set, a failure skips the retry path and is reported.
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

        stopTimer();

        // Both flags are reset so this ad can fire its own CLOSE and later failures can be retried
        // again.
        closed = false;
        timedOut = false;

        if (listener != null) listener.onReceivedAd(this);
    }

    @Override
    protected void onAdLoadFailed(int errorCode, String message) {
        // Each reported failure clears timedOut here, since onAdReceiveAdFailed reads the flag
        // without clearing it.
        timedOut = false;
        if (listener != null) listener.onFailedToReceiveAd(this, errorCode, message);
    }

    @Override
    protected void onAdReceiveAdFailed(int errorCode, String message) {
        super.onAdReceiveAdFailed(errorCode, message);

        stopTimer();

        if (adInfo.isRetry() && !timedOut) {
            long diffTime  = System.currentTimeMillis() - slotLoadingTime;
            long limitTime = adInfo.getInterstitialTimeout() > 0 ? adInfo.getInterstitialTimeout() : Constants.DEFAULT_INTERSTITIAL_TIMEOUT;

            AdMixerLog.i("InterstitialRewardAd Time diffTime : "+diffTime+" & timeout : " + limitTime);

            // An elapsed time beyond the limit ends the retries. For example, a limit of 5000 with
            // 5300 ms elapsed is reported now.
            if (diffTime > limitTime) {
                AdMixerLog.d("Reload timeout");

                onAdLoadFailed(errorCode, message);
                return;
            }
            // A cap of -1 means no limit. With a cap of 3, failures at counts 0, 1 and 2 schedule
            // a reload 7000 ms later and the fourth failure is reported.
            if (adInfo.getMaxRetryCountInSlot() == -1 || retryCountInSlot < adInfo.getMaxRetryCountInSlot()) {
                if (adInfo.getMaxRetryCountInSlot() == -1 || retryCountInSlot < adInfo.getMaxRetryCountInSlot()) {
                    retryCountInSlot++;
                    // message 6: reload
                    handler.sendMessageDelayed(handler.obtainMessage(6), 7000);

                    return;
                }
            }

        }

        onAdLoadFailed(errorCode, message);
    }

    public void responseAXEvent(Object obj, String Event, Integer intParam, Object objParam) {
        // For onReceivedAd the objParam, which carries the video asset, is left out of the log.
        AdMixerLog.d("[AdMixer] InterstitialRewardAd - , Event : " + Event + ", intParam : " + intParam + ", objParam : " + (Event.equals("onReceivedAd") ? "" : objParam));
        switch (Event) {
            case "onReceivedAd" : {
                AdMixerLog.d("[AdMixer] received InterstitialRewardAd");
                hasAd = true;
                // The cast requires this event to carry a VideoAdAsset or null; any other object
                // throws here.
                videoAsset = (VideoAdAsset) objParam;
                onAdReceived();

                if (!isLoadOnly()) {
                    try {
                        AdMixerLog.d("[AdMixer] show InterstitialRewardAd called");
                        if (!hasAd) {
                            AdMixerLog.d("[AdMixer] has no ad");
                        }
                        // Outside load-only mode the ad is shown at once through
                        // showInterstitialVideoAd, which also clears hasAd.
                        showInterstitialVideoAd();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                break;
            }
            case "onClosedAd" : {
                AdMixerLog.d("[AdMixer] InterstitialRewardAd closed");
                // Closing here stops the load as well as firing CLOSE.
                closeInterstitialVideoAd();
                break;
            }
            case "onFailedToReceiveAd" : {
                AdMixerLog.d("[AdMixer] InterstitialRewardAd error : " + (String) objParam + "(" + intParam.intValue() + ")");
                // The core's code is only logged; the listener receives the fixed code
                // -2147483640.
                onAdReceiveAdFailed(-2147483640, (String) objParam);
                break;
            }
            case "onClickedAd" : {
                AdMixerLog.d("[AdMixer] InterstitialRewardAd clicked");
                // The click log is sent before the once-only CLICK check in onAdClicked, so it
                // goes out on every click.
                super.sendClickLog();

                onAdClicked();
                break;
            }
            case "onDisplayedAd" : {
                AdMixerLog.d("[AdMixer] InterstitialRewardAd displayed");
                if (listener != null) listener.onEventAd(this, AdEvent.DISPLAYED);
                super.sendImpressionLog(AdMixer.getInstance().getAdUnit(adInfo.getAdUnitId()));
                break;
            }
            case "onCompletion" : {
                AdMixerLog.d("[AdMixer] InterstitialRewardAd completion");
                if (listener != null) listener.onEventAd(this, AdEvent.COMPLETION);
                break;
            }
            case "onSkipped" : {
                AdMixerLog.d("[AdMixer] InterstitialRewardAd skipped");
                if (listener != null) listener.onEventAd(this, AdEvent.SKIPPED);
                break;
            }
        }
    }

    public void showInterstitialVideoAd() {
        try {
            AdMixerLog.d("[AdMixer] show InterstitialRewardAd called");
            // Only a received, unshown ad is shown. Clearing hasAd first makes a repeat call do
            // nothing until the next onReceivedAd.
            if (!hasAd) {
                AdMixerLog.d("[AdMixer] has no ad");
                return;
            }
            hasAd = false;
            super.sendCommand(adCore, 5, null, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void stopLoad() {
        // Command 4 is sent once per core; nulling adCore makes repeat stopLoad calls skip it.
        if (adCore != null) {
            AdMixerLog.d("[AdMixer] stop InterstitialRewardAd");
            sendCommand(adCore, 4, null, null);
            adCore = null;
        }

        // Cancels the pending reload, and through stopTimer the timeout, so neither calls loadAds
        // after a stop.
        handler.removeMessages(6);

        stopTimer();

        super.stopLoad();
    }
}
