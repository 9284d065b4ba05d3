package com.mitetix.admixer.ads;

import android.content.Context;

/**
 * Wraps an interstitial reward video view and forwards its events with this object as the sender.
 */
public class RewardInterstitialVideoAd implements AdListener {

	public boolean isLoadOnly = false;
	public boolean hasInterstitial = false;
	
	private final InterstitialRewardVideoAdView interstitialView;
	
	private AdListener listener;
	
	/**
	 * Default Constructor
	 * 
	 * @param context
	 * 		{@link Context} context
	 */
	public RewardInterstitialVideoAd(Context context) {
		super();
		
		interstitialView = new InterstitialRewardVideoAdView(context);
		interstitialView.setAdViewListener(this);
	}

	/**
	 * Close currently 'RewardVideo' shown.
	 */
	public void closeRewardVideoAd()
	{
		if(interstitialView != null) {
			interstitialView.closeInterstitialVideoAd();
		}
	}
	
	/**
	 * Load Reward-Video ad without displaying it.
	 * @see #showRewardVideoAd()
	 */
	public void loadRewardVideoAd() {
		// Load-only mode keeps the received ad until showRewardVideoAd is called.
		isLoadOnly = true;
		interstitialView.startLoad(true);
	}
	
	/**
	 * Release resources & objects.
	 * This should be called when the activity/application is destroyed.
	 */
	public void onDestroy() {
		stopRewardVideoAd();
	}
	
	@Override
	public void onEventAd(Object sender, AdEvent event) {
		/* SKIP */
		if (AdEvent.SKIPPED.equals(event)) {
			// A skip stops loading, so no reload follows the skipped ad.
			stopRewardVideoAd();
		} 
		
		if(listener != null) {
			listener.onEventAd(this, event);
		}
	}

	@Override
	public void onFailedToReceiveAd(Object sender, int errorType, String reason) {
		stopRewardVideoAd();
		
		if(listener != null) {
			listener.onFailedToReceiveAd(this, errorType, reason);
		}

	}

	@Override
	public void onReceivedAd(Object sender) {
		hasInterstitial = true;
		if(listener != null) {
			listener.onReceivedAd(this);
		}
	}
	
	/**
	 * Set ad slot information.
	 * 
	 * @param info
	 * 		{@link AdInfo} ad slot info
	 */
	public void setAdInfo(AdInfo info) {
		interstitialView.setAdInfo(info);
	}

	/**
	 * Preferences that each event notifications
	 * 
	 * @param listener
	 * 		{@link AdListener} listener
	 */
	public void setListener(AdListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Show the 'RewardVideo' loaded by {@link #loadRewardVideoAd()}.
	 */
	public void showRewardVideoAd() {
		// Shows only an ad received under loadRewardVideoAd; after startRewardVideoAd the view
		// shows the ad itself.
		if (isLoadOnly == false || hasInterstitial == false) {
			return;
		}
		
		// Cleared before showing so each received ad is shown once.
		hasInterstitial = false;
		
		interstitialView.showInterstitialVideoAd();
	}
    
	/**
	 * Start 'Reward-Video' and display it once received.
	 * @see #loadRewardVideoAd()
	 */
    public void startRewardVideoAd() {
    	isLoadOnly = false;
    	interstitialView.startLoad(false);
    }
    
    /**
	 * Stop loading 'RewardVideo'.
	 */
    public void stopRewardVideoAd() {
    	interstitialView.stopLoad();
    }
}
