/*
 * Runs one load slot at a time per view. startLoad checks AdInfo and preStartLoad, resets the slot
 * clock and counters, then calls loadAds, which posts message 2 so createAdView runs on the main
 * thread. Subclasses end a slot through onAdReceived or onAdReceiveAdFailed, both of which set
 * isProcessFinished. Failures before a slot starts go to onAdLoadFailed instead. The logs build a
 * JSON body from adFormat, isInterstitial, the unit and getData and post it with a ConfigCommand.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.command.ConfigCommand;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Common base of the ad views: the load cycle (startLoad, loadAds, stopLoad) on a main-thread
 * handler, the commands sent to the ad core by reflection, and the impression and click logs.
 * Handler message 2 (obj = this view) creates the ad view; subclasses use 3 to 6 for their timers.
 */
public abstract class BaseAdView extends RelativeLayout {

    /**
     * Only read here, in log lines and the log body's ad_format.
     */
    protected String adFormat;
    /**
     * 1 marks an interstitial, which gets a load timeout in loadAds; any other value skips the
     * check. Logged as is_interstitial.
     */
    protected int isInterstitial;
    /**
     * Must be set through setAdInfo before startLoad, which fails otherwise.
     */
    protected AdInfo adInfo;
    protected Context mContext;
    protected boolean isPaused;
    protected boolean isAttached;
    /**
     * True once the slot has ended, whether or not an ad came; startLoad clears it.
     */
    protected boolean isProcessFinished;
    /**
     * Slot start in epoch milliseconds; the interstitial timeout counts from here across every
     * loadAds of the slot.
     */
    protected long slotLoadingTime;
    /**
     * Reset to 0 at each slot start.
     */
    protected int retryCountInSlot;
    /**
     * Taken from the latest startLoad and read through isLoadOnly.
     */
    private boolean loadOnly;

    /**
     * Bound to the main looper, so createAdView runs on the UI thread whatever thread calls
     * loadAds; subclasses extend processHandlerMessage for their own codes.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            processHandlerMessage(msg);
        }
    };

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    protected boolean isLoadOnly() {
        return loadOnly;
    }

    /**
     * Starts a new slot: a load-only start keeps the received ad until it is shown.
     */
    protected void startLoad(boolean loadOnly) {
        // Stored first, so even the early failures below see the mode of this call.
        this.loadOnly = loadOnly;
        if (adInfo == null) {
            // A missing AdInfo fails before any slot state is reset.
            onAdLoadFailed(-2147483646, "AdInfo not set.");
            return;
        }
        // Subclasses can refuse a start; then nothing is reset and no load is posted.
        if (!preStartLoad()) {
            return;
        }
        // The clock and counters reset only after both checks pass, so a refused start keeps the
        // previous slot's values.
        slotLoadingTime = System.currentTimeMillis();
        retryCountInSlot = 0;
        isProcessFinished = false;
        loadAds();
    }

    /**
     * Loads the slot's next ad; an interstitial slot past its timeout fails instead.
     */
    protected void loadAds() {
        if (isInterstitial == 1) {
            // Example: with getInterstitialTimeout() 0 the default limit applies; with 5000 and a
            // slot started at t, a loadAds call at t+6000 fails with Load timeout instead of
            // posting.
            long limitTime = adInfo.getInterstitialTimeout() > 0 ? adInfo.getInterstitialTimeout() : Constants.DEFAULT_INTERSTITIAL_TIMEOUT;
            if (System.currentTimeMillis() - slotLoadingTime > limitTime) {
                onAdReceiveAdFailed(-2147483643, "Load timeout");
                return;
            }
        }
        // A pending message 2 of this view is removed first, so repeated loadAds calls leave at
        // most one queued and one ad view is created.
        handler.removeMessages(2, this);
        handler.sendMessage(handler.obtainMessage(2, this));
    }

    protected void stopLoad() {
        // Cancels only a create that has not yet run; an ad view already built is not affected.
        handler.removeMessages(2, this);
    }

    protected boolean preStartLoad() {
        return true;
    }

    protected void processHandlerMessage(Message msg) {
        // Both what and obj are checked so other message codes can share this handler.
        if (msg.what == 2 && msg.obj == this) {
            createAdView();
        }
    }

    /**
     * Runs on the main thread once for each handled message 2.
     */
    protected abstract void createAdView();

    /**
     * Put into every log body as config; null is logged as JSON null.
     */
    protected abstract JSONObject getData();

    /**
     * Receives failures that happen before a slot starts, such as a missing AdInfo.
     */
    protected abstract void onAdLoadFailed(int errorCode, String message);

    protected void onAdReceived() {
        // Marks the slot finished before logging.
        isProcessFinished = true;
        AdMixerLog.d("[AdMixer] " + adFormat + " received");
    }

    protected void onAdReceiveAdFailed(int errorCode, String message) {
        isProcessFinished = true;
        AdMixerLog.d("[AdMixer] " + adFormat + " failed : " + message + "(" + errorCode + ")");
    }

    /** Sends a command to an ad core (its sendCommand(int, Object, Object)); null if it has none. */
    protected Object sendCommand(Object target, int commandId, Object param1, Object param2) {
        // A null core returns null without logging.
        if (target == null) {
            return null;
        }
        try {
            // Found by reflection so any core with a public sendCommand(int, Object, Object) works
            // without a shared type; getMethod finds public methods only.
            Method method = target.getClass().getMethod("sendCommand", int.class, Object.class, Object.class);
            return method.invoke(target, commandId, param1, param2);
        } catch (Throwable e) {
            AdMixerLog.e("sendCommand " + commandId + " failed : " + e);
            return null;
        }
    }

    /** The impression log of the shown ad; a null unit logs a slot that ended without one. */
    protected void sendImpressionLog(Object adUnit) {
        // Example: sendImpressionLog(null) sends type no_impression with adunit as JSON null.
        sendLog(adUnit == null ? "no_impression" : "impression", adUnit);
    }

    protected void sendClickLog() {
        // A click log carries no unit, so adunit is always JSON null.
        sendLog("click", null);
    }

    private void sendLog(String type, Object adUnit) {
        try {
            // getData is called twice here, so it should return the same object both times.
            JSONObject body = new JSONObject().put("type", type).put("ad_format", adFormat)
                    .put("is_interstitial", isInterstitial).put("adunit", adUnit == null ? JSONObject.NULL : adUnit)
                    .put("config", getData() == null ? JSONObject.NULL : getData());
            // Each log builds a new command and posts the body to LOG_URL; any failure while
            // building or sending it is only logged.
            ConfigCommand command = new ConfigCommand(mContext, null);
            command.setUrl(Constants.LOG_URL);
            command.setMethod("POST");
            command.setBody(body.toString());
            command.execute();
        } catch (Exception e) {
            AdMixerLog.e("log failed : " + e.getMessage());
        }
    }
}
