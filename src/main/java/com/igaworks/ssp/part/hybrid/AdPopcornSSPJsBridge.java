/*
 * Exposes the ad SDK to JavaScript running in a WebView: each @JavascriptInterface method takes a
 * call from the page, drives an SDK ad object, and turns the SDK's callbacks into event messages
 * sent back to the page. Interstitial, interstitial-video, reward-video and video-mix ads are
 * cached per placement id in four maps, so a load call creates or reuses an ad object and a later
 * show call with the same id finds it; destroy empties the maps. Every callback becomes a JSON
 * payload, which buildEventMessage wraps as an EventName/Data object literal and
 * dispatchNativeEvent then delivers. With a WebView it fires a "NativeEvent" CustomEvent in the
 * page; without one it hands the text to a HybridEventCallbackListener. Custom bid results instead
 * call apsspads.renderAd directly through callJavascript, and init stores the advertising id in
 * the page's localStorage. Full-screen load and show need an Activity context: without one they
 * report code 1002 at once, and exceptions during setup report code 200.
 */
package com.igaworks.ssp.part.hybrid;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.igaworks.ssp.AdIdReadyListener;
import com.igaworks.ssp.AdIdManager;
import com.igaworks.ssp.AdPopcornSSP;
import com.igaworks.ssp.CustomAdType;
import com.igaworks.ssp.SSPErrorCode;
import com.igaworks.ssp.SdkInitListener;
import com.igaworks.ssp.SspLogger;
import com.igaworks.ssp.common.model.RewardAdPlusPlacementStatusModel;
import com.igaworks.ssp.part.custom.AdPopcornSSPCustomAd;
import com.igaworks.ssp.part.custom.listener.ICustomAdListener;
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd;
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener;
import com.igaworks.ssp.part.mix.AdPopcornSSPVideoMixAd;
import com.igaworks.ssp.part.mix.listener.IVideoMixAdEventCallbackListener;
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd;
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd;
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener;
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener;
import com.igaworks.ssp.rewardplus.AdPopcornSSPRewardAdPlus;
import com.igaworks.ssp.rewardplus.listener.IRewardAdEventCallbackListener;
import com.igaworks.ssp.rewardplus.listener.IRewardAdPlusUserStatusCallbackListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPopcornSSPJsBridge {
    //Webview
    private WeakReference contextRef;
    /**
     * The context is held weakly, so contextRef.get() can return null once it is collected. When
     * that context is an Activity, the same object is also kept here strongly. For any other
     * context activity stays null, and isActivityMissing then reports true for the bridge's whole
     * life.
     */
    private Activity activity;
    /**
     * Target for events and scripts in WebView mode. It is null when the listener constructor was
     * used, and then callJavascript and setLocalStorage do nothing while dispatchNativeEvent falls
     * back to nativeEventListener.
     */
    private WebView webView;
    /**
     * Receives event messages only when webView is null; the WebView constructor leaves this null,
     * so each constructor sets exactly one of the two sinks.
     */
    private HybridEventCallbackListener nativeEventListener;

    /**
     * Key under which init writes the advertising id into the page's window.localStorage.
     */
    private final String adIdStorageKey = "apssp_adid";

    // place ad StorageList
    private Map interstitialAds = new HashMap<String, AdPopcornSSPInterstitialAd>();
    /**
     * Ad caches keyed by placement id, one per full-screen ad kind, interstitialAds above
     * included. A load call stores a new object on first use and reuses it afterwards, while the
     * matching show call only looks it up, so show before any load ends in an open-failed event.
     * The maps are raw, so every read is cast back to the ad type.
     */
    private Map interstitialVideoAds = new HashMap<String, AdPopcornSSPInterstitialVideoAd>();
    private Map rewardVideoAds = new HashMap<String, AdPopcornSSPRewardVideoAd>();
    private Map videoMixAds = new HashMap<String, AdPopcornSSPVideoMixAd>();

    // adpopcornssp function
    @JavascriptInterface
    public void init() {
        // Starts SDK initialization, or reports it as finished at once when it already ran, so the
        // page waits for the same onInitializationFinished event either way. It then gets the
        // advertising id into localStorage: immediately if AdIdManager already has it, otherwise
        // once the fetch completes. Any exception is swallowed, and the page then hears nothing.
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge init");
            if (AdPopcornSSP.isInitialized(((Context) contextRef.get()))) {
                // Data is an empty string here, so the message sent is
                // {EventName:`onInitializationFinished`, Data:``}.
                dispatchNativeEvent(buildEventMessage("onInitializationFinished", ""));
            } else {

                AdPopcornSSP.init((Context) contextRef.get(), new SdkInitListener() {
                    @Override
                    public void onInitializationFinished() {
                        dispatchNativeEvent(buildEventMessage("onInitializationFinished", ""));
                    }
                });
            }

            // The listener is registered before the fetcher starts, so a fetch that finishes
            // quickly still finds it in place.
            if(!AdIdManager.getInstance().isAdIdReady()){
                AdIdManager.getInstance().setAdIdReadyListener(new AdIdReadyListener() {
                    @Override
                    public void onAdIdReady() {
                        // Posting to the main looper runs the write on the UI thread, whatever
                        // thread delivers the ready callback. setLocalStorage then posts once
                        // more, to the WebView.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable(){
                            @Override
                            public void run(){
                                setLocalStorage(adIdStorageKey, AdPopcornSSP.getADID());
                            }
                        });
                    }
                });
                // The qualified new creates an AdIdFetcher bound to the AdIdManager singleton
                // instance. It is given the application context, not the bridge's own context.
                AdIdManager.getInstance().new AdIdFetcher(((Context) contextRef.get()).getApplicationContext()).start();
            }else{
                // The id is already available, so it is written straight away, still through the
                // WebView post inside setLocalStorage.
                setLocalStorage(adIdStorageKey, AdPopcornSSP.getADID());
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Passes the page's flag straight to the SDK; errors are swallowed and nothing is reported
     * back to the page.
     */
    @JavascriptInterface
    public void setLogEnable(boolean isEnable) {
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge setLogEnable : " + isEnable);
            AdPopcornSSP.setLogEnable(isEnable);
        } catch (Exception ex) {
        }
    }

    /**
     * Forwards the user id together with the weakly held context; if that context has been
     * collected, the SDK receives null as its context.
     */
    @JavascriptInterface
    public void setUserId(String userId) {
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge setUserId : " + userId);
            AdPopcornSSP.setUserId((Context) contextRef.get(), userId);
        } catch (Exception ex) {
        }
    }

    /**
     * Empties all four ad caches before shutting the SDK down, so afterwards every show call fails
     * with code 200 until a new load creates the ad again. The maps are cleared, not set to null,
     * so the null checks in the load methods still find existing maps after destroy.
     */
    @JavascriptInterface
    public void destroy() {
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge destroy");

            if(interstitialAds != null) {
                interstitialAds.clear();
            }
            if(interstitialVideoAds != null) {
                interstitialVideoAds.clear();
            }
            if(rewardVideoAds != null) {
                rewardVideoAds.clear();
            }
            if(videoMixAds != null) {
                videoMixAds.clear();
            }

            AdPopcornSSP.destroy();
        } catch (Exception ex) {
        }
    }

    // AdPopcornSSPRewardAdPlus
    @JavascriptInterface
    public void openRewardAdPlusPage(String pageVersion) {
        // Opens the reward-plus page with the version the caller passed. A null or empty version
        // falls back to "1.5", so openRewardAdPlusPage(null) and openRewardAdPlusPage("") behave
        // the same.
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge openRewardAdPlusPage");
            String version = pageVersion;
            if(pageVersion == null || pageVersion.isEmpty()) {
                version = "1.5";
            }
            AdPopcornSSPRewardAdPlus.openRewardAdPlusPage((Context) contextRef.get(), version);
        } catch (Exception ex) {
        }
    }

    /**
     * Asks for reward-plus status with a null placement id, so no single placement is named.
     * Whichever of the two callbacks the SDK invokes is forwarded as its own event, so the page
     * should listen for both OnRewardAdPlusUserMediaStatus and OnRewardAdPlusUserPlacementStatus.
     */
    @JavascriptInterface
    public void getRewardAdPlusUserMediaStatus() {
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge getRewardAdPlusUserMediaStatus");
            AdPopcornSSPRewardAdPlus.getRewardAdPlusUserStatus((Context) contextRef.get(), null, new IRewardAdPlusUserStatusCallbackListener() {
                @Override
                public void OnRewardAdPlusUserMediaStatus(boolean result, int totalBoxCount, List placementStatusList) {
                    try {
                        // Builds a payload such as
                        // {"result":true,"totalBoxCount":3,"placementStatusList":[{"placementId":"p1","dailyUserLimit":5,"dailyUserCount":2}]},
                        // with one array entry per placement model in the SDK's list.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("totalBoxCount", totalBoxCount);
                        JSONArray jsonArray = new JSONArray();
                        // The raw List is cast to the model type without a check; each element is
                        // read through its getters and copied into a fresh JSONObject.
                        for(RewardAdPlusPlacementStatusModel item: (List<RewardAdPlusPlacementStatusModel>) placementStatusList){
                            JSONObject pitem = new JSONObject();
                            pitem.put("placementId", item.getPlacementId());
                            pitem.put("dailyUserLimit", item.getDailyUserLimit());
                            pitem.put("dailyUserCount", item.getDailyUserCount());
                            jsonArray.put(pitem);
                        }
                        jsonObject.put("placementStatusList", jsonArray);

                        // The page event keeps the SDK callback's name, and the JSON text becomes
                        // the Data template value.
                        dispatchNativeEvent(buildEventMessage("OnRewardAdPlusUserMediaStatus", jsonObject.toString()));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void OnRewardAdPlusUserPlacementStatus(boolean result, String placementId, int dailyUserLimit, int dailyUserCount) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("dailyUserLimit", dailyUserLimit);
                        jsonObject.put("dailyUserCount", dailyUserCount);

                        dispatchNativeEvent(buildEventMessage("OnRewardAdPlusUserPlacementStatus", jsonObject.toString()));
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Same forwarding as getRewardAdPlusUserMediaStatus; the only difference is that the page's
     * placement id is passed to the SDK instead of null. The two anonymous listeners are identical
     * copies, so any change to an event's shape must be made in both methods.
     */
    @JavascriptInterface
    public void getRewardAdPlusUserPlacementStatus(String placementId) {
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge getRewardAdPlusUserPlacementStatus");
            AdPopcornSSPRewardAdPlus.getRewardAdPlusUserStatus((Context) contextRef.get(), placementId, new IRewardAdPlusUserStatusCallbackListener() {
                @Override
                public void OnRewardAdPlusUserMediaStatus(boolean result, int totalBoxCount, List placementStatusList) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("totalBoxCount", totalBoxCount);
                        JSONArray jsonArray = new JSONArray();
                        for(RewardAdPlusPlacementStatusModel item: (List<RewardAdPlusPlacementStatusModel>) placementStatusList){
                            JSONObject pitem = new JSONObject();
                            pitem.put("placementId", item.getPlacementId());
                            pitem.put("dailyUserLimit", item.getDailyUserLimit());
                            pitem.put("dailyUserCount", item.getDailyUserCount());
                            jsonArray.put(pitem);
                        }
                        jsonObject.put("placementStatusList", jsonArray);

                        dispatchNativeEvent(buildEventMessage("OnRewardAdPlusUserMediaStatus", jsonObject.toString()));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void OnRewardAdPlusUserPlacementStatus(boolean result, String placementId, int dailyUserLimit, int dailyUserCount) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("result", result);
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("dailyUserLimit", dailyUserLimit);
                        jsonObject.put("dailyUserCount", dailyUserCount);

                        dispatchNativeEvent(buildEventMessage("OnRewardAdPlusUserPlacementStatus", jsonObject.toString()));
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception ex) {
        }
    }
    /**
     * Registers a listener whose two callbacks become page events; nothing is sent to the page
     * until the SDK invokes one of them.
     */
    @JavascriptInterface
    public void setRewardAdPlusEventListener() {
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge setRewardAdPlusEventListener");
            AdPopcornSSPRewardAdPlus.setRewardAdPlusEventListener(new IRewardAdEventCallbackListener() {
                @Override
                public void OnClosedRewardAdPlusPage() {
                    try {
                        // No fields are added, so the Data part of the message is the text {}.
                        JSONObject jsonObject = new JSONObject();
                        dispatchNativeEvent(buildEventMessage("OnClosedRewardAdPlusPage", jsonObject.toString()));
                    } catch (Exception e) {

                    }
                }

                @Override
                public void OnEventResult(int resultCode, String resultMessage) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("resultCode", resultCode);
                        jsonObject.put("resultMessage", resultMessage);

                        dispatchNativeEvent(buildEventMessage("OnRewardAdPlusEventResult", jsonObject.toString()));
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    // AdPopcornSSPCustomAd
    @JavascriptInterface
    public void callBid(String placementId, boolean isNativeAd) {
        // Requests a custom ad for one placement and hands the result to the page by calling
        // apsspads.renderAd(placementId, adData, impTrackers, clickTrackers) through
        // callJavascript, not through NativeEvent. A new AdPopcornSSPCustomAd is made on every
        // call and never cached. loadAd is the last step, after type and listener are set. In
        // listener mode webView is null, so the renderAd script is dropped.
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge callBid : " +placementId + ", isNative : " + isNativeAd);
            AdPopcornSSPCustomAd apsspCustomBid = new AdPopcornSSPCustomAd((Context) contextRef.get());
            apsspCustomBid.setPlacementId(placementId);
            // The flag picks between exactly two formats: NATIVE_AD when true, BANNER_300x250
            // otherwise.
            if(isNativeAd) {
                apsspCustomBid.setAdType(CustomAdType.NATIVE_AD);
            } else {
                apsspCustomBid.setAdType(CustomAdType.BANNER_300x250);
            }

            apsspCustomBid.setCustomAdEventCallbackListener(new ICustomAdListener() {
                @Override
                public void OnCustomAdReceiveFailed(String placementId, SSPErrorCode sspErrorCode) {
                    SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge load failed, placementId : " +placementId + ", sspErrorCode : " + sspErrorCode.getErrorCode());
                    // Failure is signalled by passing null for adData and both tracker arguments;
                    // the error code only reaches the log.
                    callJavascript("apsspads.renderAd(" + toJsString(placementId) + ",null,null,null)");
                }

                @Override
                public void OnCustomAdReceiveSuccess(String placementId, String adData) {
                    SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge load success, placementId : " +placementId + ", adData : " + adData);

                    // Each stays null when its list is null or empty. Otherwise it becomes a JS
                    // array literal built from quoted entries, for example a list of u1 and u2
                    // gives ["u1","u2"].
                    String impTrackers = null;
                    String clickTrackers = null;
                    try {
                        // apsspCustomBid is the local captured from callBid and comes from a
                        // constructor call, so it is non-null here. The tracker lists are read
                        // only after the SDK reported success.
                        if(apsspCustomBid != null) {
                            if(apsspCustomBid.getImpTrackersList() != null
                               && apsspCustomBid.getImpTrackersList().size() > 0) {
                                for (String impTracker : apsspCustomBid.getImpTrackersList()) {
                                    // A comma goes before every entry but the first, and the first
                                    // entry is recognised by impTrackers still being null.
                                    if (impTrackers != null) {
                                        impTrackers = impTrackers + "," + toJsString(impTracker);
                                    } else {
                                        impTrackers = toJsString(impTracker);
                                    }
                                }
                                // Brackets are added once after the loop, turning "u1","u2" into
                                // ["u1","u2"].
                                impTrackers = "[" + impTrackers + "]";
                            }
                            if(apsspCustomBid.getClickTrackersList() != null
                               && apsspCustomBid.getClickTrackersList().size() > 0) {
                                for (String clickTracker : apsspCustomBid.getClickTrackersList()) {
                                    if (clickTrackers != null) {
                                        clickTrackers = clickTrackers + "," + toJsString(clickTracker);
                                    } else {
                                        clickTrackers = toJsString(clickTracker);
                                    }
                                }
                                clickTrackers = "[" + clickTrackers + "]";
                            }
                        }
                    } catch (Exception ex) {
                        // An exception while reading the lists is printed, and the method still
                        // goes on to call renderAd below.
                        ex.printStackTrace();
                    }

                    // where no tracker string was built, the list itself is passed on
                    if(impTrackers == null && clickTrackers == null) {
                        callJavascript("apsspads.renderAd(" + toJsString(placementId) + "," + toJsString(adData) + "," + toJsArray(apsspCustomBid.getImpTrackersList()) + "," + toJsArray(apsspCustomBid.getClickTrackersList()) + ")");
                    } else if(impTrackers == null) {
                        callJavascript("apsspads.renderAd(" + toJsString(placementId) + "," + toJsString(adData) + "," + toJsArray(apsspCustomBid.getImpTrackersList()) + "," + clickTrackers + ")");
                    } else {
                        // If clickTrackers is still null here, Java string concatenation writes
                        // the text null, which the page reads as a JS null argument.
                        callJavascript("apsspads.renderAd(" + toJsString(placementId) + "," + toJsString(adData) + "," + impTrackers + "," + clickTrackers + ")");
                    }
                }
            });

            // Starts the request; the result arrives later through the listener above.
            apsspCustomBid.loadAd();
        }
        catch (Exception e) {

        }
    }

    // AdPopcornSSPInterstitialAd
    @JavascriptInterface
    public void loadInterstitial(String placementAppKey, String placementId) {
        // Loads a full-screen interstitial for one placement, creating or reusing the cached ad
        // object, and forwards its callbacks as events tagged with the placement id. The outcome
        // reaches the page only through events: OnInterstitialLoaded on success, or
        // OnInterstitialLoadFailed. That failure carries the SDK error code, 1002 when no Activity
        // is held, or 200 when setup throws.
        try {
            // Ad objects are built with the Activity, so without one the call ends here, and the
            // catch fallback with 200 is never reached.
            if(isActivityMissing()) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadInterstitial activity context error");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 1002);

                dispatchNativeEvent(buildEventMessage("OnInterstitialLoadFailed", jsonObject.toString()));
                return;
            }
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadInterstitial : " + placementAppKey + "/" + placementId);
            AdPopcornSSPInterstitialAd apsspInterstitialAd;

            if(interstitialAds == null){
                interstitialAds = new HashMap<String, AdPopcornSSPInterstitialAd>();
            }

            // A repeat load for the same id reuses the cached object, and its key, id and listener
            // are set again below.
            if(interstitialAds.containsKey(placementId)) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadInterstitial already created : " + placementId);

                apsspInterstitialAd = (AdPopcornSSPInterstitialAd)interstitialAds.get(placementId);
                // A key mapped to null is handled by creating a fresh ad object for this call.
                if(apsspInterstitialAd == null) {
                    apsspInterstitialAd = new AdPopcornSSPInterstitialAd(activity);
                }
            } else {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadInterstitial created : " + placementId);

                apsspInterstitialAd = new AdPopcornSSPInterstitialAd(activity);

                interstitialAds.put(placementId, apsspInterstitialAd);
            }

            // Key and id are set on every load, whether the object is reused or new, so a later
            // load can change the app key used for the same placement id.
            apsspInterstitialAd.setPlacementAppKey(placementAppKey);
            apsspInterstitialAd.setPlacementId(placementId);
            // Each callback builds {"placementId":...} from the captured parameter, so the page
            // can tell placements apart. The pageType from the close callback is not passed on.
            apsspInterstitialAd.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
                @Override
                public void OnInterstitialClicked() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialClicked", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialClosed(int pageType) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialClosed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialLoaded() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialLoaded", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                        dispatchNativeEvent(buildEventMessage("OnInterstitialOpenFailed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialOpened() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialOpened", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                        dispatchNativeEvent(buildEventMessage("OnInterstitialLoadFailed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }
            });
            // loadAd runs last, after key, id and listener are in place.
            apsspInterstitialAd.loadAd();
        } catch (Exception ex) {
            // Any exception above, such as a failure while building the ad, is reported as a load
            // failure with code 200, so the page still gets an answer to this call.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);

                dispatchNativeEvent(buildEventMessage("OnInterstitialLoadFailed", jsonObject.toString()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a previously loaded interstitial. It succeeds only when the cache holds an object for
     * the id and isLoaded returns true. Every other path, an exception included, drops to the
     * open-failed event with code 200 at the end. The missing-Activity case sends 1002 and returns
     * before that fallback.
     */
    @JavascriptInterface
    public void showInterstitial(String placementAppKey, String placementId) {

        AdPopcornSSPInterstitialAd apsspInterstitialAd = null;

        try {
            if(isActivityMissing()) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showInterstitial activity context error");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 1002);

                dispatchNativeEvent(buildEventMessage("OnInterstitialOpenFailed", jsonObject.toString()));
                return;
            }
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showInterstitial : " + placementAppKey + "/" + placementId);

            // Show only reads what a load stored, so a placement that was never loaded leaves
            // apsspInterstitialAd null.
            if(interstitialAds.containsKey(placementId)) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showInterstitial already created : " + placementId);

                apsspInterstitialAd = (AdPopcornSSPInterstitialAd)interstitialAds.get(placementId);
            }
            if(apsspInterstitialAd != null) {
                // Before showing, the listener is set again with the same event mapping as in
                // loadInterstitial, so open, click and close events are forwarded for the
                // placement being shown.
                apsspInterstitialAd.setInterstitialEventCallbackListener(new IInterstitialEventCallbackListener() {
                    @Override
                    public void OnInterstitialClicked() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialClicked", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialClosed(int pageType) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialClosed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialLoaded() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialLoaded", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialOpenFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                            dispatchNativeEvent(buildEventMessage("OnInterstitialOpenFailed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialOpened() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialOpened", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialReceiveFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                            dispatchNativeEvent(buildEventMessage("OnInterstitialLoadFailed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }
                });
                // Returning here is what skips the fallback below. An ad that exists but has not
                // finished loading is reported as open-failed rather than waited for.
                if(apsspInterstitialAd.isLoaded()) {
                    apsspInterstitialAd.showAd();
                    return;
                }
            }
        } catch (Exception ex) {
        }

        // not created, not loaded or failed while showing
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("placementId", placementId);
            jsonObject.put("errorCode", 200);

            dispatchNativeEvent(buildEventMessage("OnInterstitialOpenFailed", jsonObject.toString()));
        } catch (Exception e) {
        }
    }

    // AdPopcornSSPInterstitialVideoAd
    @JavascriptInterface
    public void loadInterstitialVideo(String placementAppKey, String placementId) {

        // Same flow as loadInterstitial for interstitial video ads, with its own cache and
        // OnInterstitialVideoAd event names. Failures report 1002 without an Activity, 200 when
        // setup throws, or the SDK's own code.
        try {
            if(isActivityMissing()) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadInterstitialVideo activity context error");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 1002);

                dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdLoadFailed", jsonObject.toString()));
                return;
            }
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadInterstitialVideo : " + placementAppKey + "/" + placementId);
            AdPopcornSSPInterstitialVideoAd apsspInterstitialAd;

            if(interstitialVideoAds == null){
                interstitialVideoAds = new HashMap<String, AdPopcornSSPInterstitialVideoAd>();
            }

            // A repeat load for one id reuses the cached video ad, and its key, id and listener
            // are set again.
            if(interstitialVideoAds.containsKey(placementId)) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadInterstitialVideo already created : " + placementId);

                apsspInterstitialAd = (AdPopcornSSPInterstitialVideoAd)interstitialVideoAds.get(placementId);
                // A null entry under an existing key is replaced by a new ad object for this call.
                if(apsspInterstitialAd == null) {
                    apsspInterstitialAd = new AdPopcornSSPInterstitialVideoAd(activity);
                }
            } else {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadInterstitialVideo created : " + placementId);

                apsspInterstitialAd = new AdPopcornSSPInterstitialVideoAd(activity);

                interstitialVideoAds.put(placementId, apsspInterstitialAd);
            }

            apsspInterstitialAd.setPlacementAppKey(placementAppKey);
            apsspInterstitialAd.setPlacementId(placementId);
            // Every event carries only the captured placementId, plus errorCode on a load failure.
            apsspInterstitialAd.setEventCallbackListener(new IInterstitialVideoAdEventCallbackListener() {
                @Override
                public void OnInterstitialVideoAdClicked() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdClicked", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialVideoAdClosed() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdClosed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                        dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdLoadFailed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialVideoAdLoaded() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdLoaded", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialVideoAdOpenFalied() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdOpenFailed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnInterstitialVideoAdOpened() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdOpened", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }
            });
            apsspInterstitialAd.loadAd();
        } catch (Exception ex) {
            // A setup exception becomes a load-failed event with code 200, so the page still hears
            // back for this call.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);

                dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdLoadFailed", jsonObject.toString()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a cached interstitial video ad when isReady returns true; otherwise, or on an
     * exception, the page gets OnInterstitialVideoAdOpenFailed with code 200. Readiness here is
     * checked with isReady, where interstitials use isLoaded.
     */
    @JavascriptInterface
    public void showInterstitialVideo(String placementAppKey, String placementId) {

        AdPopcornSSPInterstitialVideoAd apsspInterstitialAd = null;

        try {
            if(isActivityMissing()) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showInterstitialVideo activity context error");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 1002);

                dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdOpenFailed", jsonObject.toString()));
                return;
            }
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showInterstitialVideo : " + placementAppKey + "/" + placementId);

            if(interstitialVideoAds.containsKey(placementId)) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showInterstitialVideo already created : " + placementId);

                apsspInterstitialAd = (AdPopcornSSPInterstitialVideoAd)interstitialVideoAds.get(placementId);
            }
            if(apsspInterstitialAd != null) {
                // The listener is set again with the same mapping as in loadInterstitialVideo
                // before the show starts.
                apsspInterstitialAd.setEventCallbackListener(new IInterstitialVideoAdEventCallbackListener() {
                    @Override
                    public void OnInterstitialVideoAdClicked() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdClicked", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdClosed() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdClosed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                            dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdLoadFailed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdLoaded() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdLoaded", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdOpenFalied() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdOpenFailed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnInterstitialVideoAdOpened() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdOpened", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }
                });
                // Only the ready path returns early; an ad that is cached but still loading ends
                // in the fallback below.
                if(apsspInterstitialAd.isReady()) {
                    apsspInterstitialAd.showAd();
                    return;
                }
            }
        } catch (Exception ex) {
        }

        // not created, not ready or failed while showing
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("placementId", placementId);
            jsonObject.put("errorCode", 200);

            dispatchNativeEvent(buildEventMessage("OnInterstitialVideoAdOpenFailed", jsonObject.toString()));
        } catch (Exception e) {
        }
    }

    // AdPopcornSSPRewardVideoAd
    @JavascriptInterface
    public void loadRewardVideo(String placementAppKey, String placementId) {

        // Loads a reward video ad for one placement, reusing the cached object when the id was
        // loaded before, and reports through OnRewardVideoAd events. Errors follow the other
        // loaders: 1002 without an Activity, 200 when setup throws, and the SDK code for a load
        // failure.
        try {
            if(isActivityMissing()) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadRewardVideo activity context error");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 1002);

                dispatchNativeEvent(buildEventMessage("OnRewardVideoAdLoadFailed", jsonObject.toString()));
                return;
            }
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadRewardVideo : " + placementAppKey + "/" + placementId);
            AdPopcornSSPRewardVideoAd apsspRewardVideo;

            if(rewardVideoAds == null){
                rewardVideoAds = new HashMap<String, AdPopcornSSPRewardVideoAd>();
            }

            if(rewardVideoAds.containsKey(placementId)) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadRewardVideo already created : " + placementId);

                apsspRewardVideo = (AdPopcornSSPRewardVideoAd)rewardVideoAds.get(placementId);
                if(apsspRewardVideo == null) {
                    apsspRewardVideo = new AdPopcornSSPRewardVideoAd(activity);
                }
            } else {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadRewardVideo created : " + placementId);

                apsspRewardVideo = new AdPopcornSSPRewardVideoAd(activity);

                rewardVideoAds.put(placementId, apsspRewardVideo);
            }

            apsspRewardVideo.setPlacementAppKey(placementAppKey);
            apsspRewardVideo.setPlacementId(placementId);
            // Several SDK arguments are dropped. Reward-plus completion sends only the placement
            // id, not success, resultCode or reward, and play completion leaves out
            // totalPlayTimeSec.
            apsspRewardVideo.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {
                @Override
                public void OnRewardPlusCompleted(boolean success, int resultCode, int reward) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnRewardPlusCompleted", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnRewardVideoPlayCompleted(int totalPlayTimeSec, boolean isRewarded) {
                    // A completed play is reported only when isRewarded is true. An unrewarded
                    // completion sends no event at all, so the page cannot tell it apart from no
                    // callback.
                    if (isRewarded) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnRewardVideoPlayCompleted", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void OnRewardVideoAdClicked() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnRewardVideoAdClicked", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnRewardVideoAdClosed() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnRewardVideoAdClosed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                        dispatchNativeEvent(buildEventMessage("OnRewardVideoAdLoadFailed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnRewardVideoAdLoaded() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnRewardVideoAdLoaded", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnRewardVideoAdOpenFalied() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnRewardVideoAdOpenFailed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnRewardVideoAdOpened() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnRewardVideoAdOpened", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }
            });
            // Loading starts only after the listener is attached, so the loaded or failed callback
            // goes to this bridge.
            apsspRewardVideo.loadAd();
        } catch (Exception ex) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);

                dispatchNativeEvent(buildEventMessage("OnRewardVideoAdLoadFailed", jsonObject.toString()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a cached reward video when isReady is true. The listener set here repeats the mapping
     * from loadRewardVideo, including the rule that only rewarded completions are forwarded. Any
     * other outcome falls through to OnRewardVideoAdOpenFailed with code 200.
     */
    @JavascriptInterface
    public void showRewardVideo(String placementAppKey, String placementId) {

        AdPopcornSSPRewardVideoAd apsspRewardVideo = null;

        try {
            if(isActivityMissing()) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showRewardVideo activity context error");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 1002);

                dispatchNativeEvent(buildEventMessage("OnRewardVideoAdOpenFailed", jsonObject.toString()));
                return;
            }
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showRewardVideo : " + placementAppKey + "/" + placementId);

            if(rewardVideoAds.containsKey(placementId)) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showRewardVideo already created : " + placementId);

                apsspRewardVideo = (AdPopcornSSPRewardVideoAd)rewardVideoAds.get(placementId);
            }
            if(apsspRewardVideo != null) {
                apsspRewardVideo.setRewardVideoAdEventCallbackListener(new IRewardVideoAdEventCallbackListener() {
                    @Override
                    public void OnRewardPlusCompleted(boolean success, int resultCode, int reward) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnRewardPlusCompleted", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnRewardVideoPlayCompleted(int totalPlayTimeSec, boolean isRewarded) {
                        // Same rewarded-only rule as in loadRewardVideo; the two listeners must be
                        // kept in step.
                        if (isRewarded) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);

                                dispatchNativeEvent(buildEventMessage("OnRewardVideoPlayCompleted", jsonObject.toString()));
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void OnRewardVideoAdClicked() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnRewardVideoAdClicked", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnRewardVideoAdClosed() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnRewardVideoAdClosed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnRewardVideoAdLoadFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                            dispatchNativeEvent(buildEventMessage("OnRewardVideoAdLoadFailed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnRewardVideoAdLoaded() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnRewardVideoAdLoaded", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnRewardVideoAdOpenFalied() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnRewardVideoAdOpenFailed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnRewardVideoAdOpened() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnRewardVideoAdOpened", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }
                });
                // Showing and returning here skips the fallback failure event.
                if(apsspRewardVideo.isReady()) {
                    apsspRewardVideo.showAd();
                    return;
                }
            }
        } catch (Exception ex) {
        }

        // not created, not ready or failed while showing
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("placementId", placementId);
            jsonObject.put("errorCode", 200);

            dispatchNativeEvent(buildEventMessage("OnRewardVideoAdOpenFailed", jsonObject.toString()));
        } catch (Exception e) {
        }
    }

    // AdPopcornSSPVideoMixAd
    @JavascriptInterface
    public void loadVideoMix(String placementAppKey, String placementId) {

        // Loads a video-mix ad for one placement, using the same cache and error pattern as the
        // other loaders and reporting through OnVideoMix events.
        try {
            if(isActivityMissing()) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadVideoMix activity context error");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 1002);

                dispatchNativeEvent(buildEventMessage("OnVideoMixAdLoadFailed", jsonObject.toString()));
                return;
            }
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadVideoMix : " + placementAppKey + "/" + placementId);
            AdPopcornSSPVideoMixAd apsspVideoMixAd;

            if(videoMixAds == null){
                videoMixAds = new HashMap<String, AdPopcornSSPVideoMixAd>();
            }

            if(videoMixAds.containsKey(placementId)) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadVideoMix already created : " + placementId);

                apsspVideoMixAd = (AdPopcornSSPVideoMixAd)videoMixAds.get(placementId);
                if(apsspVideoMixAd == null) {
                    apsspVideoMixAd = new AdPopcornSSPVideoMixAd(activity);
                }
            } else {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge loadVideoMix created : " + placementId);

                apsspVideoMixAd = new AdPopcornSSPVideoMixAd(activity);

                videoMixAds.put(placementId, apsspVideoMixAd);
            }

            apsspVideoMixAd.setPlacementAppKey(placementAppKey);
            apsspVideoMixAd.setPlacementId(placementId);
            // Callbacks add only the placement id, with two exceptions: load failure also adds
            // errorCode, and close also adds the play type.
            apsspVideoMixAd.setVideoMixAdEventCallbackListener(new IVideoMixAdEventCallbackListener() {
                @Override
                public void OnVideoMixPlayCompleted(int totalPlayTimeSec, boolean isRewarded) {
                    // As with reward video, play completion is forwarded only when rewarded, and
                    // totalPlayTimeSec is dropped.
                    if (isRewarded) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnVideoMixPlayCompleted", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void OnVideoMixAdClicked() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnVideoMixAdClicked", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnVideoMixAdClosed(int playType) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);
                        // The SDK's playType is sent under the key campaignType, so the page must
                        // read that key, for example {"placementId":"p1","campaignType":1}.
                        jsonObject.put("campaignType", playType);

                        dispatchNativeEvent(buildEventMessage("OnVideoMixAdClosed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnVideoMixAdLoadFailed(SSPErrorCode sspErrorCode) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);
                        jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                        dispatchNativeEvent(buildEventMessage("OnVideoMixAdLoadFailed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnVideoMixAdLoaded() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnVideoMixAdLoaded", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnVideoMixAdOpenFailed() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnVideoMixAdOpenFailed", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void OnVideoMixAdOpened() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("placementId", placementId);

                        dispatchNativeEvent(buildEventMessage("OnVideoMixAdOpened", jsonObject.toString()));
                    } catch (Exception e) {
                    }
                }
            });
            apsspVideoMixAd.loadAd();
        } catch (Exception ex) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 200);

                dispatchNativeEvent(buildEventMessage("OnVideoMixAdLoadFailed", jsonObject.toString()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows a cached video-mix ad when isReady is true, after setting the same listener as
     * loadVideoMix. Otherwise the page receives OnVideoMixAdOpenFailed with code 200, or with 1002
     * when no Activity is held.
     */
    @JavascriptInterface
    public void showVideoMix(String placementAppKey, String placementId) {

        AdPopcornSSPVideoMixAd apsspVideoMixAd = null;

        try {
            if(isActivityMissing()) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showVideoMix activity context error");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("placementId", placementId);
                jsonObject.put("errorCode", 1002);

                dispatchNativeEvent(buildEventMessage("OnVideoMixAdOpenFailed", jsonObject.toString()));
                return;
            }
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showVideoMix : " + placementAppKey + "/" + placementId);

            if(videoMixAds.containsKey(placementId)) {
                SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge showVideoMix already created : " + placementId);

                apsspVideoMixAd = (AdPopcornSSPVideoMixAd)videoMixAds.get(placementId);
            }
            if(apsspVideoMixAd != null) {
                apsspVideoMixAd.setVideoMixAdEventCallbackListener(new IVideoMixAdEventCallbackListener() {
                    @Override
                    public void OnVideoMixPlayCompleted(int totalPlayTimeSec, boolean isRewarded) {
                        if (isRewarded) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("placementId", placementId);

                                dispatchNativeEvent(buildEventMessage("OnVideoMixPlayCompleted", jsonObject.toString()));
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void OnVideoMixAdClicked() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnVideoMixAdClicked", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnVideoMixAdClosed(int playType) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            // playType again travels under the key campaignType, as in
                            // loadVideoMix.
                            jsonObject.put("campaignType", playType);

                            dispatchNativeEvent(buildEventMessage("OnVideoMixAdClosed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnVideoMixAdLoadFailed(SSPErrorCode sspErrorCode) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);
                            jsonObject.put("errorCode", sspErrorCode.getErrorCode());

                            dispatchNativeEvent(buildEventMessage("OnVideoMixAdLoadFailed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnVideoMixAdLoaded() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnVideoMixAdLoaded", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnVideoMixAdOpenFailed() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnVideoMixAdOpenFailed", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void OnVideoMixAdOpened() {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("placementId", placementId);

                            dispatchNativeEvent(buildEventMessage("OnVideoMixAdOpened", jsonObject.toString()));
                        } catch (Exception e) {
                        }
                    }
                });
                // A cached ad that is not ready yet is not shown; control falls out of the try to
                // the failure event.
                if(apsspVideoMixAd.isReady()) {
                    apsspVideoMixAd.showAd();
                    return;
                }
            }
        } catch (Exception ex) {
        }

        // not created, not ready or failed while showing
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("placementId", placementId);
            jsonObject.put("errorCode", 200);

            dispatchNativeEvent(buildEventMessage("OnVideoMixAdOpenFailed", jsonObject.toString()));
        } catch (Exception e) {
        }
    }

    //WebView
    public void setLocalStorage(String key, String value) {
        // Writes one key/value pair into the page's window.localStorage. Both values go through
        // String.valueOf and JSONObject.quote, so a null value is stored as the text null, and
        // quotes or backslashes in the value cannot end the JS string early. With no WebView
        // nothing is written.
        try {
            SspLogger.log(Thread.currentThread(), "AdPopcornSSPJsBridge setLocalStorage");

            if (webView != null) {
                // post runs the script on the view's UI thread, where WebView methods must be
                // called; webView is checked again when the posted task runs.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            // evaluateJavascript runs the script directly, not through a URL, so
                            // the quoted values need no percent handling; the null callback
                            // discards the script's result.
                            webView.evaluateJavascript("window.localStorage.setItem(" + JSONObject.quote(String.valueOf(key)) + "," + JSONObject.quote(String.valueOf(value)) + ");", null);
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Runs a script in the page by loading a javascript: URL on the UI thread. The script text is
     * used as it is, so callers must quote every value themselves, as callBid does through
     * toJsString and toJsArray. Without a WebView the call only logs.
     */
    public void callJavascript(String script) {
        try {
            SspLogger.log(Thread.currentThread(), "callJavascript : " + script);

            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            // The script becomes part of a URL here, which is why toJsString
                            // removes literal percent signs from the values it quotes.
                            webView.loadUrl("javascript:" + script);
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    private static String toJsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    /**
     * Builds a JS array literal from quoted entries. A null list yields the bare word null, an
     * empty list yields [], and a list of a and b yields ["a","b"]. A comma is added whenever the
     * builder holds more than the opening bracket.
     */
    private static String toJsArray(List<String> values) {
        if (values == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("[");
        for (String value : values) {
            if (builder.length() > 1) {
                builder.append(",");
            }
            builder.append(toJsString(value));
        }
        return builder.append("]").toString();
    }

    /**
     * Wraps an event name and its data text as a JS object literal whose two values are template
     * literals. For example, name OnInterstitialLoaded with data {"placementId":"p1"} gives
     * {EventName:`OnInterstitialLoaded`, Data:`{"placementId":"p1"}`}. The result is code, not
     * JSON: dispatchNativeEvent inserts it unquoted into a script, and Data stays a string the
     * page has to parse.
     */
    private String buildEventMessage(String name, String data) {
        return String.format("{EventName:`%s`, Data:`%s`}", toTemplateText(name), toTemplateText(data));
    }

    /**
     * Escapes the three characters that matter inside a JS template literal. Backslashes are
     * doubled first, so the backslashes added for backticks and dollar signs are not doubled
     * again. For example, a`b becomes a\`b, and ${x} becomes \${x}, which the page sees as plain
     * text rather than an interpolation.
     */
    private static String toTemplateText(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("`", "\\`").replace("$", "\\$");
    }
    /**
     * Returns a script that fires a CustomEvent with the given name on window, putting data into
     * detail.data as an expression, so the page reads it with window.addEventListener(name, e =>
     * e.detail.data.EventName). The name is placed between quotes without escaping, which holds
     * for the constant NativeEvent that dispatchNativeEvent passes.
     */
    private String buildNativeEventScript(String name, String data) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("window.dispatchEvent(\n")
                .append("   new CustomEvent(\"")
                .append(name)
                .append("\", {\n")
                .append("           detail: {\n")
                .append("               data: ")
                .append(data)
                .append("\n")
                .append("           }\n")
                .append("       }\n")
                .append("   )\n")
                .append(");");
        SspLogger.log(Thread.currentThread(), "publishEvent : " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Delivers one event message to whichever sink the constructor set. With a WebView, the
     * message is wrapped by buildNativeEventScript and evaluated on the UI thread. Without one, it
     * goes to nativeEventListener on the calling thread with no posting. Both paths first replace
     * newlines with <br>, so the listener sees the same text the page would.
     */
    private void dispatchNativeEvent(final String data) {

        try {
            SspLogger.log(Thread.currentThread(), "callEvent : " + data);
            if (webView != null) {

                // The posted Runnable reads this copy when it runs.
                final String strEventData = data;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            String eventData = strEventData;
                            if (eventData != null) {
                                // The replacement happens after buildEventMessage escaped the
                                // text, so a newline inside a JSON value reaches the page as the
                                // four characters <br>.
                                eventData = eventData.replace("\n", "<br>");
                            }

                            webView.evaluateJavascript(buildNativeEventScript("NativeEvent", eventData), null);
                        }
                    }
                });
            } else {
                if (nativeEventListener != null) {
                    String eventData = data;
                    if (eventData != null) {
                        eventData = eventData.replace("\n", "<br>");
                    }
                    nativeEventListener.OnNativeEvent(eventData);
                }
            }
        } catch (Exception ex) {
        }
    }


    /**
     * True when the constructor's context was not an Activity. activity is assigned only in the
     * constructors, so the answer never changes for the bridge's life, and every load and show
     * call then fails with code 1002.
     */
    private boolean isActivityMissing() {
        if(activity == null){
            return true;
        }else {
            return false;
        }
    }

    /**
     * WebView mode: events and scripts go to webview, and nativeEventListener stays null.
     * Full-screen ads work only when context is an Activity.
     */
    public AdPopcornSSPJsBridge(Context context, WebView webview) {
        this.contextRef = new WeakReference(context);
        this.webView = webview;

        if(context instanceof  Activity) {
            this.activity = (Activity)context;
        }
    }

    /**
     * Listener mode: webView stays null, so events reach eventCallbackListener as message text,
     * while the renderAd scripts from callBid and the localStorage write in init are dropped.
     */
    public AdPopcornSSPJsBridge(Context context, HybridEventCallbackListener eventCallbackListener) {
        this.contextRef = new WeakReference(context);
        this.nativeEventListener = eventCallbackListener;

        if(context instanceof  Activity) {
            this.activity = (Activity)context;
        }
    }
}
