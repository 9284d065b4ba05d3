/*
 * Loads a native ad into a child core view laid out from a NativeAdViewBinder, and reloads it on a
 * timer. preStartLoad rejects a missing or incomplete binder before any load. createAdView arms
 * reload message 3, replaces the child core view and sends it this view plus a JSON request. Core
 * events arrive in responseAXEvent, where hasAd tracks whether a received ad is waiting to be
 * displayed; onPause and onResume stop or restart loading only while hasAd is false. stopLoad
 * reposts itself as message 4 when called off the main thread.
 */
package com.mitetix.admixer.ads;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.mitetix.admixer.common.AdMixer;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.Constants;
import com.mitetix.admixer.common.core.AXAdNativeView;
import com.mitetix.admixer.common.nativeads.NativeAdViewBinder;
import com.mitetix.admixer.common.util.DeviceUtils;
import com.mitetix.admixer.common.util.NetworkInfo;

import org.json.JSONObject;

public class NativeAdView extends BaseAdView {
	private AdListener listener;
	private View adView;
	private NativeAdViewBinder viewBinder;
	/**
	 * True between onReceivedAd and either onDisplayedAd or a failure.
	 */
	public boolean hasAd;
	/**
	 * Interval override in seconds; 0 means use the ad unit's configured interval.
	 */
	private long reloadIntervalSeconds = 0;

	/**
	 * Default Constructor
	 * 
	 * @param context
	 *            {@link Context} context
	 */
	public NativeAdView(Context context) {
		super(context);
		AdMixerLog.d("NativeAdView created : " + this.getClass().getSimpleName());
		adFormat = "native";
		isInterstitial = 0;
	}

	/**
	 * reload interval
	 * 
	 * @return millis
	 */
	private long getRollingInterval() {
		long interval;
		// Example: 30 seconds gives 30000 ms; at 0 the ad unit's interval from AdMixer is used, or
		// DEFAULT_RELOAD_INTERVAL when adInfo is null.
		if(reloadIntervalSeconds > 0) {
			interval = reloadIntervalSeconds * 1000;
		}
		else {
			if (adInfo != null) {
				interval = AdMixer.getInstance().getReloadAdInterval(adInfo.getAdUnitId());
			} else {
				interval = Constants.DEFAULT_RELOAD_INTERVAL;
			}
		}
		return interval;
	}

