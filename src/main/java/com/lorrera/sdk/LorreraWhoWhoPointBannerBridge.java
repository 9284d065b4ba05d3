/*
 * Connects a WebView page to an ad-reward flow. setUp turns on JavaScript, exposes this object to
 * page scripts under Name, and listens to the app's activity lifecycle. onPageLoaded injects an
 * iframe, and the page's later call to lorreraAdLoaded fetches reward history and pushes each
 * slot's state into that iframe by postMessage. lorreraAdClicked stores the clicked slot's reward
 * details, and the next resume of the same activity sends a reward request and marks the slot done
 * on success. A resume without a click checks the refresh interval before reloading all slots, and
 * destroy (also run when the activity is destroyed) unhooks the interface and the listener.
 */
package com.lorrera.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrera.LorreraSDK;
import com.lorrera.manager.DateManager;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.SpManager;
import com.lorrera.manager.Utils;
import com.lorrera.sdk.api.MWRequestGetCurrentTime;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.api.reward.MWRequestReward;
import com.lorrera.sdk.api.reward.MWRequestRewardHistory;
import com.lorrera.sdk.models.MWCurrentTimeResponseModel;
import com.lorrera.sdk.models.reward.MWRewardHistoryModel;
import com.lorrera.sdk.models.reward.MWRewardHistoryResponseModel;
import com.lorrera.sdk.models.reward.MWRewardModel;
import com.lorrera.sdk.models.reward.MWRewardResponseModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.util.List;

public class LorreraWhoWhoPointBannerBridge {
    public static String Name = "lorreraPointBannerBridge";
    private Activity mActivity;
    private WebView webView;
    private final Context mContext;

    /**
     * Set by lorreraAdClicked and read and cleared by onActivityResumed, where it chooses between
     * a reward request and an interval check.
     */
    private boolean isClicked = false;
    private String userId = "";
    private final String mediaCode = "whowho";
    private String elementId = "";
    /**
     * The reward fields keep the values of the last click until the next resume sends them;
     * rewardIndex stays -1 until a click arrives.
     */
    private String rewardUnitId = "";
    private String rewardUUID = "";
    private int rewardPoint = 0;
    private int rewardIndex = -1;
    private String rewardUnitName = "";

    /**
     * Default form: records the refresh and also reloads every slot when the interval has passed.
     */
    private void requestCheckResetPointInfo() {
        requestCheckResetPointInfo(true);
    }

