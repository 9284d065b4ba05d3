/*
 * Drives a full-screen video ad slot. createAdView starts a loading timeout, builds a core video
 * ad object and sends it this view and a JSON request. The core reports back by event name through
 * responseAXEvent. A received ad is shown at once, or kept until showInterstitialVideoAd when the
 * slot is load-only. A failed receive may be retried through handler message 6 within the slot's
 * timeout and retry budget, handler message 5 marks the timeout, and stopLoad cancels both
 * messages and releases the core object.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Message;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdInterstitialVideoAd;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

import org.json.JSONObject;

public class InterstitialVideoAdView extends BaseAdView {
	/**
	 * Guards notifyClosed so the listener gets CLOSE once per received ad; onAdReceived sets it
	 * back to false.
	 */
	private boolean closeNotified = false;
	private Object coreAd;
	private AdListener listener;
	
	/**
	 * True from onReceivedAd until showInterstitialVideoAd consumes it, so one received ad is
	 * shown at most once.
	 */
	private boolean adReady;
	/**
	 * Once set, no further retries are scheduled from a failed receive; it is cleared when the
	 * slot reports a received ad or a final failure.
	 */
	private boolean timeoutElapsed = false;
	private VideoAdAsset videoAsset;

	/**
	 * Default Constructor
	 * 
	 * @param context
	 *            {@link Context} context
	 */
	public InterstitialVideoAdView(Context context) {
		super(context);
		
		AdMixerLog.d("InterstitialVideoAd created : " + this.getClass().getSimpleName());
		adFormat = "video";
		isInterstitial = 1;
	}

	private void notifyClosed() {
		if (!closeNotified) {
			closeNotified = true;
			if(listener != null) {
				listener.onEventAd(this, AdEvent.CLOSE);
			}
		}
	}

	private void startTimeoutTimer() {
		long time = adInfo.getInterstitialTimeout();

		// A non-positive configured timeout falls back to the library default, e.g. a configured 0
		// becomes DEFAULT_INTERSTITIAL_TIMEOUT.
		time = (time <= 0) ? Constants.DEFAULT_INTERSTITIAL_TIMEOUT : time;

		if (time > 0) {
			// message 5: loading timeout
			Message msg = handler.obtainMessage(5);
			handler.sendMessageDelayed(msg, time);
			AdMixerLog.d("InterstitialVideoAd Timer Started : " + time);
		}
	}

	private void stopTimeoutTimer() {
		handler.removeMessages(5);
		AdMixerLog.d("InterstitialVideoAd Timer Stopped");
	}

	/**
	 * InterstitialVideoAd close
	 */
	public void closeInterstitialVideoAd() {
		if (adInfo != null) {
			AdMixerLog.d("InterstitialVideoAd Ad will closed ( "
					+ adInfo.getAdUnitId() + " )");
			// stopLoad runs before notifyClosed, so the core object is released and the timers are
			// cancelled before the listener hears CLOSE; without adInfo nothing is stopped or
			// reported.
			stopLoad();
			notifyClosed();
		}
	}

	/**
	 * create coreView
	 */
	@Override
	protected void createAdView() {
		AdMixerLog.d("[AdMixer] start InterstitialVideoAd");

		// The timer starts before the core object exists, so it bounds the whole load including
		// the core's own request.
		startTimeoutTimer();

		coreAd = new AXAdInterstitialVideoAd();

		JSONObject param = new JSONObject();
		// Any JSON error is swallowed, so the core may receive a partly filled parameter object.
		try {
			param.put("media_key", AdMixer.getInstance().getMediaKey());
			param.put("adunit_id", adInfo.getAdUnitId());
			param.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
			param.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
			param.put("isInterstitial", isInterstitial);
			param.put("videoType", AdMixer.getInstance().getVideoType(adInfo.getAdUnitId()));
			param.put("videoPlacement", AdMixer.getInstance().getVideoPlacement(adInfo.getAdUnitId()));
			param.put("mute_state", adInfo.getMuteState());

		} catch (Exception e) {
		}

		// The first command hands the core this view, whose events then arrive in responseAXEvent;
		// the second passes the context and parameters.
		sendCommand(coreAd, 1, this, null);
		sendCommand(coreAd, 3, mContext, param);
	}

	/**
	 * get information about the loaded content.
	 * 
	 * @return ad data
	 */
	@Override
	protected JSONObject getData() {
		return (JSONObject) super.sendCommand(coreAd, 6, null, null);
	}

	/**
	 * called ad click
	 */
	protected void onAdClicked() {
		// Only the first click reaches the listener while isProcessFinished stays set; this class
		// never clears it.
		if(!isProcessFinished)
		{
			isProcessFinished = true;
			if(listener != null) {
				listener.onEventAd(this, AdEvent.CLICK);
			}
		}
	}

	/**
	 * called ad loading failed
	 */
	@Override
	protected void onAdLoadFailed(int errorType, String errorMsg) {
		// Clearing timeoutElapsed after a final failure lets a later load retry again.
		timeoutElapsed = false;
		if(listener != null) {
			listener.onFailedToReceiveAd(this, errorType, errorMsg);
		}
	}

	/**
	 * receive ad failed
	 * 
	 * @param errorType
	 *            error type
	 * @param errorMsg
	 *            error message
	 */
	@Override
	protected void onAdReceiveAdFailed(int errorType, String errorMsg) {

		super.onAdReceiveAdFailed(errorType, errorMsg);

		// The pending timeout is cancelled; whether to retry is decided below from elapsed time
		// instead.
		stopTimeoutTimer();

		/* retry */
		if (adInfo.isRetry() && timeoutElapsed == false) {
			long diffTime = System.currentTimeMillis() - slotLoadingTime;
			long timeout = adInfo.getInterstitialTimeout();

			timeout = (timeout <= 0) ? Constants.DEFAULT_INTERSTITIAL_TIMEOUT : timeout;
			AdMixerLog.i("InterstitialVideoAd Time diffTime : " + diffTime
					+ " & timeout : " + timeout);
			// Example: with a timeout of 5000 ms and slotLoadingTime 6000 ms ago, diffTime 6000 >
			// 5000 and there is no retry; at 3000 ms a retry is scheduled if the count allows.
			if (diffTime > timeout) {
				AdMixerLog.d("Reload timeout");
			} else if ((adInfo.getMaxRetryCountInSlot() == -1 || retryCountInSlot < adInfo.getMaxRetryCountInSlot())
					&& (adInfo.getMaxRetryCountInSlot() == -1 || retryCountInSlot < adInfo.getMaxRetryCountInSlot())) {

				// A max retry count of -1 means unlimited; otherwise the count must stay below it,
				// e.g. a max of 2 allows retries at counts 0 and 1.
				retryCountInSlot++;
				// message 6: reload the slot
				Message msg = handler.obtainMessage(6);
				// The reload runs 7000 ms later via message 6, and returning skips onAdLoadFailed,
				// so the listener hears no failure for an attempt that is retried.
				handler.sendMessageDelayed(msg, 7000);
				return;
			}
		}

		// Reached when retry is off, the timeout has fired, too much time has passed or the retry
		// budget is spent.
		onAdLoadFailed(errorType, errorMsg);
	}

	/**
	 * receive ad
	 */
	@Override
	protected void onAdReceived() {
		super.onAdReceived();

		// A received ad ends the timeout and re-arms closeNotified so that this ad's close is
		// reported.
		stopTimeoutTimer();
		timeoutElapsed = false;
		closeNotified = false;
		
		if(listener != null) {
			listener.onReceivedAd(this);
		}
	}

	/**
	 * processing a message
	 */
	@Override
	protected void processHandlerMessage(Message msg) {

		switch (msg.what) {
		case 5:

			AdMixerLog.d("InterstitialVideoAd Timer Timeout");

			long time = adInfo.getInterstitialTimeout();
			time = (time <= 0) ? Constants.DEFAULT_INTERSTITIAL_TIMEOUT : time;
			// Backdating slotLoadingTime by time + 1 ms makes diffTime exceed the timeout in
			// onAdReceiveAdFailed, and timeoutElapsed blocks retry there too, so a failure of this
			// last load is reported, not retried.
			slotLoadingTime = System.currentTimeMillis()
					- (time + 1);
			timeoutElapsed = true;
			loadAds();
			break;
		case 6:
			loadAds();
			break;
		default:
			super.processHandlerMessage(msg);
		}
	}

	public void responseAXEvent(Object sender, String event, Integer intArg,
			Object objectArg) {
		AdMixerLog.d("[AdMixer] InterstitialVideoAd - " +
     				", Event : " + event +
     				", intParam : " + intArg +
     				", objParam : " + ( event.equals("onReceivedAd") ? "" : objectArg ));

		switch(event)
		{
		case "onClickedAd" :

			AdMixerLog.d("[AdMixer] InterstitialVideoAd clicked");
			super.sendClickLog();

			onAdClicked();
			break;

		case "onFailedToReceiveAd" :
			int errorType = intArg;
			String errorMsg = (String) objectArg;

			AdMixerLog.d("[AdMixer] InterstitialVideoAd error : " + errorMsg + "(" + errorType + ")");
			// The core's error type is only logged; the failure is forwarded with a fixed error
			// code.
			onAdReceiveAdFailed(-2147483640, errorMsg);
			break;

		case "onDisplayedAd":
			AdMixerLog.d("[AdMixer] InterstitialVideoAd displayed");

			if(listener != null) {
				listener.onEventAd(this, AdEvent.DISPLAYED);
			}

			super.sendImpressionLog(AdMixer.getInstance().getAdUnit(adInfo.getAdUnitId()));
			break;

		case "onReceivedAd":
			AdMixerLog.d("[AdMixer] received InterstitialVideoAd");

			// adReady is set before onAdReceived, so a listener that calls showInterstitialVideoAd
			// from onReceivedAd finds the ad ready.
			adReady = true;
			videoAsset = (VideoAdAsset) objectArg;

			onAdReceived();

			// If the listener already showed the ad, adReady is false here and
			// showInterstitialVideoAd only logs and returns.
			if (!isLoadOnly()) {
				try {
					AdMixerLog.d("[AdMixer] show interstitialVideoAd called");

					if (!this.adReady) {
						AdMixerLog.d("[AdMixer] has no ad");
					}
					showInterstitialVideoAd();

				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			break;
		case "onClosedAd":
			AdMixerLog.d("[AdMixer] InterstitialVideoAd closed");
			this.closeInterstitialVideoAd();
			break;
		case "onCompletion":
			AdMixerLog.d("[AdMixer] InterstitialVideoAd completion");
			if(listener != null) {
				listener.onEventAd(this, AdEvent.COMPLETION);
			}
			break;
		case "onSkipped":
			AdMixerLog.d("[AdMixer] InterstitialVideoAd skipped");
			if(listener != null) {
				listener.onEventAd(this, AdEvent.SKIPPED);
			}
			break;
		}
	}

	protected void setAdViewListener(Object listener) {
		// Throws ClassCastException if the object is not an AdListener.
		this.listener = (AdListener) listener;
	}

	public void showInterstitialVideoAd() {
		try {
			AdMixerLog.d("[AdMixer] show interstitialVideoAd called");
			if (!this.adReady) {
				AdMixerLog.d("[AdMixer] has no ad");
				return;
			}

			// Clearing adReady before the show command makes a second call log "has no ad" until
			// another onReceivedAd.
			this.adReady = false;
			super.sendCommand(coreAd, 5, null, null);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void stopLoad() {
		if( coreAd != null ) {
			AdMixerLog.d( "[AdMixer] stop interstitialVideoAd" );
			sendCommand(coreAd, 4, null, null);
			// Nulling coreAd makes repeated stopLoad calls send the stop command once; message 6
			// is removed as well, so no queued retry reloads a stopped slot.
			coreAd = null;
		}
		handler.removeMessages(6);

		stopTimeoutTimer();
		super.stopLoad();
	}
}
