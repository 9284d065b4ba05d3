/*
 * Loads a VAST ad description and fires its tracking URLs. parse fetches the XML and hands it to
 * parseXml, which fills the public fields from the parsed model and then reports to the listener
 * on the main thread. The player then drives clicks, progress, impression, skip, close and
 * complete through the methods below. All network and parsing work runs on one static
 * single-thread executor shared by every instance, so a load and every tracking request run one at
 * a time in submission order. Each Tracking entry fires at most once until resetTracking clears
 * its flag.
 */
package com.lorrera.VastParser.adsplay;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorrera.VastParser.adsplay.util.HttpGetUtil;
import com.lorrera.VastParser.adsplay.util.VastTimeUtils;
import com.lorrera.VastParser.adsplay.util.XmlTools;
import com.lorrera.VastParser.adsplay.vast.model.TRACKING_EVENTS_TYPE;
import com.lorrera.VastParser.adsplay.vast.model.Tracking;
import com.lorrera.VastParser.adsplay.vast.model.VASTMediaFile;
import com.lorrera.VastParser.adsplay.vast.model.VASTModel;
import com.lorrera.VastParser.adsplay.vast.model.VideoClicks;
import com.lorrera.manager.LogPrint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Document;

public class VastClient {
	/**
	 * One worker thread serves all instances. The parseXml task queued from parse runs only after
	 * the fetch task returns, and tracking hits queue behind any load in progress.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Listener callbacks are posted here so they always reach the main thread.
	 */
	private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	public long duration;
	public long skipOffset;
	public VideoClicks videoClicks;
	public ArrayList<Tracking> trackingList = new ArrayList<>();
	public List<VASTMediaFile> mediaFiles = new ArrayList<>();
	public List<String> impressions = new ArrayList<>();
	public List<String> errorUrls = new ArrayList<>();
	/**
	 * Guards sendImpression so impressions go out once per instance; resetTracking does not clear
	 * it.
	 */
	private boolean isSendedImpressions = false;
	public interface VASTLoadListener {
		void onVASTLoaded();
		void onError(Exception errororMsg);
	}

	/**
	 * Requires a completed load, because videoClicks stays null until parseXml succeeds.
	 */
	public void clickedVideo() {
		LogPrint.d("MixerVideo Clicked");
		videoClicks.getClickTracking().forEach(this::sendRequests);
		videoClicks.getCustomClick().forEach(this::sendRequests);
	}

	public void closeAd() {
		for (Tracking tracking : trackingList) {
			if (tracking.isTracked) continue;
			if (Objects.requireNonNull(tracking.getEvent()) == TRACKING_EVENTS_TYPE.close) {
				tracking.isTracked = true;
				sendRequests(tracking.getValue());
			}
		}
	}

	public void completeAd() {
		for (Tracking tracking : trackingList) {
			if (tracking.isTracked) continue;
			if (Objects.requireNonNull(tracking.getEvent()) == TRACKING_EVENTS_TYPE.complete) {
				tracking.isTracked = true;
				sendRequests(tracking.getValue());
			}
		}
	}

	public String getClickThrough() {
		return videoClicks.getClickThrough();
	}

	/**
	 * Uses only the first media file and returns an empty string when there are none.
	 */
	public String getMediaFileUrl() {
		if(mediaFiles != null && !mediaFiles.isEmpty()) {
			return mediaFiles.get(0).getValue();
		} else {
			return "";
		}
	}

	public void parse(String url, VASTLoadListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					String xml = HttpGetUtil.get(url);
					parseXml(xml, listener);
				} catch (Exception e) {
					mainThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(e);
						}
					});
				}
			}
		});
	}

	public void parseXml(final String xml, final VASTLoadListener listener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// HttpGetUtil.get returns an empty string on any fetch failure, so a failed
					// download is reported here as empty XML.
					if(!xml.isEmpty()) {
						Document doc = XmlTools.stringToDocument(xml);
						VASTModel models = new VASTModel(doc);
						// Both values are whole seconds, and a missing or unparseable time becomes
						// 0.
						duration = VastTimeUtils.convertTimeStrToIntValue(models.getDuration());
						skipOffset = VastTimeUtils.convertTimeStrToIntValue(models.getSkipOffset());
						videoClicks = models.getVideoClicks();
						trackingList = models.getTrackingUrls();
						mediaFiles = models.getMediaFiles();
						impressions = models.getImpressions();
						errorUrls = models.getErrorUrl();
						mainThreadHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onVASTLoaded();
							}
						});
					} else {
						mainThreadHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onError(new Exception("VAST XML is empty"));
							}
						});
					}
				} catch (Exception e) {
					mainThreadHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onError(e);
						}
					});
				}
			}
		});
	}

	public void resetTracking() {
		for (Tracking tracking : trackingList) {
			tracking.isTracked = false;
		}
	}

	public void sendError() {
		errorUrls.forEach(this::sendRequests);
	}

	public void sendImpression() {
		if(isSendedImpressions) return;
		isSendedImpressions = true;
		Log.d("VAST", "sendImpression Start");
		impressions.forEach(this::sendRequests);
		Log.d("VAST", "sendImpression End");
	}

	/**
	 * Null or empty URLs are dropped. Others are queued, so this returns before the request is
	 * sent.
	 */
	public void sendRequests(final String url) {
		LogPrint.d("MixerVideo Tracking : " + url);
		if (url != null && !url.isEmpty()) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					HttpGetUtil.sendRequest(url);
				}
			});
		}
	}

	public void skipAd() {
		for (Tracking tracking : trackingList) {
			if (tracking.isTracked) continue;
			if (Objects.requireNonNull(tracking.getEvent()) == TRACKING_EVENTS_TYPE.skip) {
				tracking.isTracked = true;
				sendRequests(tracking.getValue());
			}
		}
	}

	/**
	 * position is compared with offsets and duration in whole seconds, so it must be in seconds
	 * too. Integer division sets the quartiles: for a 30 second ad, firstQuartile fires at 7,
	 * midpoint at 15 and thirdQuartile at 21 (30/4*3). start fires on the first call, and other
	 * event types are left to their own methods.
	 */
	public void updateProgress(int position) {
		for (Tracking tracking : trackingList) {
			if (tracking.isTracked) continue;
			boolean isTrack = false;
			switch (tracking.getEvent()) {
				case progress:
					if (tracking.getOffset() <= position) isTrack = true;
					break;
				case start:
					isTrack = true;
					break;
				case thirdQuartile:
					if (duration / 4 * 3 <= position) isTrack = true;
					break;
				case midpoint:
					if (duration / 2 <= position) isTrack = true;
					break;
				case firstQuartile:
					if (duration / 4 <= position) isTrack = true;
					break;
			}
			if (isTrack) {
				tracking.isTracked = true;
				sendRequests(tracking.getValue());
			}
		}
	}
}