	private void startReloadTimer(long time) {
		// Any pending reload is removed first, so at most one message 3 is queued; a delay of 0
		// leaves the timer off.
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
		AdMixerLog.d("[AdMixer] start nativeAd");

		// Armed at creation, so the slot reloads after the interval even if the core never
		// answers.
		startReloadTimer(getRollingInterval());

		// Any previous core view is detached and released before its replacement is added.
		releaseAdView();
		adView = new AXAdNativeView(mContext);

		JSONObject param = new JSONObject();
		try {
			param.put("media_key", AdMixer.getInstance().getMediaKey());
			param.put("adunit_id", adInfo.getAdUnitId());
			param.put("width", AdMixer.getInstance().getWidth(adInfo.getAdUnitId()));
			param.put("height", AdMixer.getInstance().getHeight(adInfo.getAdUnitId()));
			param.put("nativeViewBinder", viewBinder);

		} catch (Exception e) {
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
	 * load nativeAd
	 */
	public void loadNativeAd() {
		startLoad(true);
	}

	/**
	 * called ad click
	 */
	protected void onAdClicked() {
		if(listener != null) {
			listener.onEventAd(this, AdEvent.CLICK);
		}
	}

	@Override
	protected void onAdLoadFailed(int errorType, String errorMsg) {
		if(listener != null) {
			listener.onFailedToReceiveAd(this, errorType, errorMsg);
		}
	}

	@Override
	protected void onAdReceiveAdFailed(int errorType, String errorMsg) {
		super.onAdReceiveAdFailed(errorType, errorMsg);

		/* retry */
		if (!adInfo.isRetry()) {
			// Without retry the slot stops; with retry the reload timer is rearmed for 7000 ms,
			// replacing any pending interval. The listener hears the failure either way.
			stopLoad();
		} else {
			startReloadTimer(7000);
		}

		onAdLoadFailed(errorType, errorMsg);
	}

	@Override
	protected void onAdReceived() {
		super.onAdReceived();
		if(listener != null) {
			listener.onReceivedAd(this);
		}
	}

	/**
	 * when view destroyed
	 */
	public void onDestroy() {
		AdMixerLog.d("NativeAdView onDestroy");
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
		AdMixerLog.d("NativeAdView onPause");
		isPaused = true;
		// A received ad that is not yet displayed is kept through a pause; otherwise loading stops
		// until onResume restarts it.
		if( !this.hasAd) {
			stopLoad();
		}
	}

	/**
	 * when view resumed
	 */
	public void onResume() {

		AdMixerLog.d("NativeAdView onResume");
		isPaused = false;

		if(!this.hasAd) {
			startLoad(isLoadOnly());
		}
	}

	/**
	 * for processing before start
	 * 
	 * @return positive(continue) or false(stop)
	 */
	@Override
	protected boolean preStartLoad() {
		String errorMsg = null;
		// Every check reports this same error type. At least one of the title, icon image or main
		// view ids must be non-zero.
		int errorType = -2147483647;

		if (viewBinder == null) {
			errorMsg = "NativeAdViewBinder not set.";
		} else if (viewBinder.getLayoutId() == 0) {
			errorMsg = "NativeAdViewBinder layout id not set.";
		} else if (viewBinder.getTitleId() == 0 && viewBinder.getIconImageId() == 0 && viewBinder.getMainViewId() == 0) {
			errorMsg = "NativeAdViewBinder (title or iconImage or mainView) is not set. (title or iconImage or mainView) is required";
		} else {
			return true;
		}

		AdMixerLog.e(errorMsg);

		// The error goes straight to the listener, so a binder error is never retried.
		onAdLoadFailed(errorType, errorMsg);

		return false;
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
			
	        // On an inactive device no reload happens, and only a timer rearmed by the failure
	        // above stays queued; when offline, the check is repeated after the default interval.
	        if( DeviceUtils.isInactive(getContext()) )
				return;
	        
	        if(! NetworkInfo.isConnected(getContext()) ) {
	        	startReloadTimer(Constants.DEFAULT_RELOAD_INTERVAL);
        		return;
	        }

			AdMixerLog.d("Reloading..." + this);

			// The current attempt is torn down before the new one starts.
			stopLoad();
			startLoad(isLoadOnly());
			break;
		default:
			super.processHandlerMessage(msg);
		}
	}

	public void responseAXEvent(Object sender, String event, Integer intArg,
			Object objectArg) {
		AdMixerLog.d("[AdMixer] nativeAdView - " + ", Event : " + event
				+ ", intParam : " + intArg + ", objParam : " + objectArg);

		if (event.equals("onClickedAd")) {
			AdMixerLog.d("[AdMixer] nativeAd clicked");
			super.sendClickLog();

			onAdClicked();
		} else if (event.equals("onFailedToReceiveAd")) {
			int errorType = intArg;
			String errorMsg = (String) objectArg;

			AdMixerLog.d("[AdMixer] nativeAd error : " + errorMsg + "("
					+ errorType + ")");

			// Clearing hasAd hands control of loading back to onPause and onResume.
			hasAd = false;

			onAdReceiveAdFailed(-2147483640, errorMsg);
		} else if (event.equals("onReceivedAd")) {
			AdMixerLog.d("[AdMixer] received nativeAd");
			hasAd = true;
			onAdReceived();
		} else if (event.equals("onDisplayedAd")) {
			AdMixerLog.d("[AdMixer] nativeAd displayed");
			hasAd = false;
			
			super.sendImpressionLog(AdMixer.getInstance().getAdUnit(adInfo.getAdUnitId()));
            
			// objectArg is cast to Boolean: false stops the slot or rearms the rolling interval,
			// depending on isRetry; true only cancels the reload.
			if( ((Boolean)objectArg).booleanValue() == false ) {
				if (!adInfo.isRetry()) {
					stopLoad();
				} else {
					stopReloadTimer();
					startReloadTimer(getRollingInterval());
				}
			} else {
				stopReloadTimer();
			}
			
			if(listener != null) {
				listener.onEventAd(this, AdEvent.DISPLAYED);
			}
		}
	}

	public void setAdViewListener(Object listener) {
		this.listener = (AdListener) listener;
	}

	public void setViewBinder(NativeAdViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}
	
	@Override
	protected void stopLoad() {
		// Off the main thread, message 4 is posted to the handler and this call returns without
		// stopping anything itself.
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			// message 4: stop loading on the main thread
			Message msg = this.handler.obtainMessage(4);
			handler.sendMessage(msg);
		} else {
			this.handler.removeMessages(2, this);

			// The core view is torn down here only when retry is enabled; otherwise it stays
			// attached until releaseAdView.
			if (adView != null && adInfo.isRetry() == true) {
				removeView(adView);
				
				AdMixerLog.d("[AdMixer] stop nativeAd");
				sendCommand(adView, 4, null, null);
				adView = null;
			}

			stopReloadTimer();
			super.stopLoad();
		}
		
	}
}
