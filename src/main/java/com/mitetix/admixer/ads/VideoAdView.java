/*
 * Shows an inline video ad in a child core view and reloads it on a timer after failures.
 * createAdView replaces the child core view and sends it this view plus a JSON request, and the
 * core answers through responseAXEvent. adPlaying is set when an ad is received and cleared on
 * failure, close, completion or skip. onPause and onResume use it to choose between stopping and
 * restarting the load or sending a command to the core view. Reload message 3 is armed after a
 * failed receive when retry is enabled, and again while offline.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdVideo;
import com.mitetix.admixer.common.util.DeviceUtils;
import com.mitetix.admixer.common.util.NetworkInfo;

import org.json.JSONObject;

public class VideoAdView extends BaseAdView {
	private AdListener listener;
	private View adView;

	/**
	 * Set on onReceivedAd and cleared on failure, close, completion or skip; it decides what pause
	 * and resume do.
	 */
	private boolean adPlaying;

	/**
	 * Default Constructor
	 * 
	 * @param context
	 *            {@link Context} context
	 */
	public VideoAdView(Context context) {
		super(context);
		AdMixerLog.d("VideoAdView created : " + this.getClass().getSimpleName());
		adFormat = "video";
		isInterstitial = 0;
	}

	private void startReloadTimer(long time) {
		// Any pending reload is removed first; a delay of 0 leaves the timer off.
		stopReloadTimer();
		AdMixerLog.d("Reload Timer Delay : " + time);
		if (time == 0) {
			return;
		}
		// message 3: reload timer
		Message msg = handler.obtainMessage( 3 );
		handler.sendMessageDelayed(msg, time);
	}

	private void stopReloadTimer() {
		handler.removeMessages(3);
	}

	@Override
	protected void createAdView() {
		AdMixerLog.d("[AdMixer] start videoAd");

		// Any previous core view is detached and released before its replacement is added.
		releaseAdView();
		adView = new AXAdVideo(mContext);

		JSONObject param = new JSONObject();
		try {
			param.put("media_key", AdMixer.getInstance().getMediaKey());
			param.put("adunit_id", adInfo.getAdUnitId());
			param.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
			param.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
			param.put("isInterstitial", isInterstitial);
			param.put("videoType",
					AdMixer.getInstance().getVideoType(adInfo.getAdUnitId()));
			param.put("videoPlacement", AdMixer.getInstance()
					.getVideoPlacement(adInfo.getAdUnitId()));

		} catch (Exception e) {
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		addView(adView, layoutParams);

		sendCommand(adView, 1, this, null);
		sendCommand(adView, 3, mContext, param);
	}

	@Override
	protected JSONObject getData() {
		return (JSONObject) super.sendCommand(adView, 6, null, null);
	}

	/**
	 * load Video Ad
	 */
	public void loadAd() {
		startLoad(true);
	}

	/**
	 * called ad click
	 */
	protected void onAdClicked() {
		if (listener != null) {
			listener.onEventAd(this, AdEvent.CLICK);
		}
	}

	@Override
	protected void onAdLoadFailed(int errorType, String errorMsg) {
		if (listener != null) {
			listener.onFailedToReceiveAd(this, errorType, errorMsg);
		}
	}

	@Override
	protected void onAdReceiveAdFailed(int errorType, String errorMsg) {
		super.onAdReceiveAdFailed(errorType, errorMsg);

		/* retry */
		if (!adInfo.isRetry()) {
			stopLoad();
		} else {
			startReloadTimer(7000);
		}

		onAdLoadFailed(errorType, errorMsg);
	}

	@Override
	protected void onAdReceived() {
		super.onAdReceived();
		if (listener != null) {
			listener.onReceivedAd(this);
		}
	}

	/**
	 * when view destroyed
	 */
	public void onDestroy() {
		AdMixerLog.d("VideoAdView onDestroy");
		stopLoad();
		releaseAdView();
	}

	private void releaseAdView() {
		if (adView != null) {
			removeView(adView);
			sendCommand(adView, 4, null, null);
			adView = null;
		}
	}

	/**
	 * when view paused
	 */
	public void onPause() {
		AdMixerLog.d("VideoAdView onPause");
		isPaused = true;

		// While an ad is playing, pausing sends command 7 to the core view instead of stopping the
		// load.
		if (!adPlaying) {
			stopLoad();
		} else {
			sendCommand(adView, 7, null, null);
		}
	}

	/**
	 * when view resumed
	 */
	public void onResume() {

		AdMixerLog.d("VideoAdView onResume");
		isPaused = false;
		// Loading restarts only when nothing is playing.
		if (!adPlaying) {
			startLoad(isLoadOnly());
		}
	}

	@Override
	protected void processHandlerMessage(Message msg) {

		switch (msg.what) {
		case 3:
			/* force impression log */
			if (!isProcessFinished) {
				AdMixerLog.d("Reload timeout(all tried)");

				onAdReceiveAdFailed(-2147483644, "Reload failed");

				sendImpressionLog(null);
			}
			
	        // An inactive device skips the reload; when offline, the check is repeated after the
	        // default interval.
	        if( DeviceUtils.isInactive(getContext()) )
				return;
	        
	        if(! NetworkInfo.isConnected(getContext()) ) {
	        	startReloadTimer(Constants.DEFAULT_RELOAD_INTERVAL);
        		return;
	        }

			AdMixerLog.d("Reloading..." + this);

			stopLoad();
			startLoad(isLoadOnly());
			break;
		default:
			super.processHandlerMessage(msg);
		}
	}

	public void responseAXEvent(Object sender, String event, Integer intArg,
			Object objectArg) {
		AdMixerLog.d("[AdMixer] videoAdView - " + ", Event : " + event
				+ ", intParam : " + intArg + ", objParam : " + objectArg);

		if (event.equals("onClickedAd")) {
			AdMixerLog.d("[AdMixer] videoAd clicked");
			super.sendClickLog();

			onAdClicked();
		} else if (event.equals("onFailedToReceiveAd")) {
			int errorType = intArg;
			String errorMsg = (String) objectArg;
			adPlaying = false;

			AdMixerLog.d("[AdMixer] videoAd error : " + errorMsg + "("
					+ errorType + ")");

			// The core's error type is only logged; the failure is forwarded with a fixed error
			// code.
			onAdReceiveAdFailed(-2147483640, errorMsg);
		} else if (event.equals("onReceivedAd")) {
			AdMixerLog.d("[AdMixer] received videoAd");
			// Set on receive rather than on display, so a pause between the two takes the command
			// path.
			adPlaying = true;
			onAdReceived();
		} else if (event.equals("onDisplayedAd")) {
			AdMixerLog.d("[AdMixer] videoAd displayed");
			super.sendImpressionLog(AdMixer.getInstance().getAdUnit(
					adInfo.getAdUnitId()));

			// Loading stops once the ad is displayed, before the listener hears DISPLAYED.
			stopLoad();

			if (listener != null) {
				listener.onEventAd(this, AdEvent.DISPLAYED);
			}

		} else if (event.equals("onClosedAd")) {
			AdMixerLog.d("[AdMixer] videoAd closed");
			adPlaying = false;

			if (listener != null) {
				listener.onEventAd(this, AdEvent.CLOSE);
			}

		} else if (event.equals("onCompletion")) {
			AdMixerLog.d("[AdMixer] videoAd completion");
			adPlaying = false;
			if (listener != null) {
				listener.onEventAd(this, AdEvent.COMPLETION);
			}
		} else if (event.equals("onSkipped")) {
			AdMixerLog.d("[AdMixer] videoAd skipped");
			adPlaying = false;

			if (listener != null) {
				listener.onEventAd(this, AdEvent.SKIPPED);
			}

		}
	}

	public void setAdViewListener(Object listener) {
		// Throws ClassCastException if the object is not an AdListener.
		this.listener = (AdListener) listener;
	}
}
