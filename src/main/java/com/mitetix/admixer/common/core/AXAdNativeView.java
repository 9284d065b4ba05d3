/*
 * Shows a native ad inside this RelativeLayout, driven through sendCommand. A listener is set,
 * loadAd builds an AdRequest and starts a NativeAdController, and the controller's result arrives
 * in handleSingleEvent. handleAdResponse parses the response into a NativeAdAsset and resolves any
 * VAST video through loadVast; renderAd then inflates the binder's layout, fills the bound views
 * and hands the image URLs to loadImages. The layout stays hidden until every image has loaded,
 * and the first draw while it is visible fires the impression trackers once. Clicks open the ad
 * links and fire click trackers, and every outcome reaches the listener by reflection through
 * notifyListener.
 */
package com.mitetix.admixer.common.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mitetix.admixer.common.AdMixerLog;
import com.mitetix.admixer.common.command.Command;
import com.mitetix.admixer.common.command.ConfigCommand;
import com.mitetix.admixer.common.nativeads.NativeAdAsset;
import com.mitetix.admixer.common.nativeads.NativeAdViewBinder;
import com.mitetix.admixer.common.nativeads.NativeMainAdView;
import com.mitetix.admixer.common.util.AdAssetParser;
import com.mitetix.admixer.common.util.DeviceUtils;
import com.mitetix.admixer.common.util.DisplayUtils;
import com.mitetix.admixer.common.util.NetworkInfo;
import com.mitetix.admixer.common.util.PreferenceUtils;
import com.mitetix.admixer.common.videoads.VideoAdAsset;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AXAdNativeView extends RelativeLayout implements AdEventHandler, View.OnClickListener, Command.OnCommandCompletedListener {
    private Context context;
    /**
     * Any object, but events reach it only if its class has a public responseAXEvent(Object,
     * String, Integer, Object) method, which notifyListener looks up.
     */
    private Object listener;
    /**
     * Set by loadAd and kept until stopAd; while it is set, a second loadAd is ignored.
     */
    private NativeAdController adController;
    private NativeAdAsset adAsset;
    /**
     * Replaced by each resolved VAST response in loadVast, then handed to the main view when the
     * ad has video.
     */
    private VideoAdAsset videoAsset;
    private NativeAdViewBinder viewBinder;
    private AdRequest adConfig;

    private ViewGroup adLayout;

    private ImageView iconView;
    private TextView titleView;
    private TextView advertiserView;
    private Button ctaButton;
    private TextView descriptionView;
    private NativeMainAdView mainAdView;
    private ImageView privacyIconView;

    // image url -> view the image is loaded into
    private HashMap imageViews;

    /**
     * Set in renderAd when the main view plays the VAST video, and sent to the listener with
     * onDisplayedAd.
     */
    private boolean hasVideo;
    /**
     * Guards dispatchDraw so impression trackers fire on one draw only; it is never reset.
     */
    private boolean impressionSent;

    /**
     * Raw response text, kept so that monitoring logs raised after parsing can carry it.
     */
    private String adResponse;

    /**
     * Inflates the binder's layout, fills each bound view from adAsset and collects image URLs for
     * loadImages. An id that is missing from the layout gives a null view, which is skipped. A
     * view of the wrong type throws, and any exception here is logged and reported as
     * onFailedToReceiveAd with code 1. It can run more than once for one ad, since loadVast falls
     * back to it after dropping the video.
     */
    private void renderAd() {
        viewBinder = adConfig.getNativeAdViewBinder();

        // Inflated with no parent; it is attached to this view a few lines below.
        adLayout = (ViewGroup) View.inflate(context, viewBinder.getLayoutId(), null);

        if (adLayout != null) {
            try {
                // A fresh map on each render, so a re-render from loadVast does not wait on images
                // from the earlier pass.
                imageViews = new HashMap();
                titleView = (TextView) adLayout.findViewById(viewBinder.getTitleId());
                advertiserView = (TextView) adLayout.findViewById(viewBinder.getAdvertiserId());
                ctaButton = (Button) adLayout.findViewById(viewBinder.getCtaId());
                descriptionView = (TextView) adLayout.findViewById(viewBinder.getDescriptionId());
                mainAdView = (NativeMainAdView) adLayout.findViewById(viewBinder.getMainViewId());
                iconView = (ImageView) adLayout.findViewById(viewBinder.getIconImageId());

                // A new privacy icon is made on each render, but it joins the layout only when the
                // asset has a usable privacy entry.
                privacyIconView = new ImageView(context);
                privacyIconView.setId(View.generateViewId());

                // Hidden until loadImages sees every image loaded, so a partly loaded ad is not
                // shown.
                adLayout.setVisibility(View.GONE);
                // Removes any layout from an earlier render before adding this one.
                this.removeAllViews();
                this.addView(adLayout);

                if (iconView != null) {
                    if (!TextUtils.isEmpty(adAsset.getIconImage())) {
                        iconView.setVisibility(VISIBLE);
                        iconView.setAdjustViewBounds(true);
                        // The map is keyed by URL, so if the main image or privacy icon uses the
                        // same URL, that view replaces this one and only it gets the image.
                        imageViews.put(adAsset.getIconImage(), iconView);
                    } else {
                        iconView.setVisibility(GONE);
                    }
                }

                if (titleView != null) {
                    if (!TextUtils.isEmpty(adAsset.getTitle())) {
                        titleView.setVisibility(VISIBLE);
                        titleView.setText(adAsset.getTitle());
                    } else {
                        titleView.setVisibility(GONE);
                    }
                }

                if (advertiserView != null) {
                    if (!TextUtils.isEmpty(adAsset.getAdvertiser())) {
                        advertiserView.setVisibility(VISIBLE);
                        advertiserView.setText(adAsset.getAdvertiser());
                    } else {
                        advertiserView.setText("");
                        advertiserView.setVisibility(GONE);
                    }
                }

                if (descriptionView != null) {
                    if (!TextUtils.isEmpty(adAsset.getDescription())) {
                        descriptionView.setVisibility(VISIBLE);
                        descriptionView.setText(adAsset.getDescription());
                    } else if (!TextUtils.isEmpty(adAsset.getTitle())) {
                        descriptionView.setVisibility(VISIBLE);
                        descriptionView.setText(adAsset.getTitle());
                    } else {
                        descriptionView.setVisibility(GONE);
                    }
                }

                if (mainAdView != null) {
                    // VAST video takes precedence over a main image. The video path adds nothing
                    // to imageViews, so it does not hold back loadImages.
                    if (!TextUtils.isEmpty(adAsset.getVideoVAST())) {
                        mainAdView.createView(0, 0, videoAsset, listener);
                        mainAdView.setVisibility(VISIBLE);
                        hasVideo = true;
                    } else if (!TextUtils.isEmpty(adAsset.getMainImage())) {
                        mainAdView.createView(0, 0, adAsset.getMainImage());
                        mainAdView.setVisibility(VISIBLE);
                        imageViews.put(adAsset.getMainImage(), mainAdView.getImageView());
                    } else {
                        mainAdView.setVisibility(GONE);
                    }
                }

                if (ctaButton != null) {
                    if (!TextUtils.isEmpty(adAsset.getCta())) {
                        ctaButton.setText(adAsset.getCta());
                    } else {
                        // Fixed fallback label used when the asset has no call-to-action text.
                        ctaButton.setText("더보기");
                    }

                    // The button and the whole layout both use onClick, so both open the ad links
                    // and fire click trackers.
                    ctaButton.setOnClickListener(this);
                }

                // Both keys must be present and hold non-empty strings. The values are cast to
                // CharSequence, so a non-string value throws and ends in the catch below.
                if (adAsset.getPrivacy() != null &&
                        adAsset.getPrivacy().containsKey("imageurl") &&
                        adAsset.getPrivacy().containsKey("clickurl") &&
                        !TextUtils.isEmpty((CharSequence) adAsset.getPrivacy().get("imageurl")) &&
                        !TextUtils.isEmpty((CharSequence) adAsset.getPrivacy().get("clickurl"))
                ) {
                    // A 15 dp square. Its top-right alignment rules take effect when the layout
                    // root is a RelativeLayout.
                    RelativeLayout.LayoutParams rParm = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 15f), DisplayUtils.dpToPx(context, 15f));
                    rParm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rParm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    privacyIconView.setLayoutParams(rParm);

                    adLayout.addView(privacyIconView);

                    // Tapping the icon opens the privacy click URL instead of the ad link.
                    privacyIconView.setOnClickListener(view -> BrowserList.openUrl(context, Objects.requireNonNull((String) adAsset.getPrivacy().get("clickurl"))));

                    imageViews.put((String) adAsset.getPrivacy().get("imageurl"), privacyIconView);
                }

                adLayout.setOnClickListener(this);

                // Image loading starts only after every view is bound and attached.
                loadImages();
            } catch (Exception e) {
                sendMonitoringLog(e.getMessage(), adResponse);
                notifyListener("onFailedToReceiveAd", 1, e.getMessage());
            }
        }
    }

    // Resolves VAST wrapper tags one request at a time until no tag URI is left
    private void loadVast() {
        // Each pass fetches the current tag URI. The response may carry its own tag URI, and
        // loadVast calls itself until a parsed asset has none, then renderAd runs. Example:
        // wrapper A points to B, and B has media files and no tag URI, which gives two fetches and
        // then one render.
        if (!TextUtils.isEmpty(videoAsset.getVASTAdTagURI())) {
            ConfigCommand vastCommand = new ConfigCommand(context, command -> {
                try {
                    // Cleared before parsing so that, if parsing yields null and the old asset is
                    // kept, the next pass finds no URI and renders instead of fetching again.
                    videoAsset.setVASTAdTagURI(null);

                    // The VAST XML is read from the data field of the command's JSON result; a
                    // missing field throws JSONException.
                    VideoAdAsset videoCallbackResult = AdAssetParser.parseVideoAdAsset(((CommandData) command.getData()).getJson().getString("data"));

                    videoAsset = videoCallbackResult != null ? videoCallbackResult : videoAsset;

                    if (videoAsset != null) {
                        // No media files means the video cannot play. The VAST is dropped and
                        // the ad renders without it.
                        if (videoAsset.getMediaFileList() == null) {
                            sendMonitoringLog("error", String.valueOf(videoAsset.getError()));
                            AdMixerLog.d("AdMixer Native Video Load Failed : errorCode - 1, errorMsg : VAST Error");

                            // With the VAST cleared, renderAd treats the ad as an image or text
                            // ad.
                            adAsset.setVideoVAST(null);
                            sendMonitoringLog("VAST Error", adResponse);
                            renderAd();
                        } else {
                            loadVast();
                        }
                    }
                } catch (JSONException e) {
                    // After a bad response the ad still renders, with the video asset as it stands
                    // once its URI was cleared.
                    sendMonitoringLog(e.getMessage(), adResponse);
                    renderAd();
                }

            });

            // The URI is read here when the command is set up; the callback clears it later.
            vastCommand.setUrl(videoAsset.getVASTAdTagURI());
            vastCommand.setTag(99);
            vastCommand.execute();
        } else {
            renderAd();
        }
    }

    /**
     * Handles the controller's ad-request result. Nothing happens while no listener is set, so
     * setListener must come before the response. On success the text is parsed into adAsset. A
     * null parse result reports failure, a VAST that cannot be parsed is dropped so the ad renders
     * without video, and a parsed VAST goes on to loadVast.
     */
    private void handleAdResponse(int errorCode, Object paramObj) {
        if (listener != null) {
            String errorMessage;

            if (errorCode == 0) {
                AdMixerLog.d("AdMixer nativeAd received ad");

                try {
                    // Saved first so that later monitoring logs can carry the raw response.
                    adResponse = String.valueOf(paramObj);
                    adAsset = AdAssetParser.parseNativeAdAsset(String.valueOf(paramObj));

                    if (adAsset == null) {
                        AdMixerLog.d("AdMixer nativeAd failed to receive ad");

                        sendMonitoringLog("Native Asset parserError", String.valueOf(paramObj));
                        notifyListener("onFailedToReceiveAd", errorCode, paramObj);

                        return;
                    }

                    if (!TextUtils.isEmpty(adAsset.getVideoVAST())) {
                        videoAsset = AdAssetParser.parseVideoAdAsset(adAsset.getVideoVAST());

                        if (videoAsset == null) {
                            String msg = "AdMixer Native Video VAST Empty";

                            AdMixerLog.d(msg);
                            errorMessage = msg;
                            adAsset.setVideoVAST(null);
                            sendMonitoringLog(errorMessage, paramObj.toString());
                        } else {
                            loadVast();
                            return;
                        }
                    }

                    // A started loadVast renders by itself once no tag URI is left, so only the
                    // other paths render here.
                    renderAd();
                } catch (Exception e) {
                    // Any exception raised here is reported with code 1 and its message.
                    sendMonitoringLog(e.getMessage(), String.valueOf(paramObj));
                    notifyListener("onFailedToReceiveAd", 1, e.getMessage());
                }
            } else {
                AdMixerLog.d("AdMixer nativeAd failed to receive ad");
                notifyListener("onFailedToReceiveAd", errorCode, paramObj);
            }
        }
    }


    /**
     * Builds the native AdRequest from media_key, adunit_id, width, height and nativeViewBinder,
     * and starts a NativeAdController with this view as its event handler. A second call is
     * ignored until stopAd clears the controller. A missing or mistyped key throws JSONException,
     * which is reported as onFailedToReceiveAd with code 1.
     */
    private void loadAd(Context context, JSONObject adInfoObj) {
        if (adController != null) {
            AdMixerLog.d("AdMixer Native Already Loaded");
            return;
        }

        try {
            AdRequest tmpConfig = new AdRequest.Builder(
                    adInfoObj.getString("media_key"),
                    adInfoObj.getString("adunit_id"),
                    "native",
                    adInfoObj.getInt("width"),
                    adInfoObj.getInt("height")
            )
                    .setNativeAdViewBinder((NativeAdViewBinder) adInfoObj.get("nativeViewBinder"))
                    .build();

            // context and adConfig are set only after the request builds. A parsing failure on the
            // first load therefore leaves adConfig null, and sendMonitoringLog in the catch skips
            // the log.
            this.context = context;
            this.adConfig = tmpConfig;
            this.adController = new NativeAdController(context, tmpConfig);
            this.adController.setEventHandler(this);

            // width and height go through DisplayUtils.dpToPx into a Rect at the origin, which the
            // controller receives as its parent bounds.
            int contentWidth = DisplayUtils.dpToPx(this.context, adInfoObj.getInt("width"));
            int contentHeight = DisplayUtils.dpToPx(this.context, adInfoObj.getInt("height"));

            Rect parentRect = new Rect(0, 0, contentWidth, contentHeight);
            this.adController.setParentRect(parentRect);
            this.adController.start();
        } catch (JSONException e) {
            int errorCode = 1;
            String errorMessage = "Error Parsing Ad Info";

            AdMixerLog.d("AdMixer Native Load Failed : errorCode - " + errorCode + ", errorMsg : " + errorMessage);
            sendMonitoringLog(e.getMessage(), adInfoObj.toString());
            notifyListener("onFailedToReceiveAd", errorCode, errorMessage);
        }
    }

    /**
     * Delivers an event by reflection. It looks up a public responseAXEvent(Object, String,
     * Integer, Object) on the listener's class and calls it with this view as the first argument;
     * errorCode is boxed to Integer to match. A missing method, or any exception the method
     * throws, is printed and swallowed, so callers never see a delivery failure.
     */
    private void notifyListener(String what, int errorCode, Object paramObj) {
        if (listener != null) {
            try {
                Method responseMethod = listener.getClass().getMethod("responseAXEvent", new Class[]{Object.class, String.class, Integer.class, Object.class});
                responseMethod.invoke(listener, this, what, errorCode, paramObj);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a tracking event as JSON to the monitoring URL stored in preferences. It does nothing
     * before loadAd has set adConfig, while the monitoring_type preference is 0 or absent, or when
     * monitoring_url is empty. The body carries the request's media key, ad unit, format and
     * request id, plus network type, device model and OS version, with type and log as the log
     * type and message.
     */
    private void sendMonitoringLog(String type, String log) {
        if (adConfig != null && PreferenceUtils.getIntValue(context, "monitoring_type", 0) != 0) {
            String url = PreferenceUtils.getStrValue(context, "monitoring_url", "");

            if (!TextUtils.isEmpty(url)) {

                TrackingEvent.Builder builder = new TrackingEvent.Builder(adConfig.getMediaKey(), adConfig.getAdUnitId())
                        .setAdFormat(adConfig.getAdFormat())
                        .setRequestId(adConfig.getRequestId())
                        .setNetworkType(NetworkInfo.getNetworkType(context))
                        .setDeviceModel(DeviceUtils.getDeviceModel(context))
                        .setOsVersion(DeviceUtils.getOsVersion(context))
                        .setLogType(type)
                        .setLogMessage(log);

                // This view is the completion listener, and its onComplete does nothing, so the
                // result of the POST is ignored.
                ConfigCommand sendLogCommand = new ConfigCommand(context, this);
                sendLogCommand.setThreadPriority(5);

                sendLogCommand.setUrl(url);
                sendLogCommand.setMethod("POST");
                sendLogCommand.setBody(String.valueOf(builder.build().toJson()));

                sendLogCommand.execute();
            }
        }
    }

    private void fireTrackers(String type, ArrayList trackers) {
        if (trackers != null) {
            for (int i = 0; i < trackers.size(); i++) {
                if (!TextUtils.isEmpty((CharSequence) trackers.get(i))) {
                    ConfigCommand trackerCommand = new ConfigCommand(context, this);

                    trackerCommand.setUrl((String) trackers.get(i));
                    trackerCommand.execute();
                }
            }
        }
    }

    /**
     * Only calls super. context is set later by loadAd, so the view does nothing until sendCommand
     * loads an ad.
     */
    public AXAdNativeView(Context context) {
        super(context);
    }

    // The ad is shown and reported as received once every image has loaded
    private void loadImages() {
        // Collects the URL of each image that finishes; when its size matches imageViews, all
        // images have loaded.
        final ArrayList loadedImages = new ArrayList();

        for (Object key : imageViews.keySet()) {
            ImageView imageView = (ImageView) imageViews.get(key);

            if (imageView != null) {
                RequestOptions requestOptions = new RequestOptions();

                // Only the icon gets rounded corners, with a radius of 30 pixels.
                if (iconView != null && imageView == iconView)
                    requestOptions.transform(new RoundedCorners(30));

                // Each image is requested at an override size of 1200 pixels.
                requestOptions.override(1200);

                Glide.with(context)
                        .load((String) key)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                int errorCode = 1;

                                // One failed image hides the whole layout and reports failure.
                                // With several failures, the listener hears from each one.
                                adLayout.setVisibility(View.GONE);
                                notifyListener("onFailedToReceiveAd", errorCode, Objects.requireNonNull(e).getMessage());

                                AdMixerLog.e("ImageLoadError");

                                // Returning false lets Glide continue its own error handling for
                                // the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return this.onImageLoaded((Drawable) resource, model, target, dataSource, isFirstResource);
                            }

                            private boolean onImageLoaded(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                loadedImages.add(key);

                                // Example: with an icon and a main image mapped, the first success
                                // makes the count 1 of 2 and nothing happens. The second makes it
                                // 2 of 2, shows the layout and sends onReceivedAd.
                                if (loadedImages.size() == imageViews.size()) {
                                    adLayout.setVisibility(View.VISIBLE);
                                    notifyListener("onReceivedAd", 0, null);
                                }
                                // Returning false lets Glide still set the image into the view.
                                return false;
                            }
                        })
                        .apply(requestOptions)
                        .into(imageView);
            }
        }

        // A video ad with no images to wait for is shown and reported at once.
        if (imageViews.size() == 0 && adAsset.getVideoVAST() != null) {
            adLayout.setVisibility(View.VISIBLE);
            notifyListener("onReceivedAd", 0, null);
        }
    }

    /**
     * Stops and drops the controller and the listener and removes the ad views; it does nothing if
     * no ad was loaded. Afterwards loadAd can run again, and later events reach no listener.
     */
    private void stopAd() {
        if (adController == null) {
            return;
        }

        AdMixerLog.d("AdMixer NativeAd Stopping");

        adController.stop();
        adController = null;
        listener = null;
        removeAllViews();

        AdMixerLog.d("AdMixer NativeAd Stopped");
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The impression is counted on the first draw where this view and the ad layout are both
        // visible, which after loadImages means every image has loaded. impressionSent then blocks
        // repeats.
        if (!impressionSent && adLayout != null && getVisibility() == VISIBLE && adLayout.getVisibility() == VISIBLE) {
            // A null tracker map sends nothing, and an empty one sends only a monitoring log. Each
            // tracker URL is requested with thread priority 5.
            if (adAsset.getEventTrackers() != null) {
                if (adAsset.getEventTrackers().size() == 0) {
                    sendMonitoringLog("eventTrackers is empty", adResponse);
                } else {
                    for (Object trackerKey : adAsset.getEventTrackers().keySet()) {
                        ConfigCommand trackerCommand = new ConfigCommand(context, this);
                        trackerCommand.setUrl((String) adAsset.getEventTrackers().get(trackerKey));
                        trackerCommand.setThreadPriority(5);
                        trackerCommand.execute();
                    }
                }
            }

            // hasVideo tells the listener whether the main view plays VAST video.
            notifyListener("onDisplayedAd", 0, hasVideo);
            impressionSent = true;
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public void handleSingleEvent(int adId, int errorCode, int numAds, Object paramObj) {
        // Only adId 1 is handled; every other event from the controller is ignored.
        switch (adId) {
            // ad request finished
            case 1:
                handleAdResponse(errorCode, paramObj);
                return;
        }
    }

    /**
     * Opens every URL in the link map and fires every click tracker, whether or not a link opened.
     * status keeps only the result of the last openUrl call, and onClickedAd is sent only when
     * that call returned true.
     */
    @Override
    public void onClick(View view) {
        boolean status = false;

        if (adAsset.getLink() != null) {
            for (Object linkKey : adAsset.getLink().keySet()) {
                status = BrowserList.openUrl(context, Objects.requireNonNull((String) adAsset.getLink().get(linkKey)));
            }
        }

        if (adAsset.getClickTrackers() != null) {
            for (Object trackerKey : adAsset.getClickTrackers().keySet()) {
                ConfigCommand trackerCommand = new ConfigCommand(context, this);
                trackerCommand.setUrl((String) adAsset.getClickTrackers().get(trackerKey));
                trackerCommand.setThreadPriority(5);
                trackerCommand.execute();
            }
        }

        if (status) {
            notifyListener("onClickedAd", 0, null);
        }
    }

    @Override
    public void onComplete(Command command) {
    }

    /**
     * Command entry point. Id 1 sets the listener. Id 3 loads, with param1 as the Context and
     * param2 as the ad-info JSON. Id 6 returns the controller's config info, or null when nothing
     * is loaded. Id 4 stops the ad. Any other id does nothing and returns null. Since
     * handleAdResponse ignores results when no listener is set, id 1 must come before id 3.
     */
    public Object sendCommand(int commandId, Object param1, Object param2) {
        switch (commandId) {
            case 1:
                setListener(param1);
                break;
            case 3:
                loadAd((Context) param1, (JSONObject) param2);
                break;
            case 6:
                if (adController != null) {
                    return adController.getConfigInfo();
                }
                break;
            case 4:
                stopAd();
                break;
        }

        return null;
    }

    void setListener(Object listener) {
        this.listener = listener;
    }
}