    /**
     * Compares server time with the stored last refresh time. For example, stored 1,000,000 ms and
     * getPointCheckTime() 5 give an interval of 300,000 ms, so a refresh happens only from
     * currentTime 1,300,000 on. With withUpdate false, only the time is recorded. A network
     * failure reloads all slots whatever withUpdate is.
     */
    private void requestCheckResetPointInfo(boolean withUpdate) {
        MWRequestGetCurrentTime.request(mContext, new LorreRaApiResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                onCurrentTimeResponse((MWCurrentTimeResponseModel) object);
            }

            @Override
            public void onFailure(Exception e) {
                LogPrint.e("onFailure: " + e.getMessage());
                updatePointInfoAll();
            }

            public void onCurrentTimeResponse(MWCurrentTimeResponseModel model) {
                try {
                    long beforeTime = SpManager.getPointBannerRefreshedTime(mContext);
                    long currentTime = model.timeModel.getDateTimeMillis();
                    long intervalTime = 1000L * 60 * model.timeModel.getPointCheckTime();
                    if (beforeTime + intervalTime <= currentTime) {
                        // Both values are stored before the reload on the main thread, so later
                        // checks measure from this refresh.
                        MainThreadHandler.post(() -> {
                            SpManager.setPointBannerRefreshedTime(mContext, currentTime);
                            SpManager.setPointBannerIntervalTime(mContext, intervalTime);
                            if (withUpdate) {
                                updatePointInfoAll();
                            }
                        });
                    }
                    else {
                        // Interval not yet over: nothing is stored and no slot is reloaded.
                        return;
                    }
                } catch (Exception e) {
                    // Reached when the time model or its values cannot be read; slots reload only
                    // if withUpdate asked for it.
                    LogPrint.e("onSuccess: " + e.getMessage());
                    if (withUpdate) {
                        updatePointInfoAll();
                    }
                }
            }
        });
    }

    /**
     * Registered on the Application, so it receives events from every activity; each handler first
     * filters for mActivity.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogPrint.d("[LorreraPointBannerBridge] onActivityPaused: " + activity.getLocalClassName());
            if (activity != mActivity) {
                return;
            }
            LogPrint.d("[LorreraPointBannerBridge] onActivityPaused: birdge excute");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogPrint.d("[LorreraPointBannerBridge] onActivityResumed: " + activity.getLocalClassName());
            if (activity != mActivity) {
                return;
            }
            LogPrint.d("[LorreraPointBannerBridge] onActivityResumed: bridge execute");
            if (isClicked) {
                // The timestamp written in lorreraAdClicked is turned into a string by DateManager
                // and sent as the between-time value.
                long backgroundTime = SpManager.getPointBridgeInBackgroundTime(mContext);
                String betweenTime = DateManager.getDateForPointBanner(backgroundTime);
                MWRequestReward.requestWith(mContext, mediaCode, rewardUnitId, userId, String.valueOf(rewardPoint), betweenTime, rewardUUID, rewardUnitName, new LorreRaApiResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        onRewardResponse((MWRewardResponseModel) object);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogPrint.e("onFailure: " + e.getMessage());
                    }

                    public void onRewardResponse(MWRewardResponseModel model) {
                        LogPrint.d("onSuccess: " + model.toString());
                        MWRewardModel rewardModel = model.data;
                        // Only a non-null, successful reward marks the slot as on; a failed
                        // request is only logged and leaves the slot as it was.
                        if (rewardModel != null && rewardModel.isSuccess()) {
                            updatePointInfo(rewardIndex, true);
                        }
                    }
                });
            }
            else {
                requestCheckResetPointInfo();
            }
            // Cleared after either branch so that a later resume without a new click does not
            // claim the same reward again.
            isClicked = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogPrint.d("[LorreraPointBannerBridge] onActivityDestroyed: " + activity.getLocalClassName());
            if (activity != mActivity) {
                return;
            }
            LogPrint.d("[LorreraPointBannerBridge] onActivityDestroyed: call destroy()");
            // The host activity is gone, so the bridge tears itself down without the caller having
            // to do it.
            destroy();
        }
    };

    /**
     * The activity serves as both context and lifecycle filter; setUp runs at once, so the
     * interface and listener are live as soon as the object exists.
     */
    public LorreraWhoWhoPointBannerBridge(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mContext = activity;
        this.webView = webView;

        setUp();
    }

    /**
     * Replaces the content of the element with the given id with a full-size iframe. Its id
     * 'lorrera_whowho_iframe' must match the lookup in updatePointInfo. A missing element only
     * produces a console error.
     */
    private void addIframeToElement(String elementId, String src) {
        // 실행할 JavaScript 코드
        String jsCode = "javascript:(function() {" +
                "   var element = document.getElementById('" + elementId + "');" +
                "   if (element) {" +
                "       element.innerHTML = " +
                "           '<iframe id=\"lorrera_whowho_iframe\" style=\"width: 100%; height: 100%; border: none;\" src=\"" + src + "\"></iframe>';" +
                "   } else {" +
                "       console.error('Element with id " + elementId + " not found');" +
                "   }" +
                "})();";

        // 웹뷰에서 JavaScript 코드 평가
        if (webView != null) {
            webView.evaluateJavascript(jsCode, (value) -> {
                // 결과 처리 (값을 반환하지 않는 함수이므로 null 전달 가능)
                LogPrint.d("JavaScript Execution Result: " + value);
            });
        }
    }

    private void setUp() {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // Exposes this object to page JavaScript; only methods marked @JavascriptInterface can
            // be called from it.
            webView.addJavascriptInterface(this, Name);
        }
        if (mActivity != null) {
            ((Application) mActivity.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // With no stored ADID the SDK is initialised; onPageLoaded reads the same key for the
        // iframe URL.
        String adid = SpManager.getString(mContext, "Key.ADID");
        if (adid == null || adid.isEmpty()) {
            LorreraSDK.initSDK(mContext);
        }
    }

    private void updatePointInfo(int index, boolean isComplete) {
        // Posted to the main thread because WebView calls must run there, while callers include
        // network callbacks and @JavascriptInterface methods, which run on a background thread.
        MainThreadHandler.post(() -> {
            // Sends {index, isOn} to the iframe for the fixed target origin; the browser drops the
            // message if the frame's origin differs.
            String callScript = "document.getElementById('lorrera_whowho_iframe').contentWindow.postMessage( { index : " + index + ", isOn: " + isComplete + " }, \"https://www.adserver.example\" );";
            LogPrint.d("updatePointInfo: " + callScript);
            try {
                // After destroy webView is null, so the call throws and the exception is only
                // logged.
                webView.evaluateJavascript(callScript, null);
            }
            catch (Exception e) {
                LogPrint.e("포인트 정보 업데이트 에러 : " + e.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches reward history for userId and sends one postMessage per entry, using its slot as
     * index and isRewarded() as isOn.
     */
    private void updatePointInfoAll() {
        MWRequestRewardHistory.requestWith(mContext,
                mediaCode,
                userId,
                -1,
                new LorreRaApiResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        onRewardHistoryResponse((MWRewardHistoryResponseModel) object);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        LogPrint.e("onFailure: " + e.getMessage());
                    }

                    public void onRewardHistoryResponse(MWRewardHistoryResponseModel model) {
                        LogPrint.d("onSuccess: " + model.toString());
                        List<MWRewardHistoryModel> historyModels = model.datas;
                        historyModels.stream().forEach(number -> {
                            int index = number.slot;
                            boolean complete = number.isRewarded();
                            updatePointInfo(index, complete);
                        });
                    }
                });
    }

    public void destroy() {
        LogPrint.d("[LorreraPointBannerBridge] destroy: " + (mActivity != null ? mActivity.getLocalClassName() : "Activity is already null"));
        if (webView != null) {
            webView.removeJavascriptInterface(Name);
        }
        if (mActivity != null) {
            LogPrint.d("[LorreraPointBannerBridge] destroy: remove ActivityLifeCycleCallback");
            ((Application) mActivity.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Dropping the references lets the activity and WebView be collected; a repeated destroy
        // then only logs.
        this.mActivity = null;
        this.webView = null;
    }

    /**
     * Should be set before the page loads, since history and reward requests send this value.
     */
    public void setUserID(String userId) {
        this.userId = userId;
    }

    /**
     * Must be set before onPageLoaded; otherwise the iframe script looks up an empty id and only
     * logs a console error.
     */
    public void setFrameElementId(String elementId) {
        this.elementId = elementId;
    }

    public void onPageLoaded() {
        // The remainder modulo 5 gives a slot from 0 to 4; for example, 1234567 gives 2. The
        // fetched uuid is only logged.
        int slot = (int) (System.currentTimeMillis() % 5);
        String uuid = SpManager.getPointBridgeBannerUUID(mContext, slot);
        LogPrint.d("fetched uuid at " + slot + " : " + uuid);
        String adid = SpManager.getString(this.mContext, "Key.ADID");
        // The iframe URL carries the stored ADID as the advertId query value.
        String link = "https://www.adserver.example/api/banner/app/vp/v1/whowho/simpleRewardFrame?advertId="+adid;
        addIframeToElement(elementId, link);
    }

    @JavascriptInterface
    public void lorreraAdClicked(int index, String unitId, String unitName, int giveCount, String landingUrl) {
        LogPrint.d("lorreraAdClicked: " + index + ", Unit ID : " + unitId + ", Point : " + giveCount + ", LandingUrl : " + landingUrl);
        rewardUnitId = unitId;
        rewardIndex = index;
        rewardPoint = giveCount;
        // The UUID is looked up by the clicked slot index.
        rewardUUID = SpManager.getPointBridgeBannerUUID(mContext, index);
        rewardUnitName = unitName;
        // isClicked is true only when Utils.getBrowserPackageName returns true for landingUrl;
        // otherwise the next resume runs the interval check instead of claiming a reward.
        isClicked = Utils.getBrowserPackageName(mContext, landingUrl, false);
        if (isClicked) {
            // Stored persistently so that onActivityResumed can read it when the user returns.
            SpManager.setPointBridgeInBackgroundTime(mContext, System.currentTimeMillis());
        }
    }

    @JavascriptInterface
    public void lorreraAdLoaded() {
        updatePointInfoAll();
    }
}
