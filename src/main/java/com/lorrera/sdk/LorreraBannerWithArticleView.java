/*
 * Shows a mediated native ad together with an article title, and can reload it on a timer. loadAd
 * is the entry point and the chain runs executeLoadAd, then requestFrameCodeAnLoadAd, then
 * realLoadAd. On the way it may fetch a server refresh interval, asks which layout to use, starts
 * the article request and hands the sort-list response to a MediationManager. The winning adapter
 * is rendered either from its JSON data through updateUIWith or from the container the view model
 * laid out. The isInLoading and isSendedCallback flags keep loads from overlapping and let the
 * listener hear one result per load. runnableCode reloads only after the current load has reported
 * its result.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorrera.LorreraSDK;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.adapters.JsonAdapter;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationManager;
import com.lorrera.manager.Utils;
import com.lorrera.manager.iMobonMediationCallback;
import com.lorrera.sdk.api.MWRequestArticle;
import com.lorrera.sdk.api.MWRequestFrameClick;
import com.lorrera.sdk.api.MWRequestFrameImpression;
import com.lorrera.sdk.api.MWRequestGetViewType;
import com.lorrera.sdk.api.MWRequestReloadInterval;
import com.lorrera.sdk.api.MWRequestSortList;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.callbacks.LorreRaApiResponseCallback;
import com.lorrera.sdk.api.common.MWCommonRequestInterface;
import com.lorrera.sdk.callback.iBannerCallback;
import com.lorrera.sdk.custom.witharticle.BannerWithArticleViewModel;
import com.lorrera.sdk.custom.witharticle.LorreraMarqueeTextView;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.AdDataModel;
import com.lorrera.sdk.models.AdDataResponseDataModel;
import com.lorrera.sdk.models.AdDataResponseModel;
import com.lorrera.sdk.models.MWViewTypeResponseModel;
import com.lorrera.sdk.models.LorreraAdCategoryModel;
import com.lorrera.sdk.models.LorreraArticleModel;
import com.lorrera.sdk.models.LorreraConfigModel;
import com.lorrera.sdk.models.LorreraConfigResponseModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner view that shows a mediated native ad next to an article title, and can refresh on a
 * timer. Only the Context constructor runs onInit, so only that path builds containerFrameLayout
 * and calls LorreraSDK.initSDK.
 */
public class LorreraBannerWithArticleView extends RelativeLayout implements MWCommonRequestInterface {
    private final Context mContext;
    /**
     * Floor in seconds for a nonzero interval passed to setInterval; getRealInterval applies the
     * same 60-second floor to the server value with a literal.
     */
    private final int MIN_INTERVAL = 60;
    private iBannerCallback mIBannerAdCallback = null;
    private AdapterObject oldAdapter = null;
    /**
     * Refresh interval in seconds set by the host app; it only counts while the server interval is
     * negative, and 0 means no refresh.
     */
    private int mInterval = 0;
    /**
     * -999 is a sentinel meaning no server value has been stored yet; executeLoadAd checks for it
     * exactly, while getRealInterval treats any negative value as absent.
     */
    private int mServerInterval = -999;
    private String mScriptNo;
    private String mSessionId;
    /**
     * Set once the current load has reported success or failure to the listener, so onLoadedAdInfo
     * fires at most once per load; realLoadAd resets it, and runnableCode refreshes only when it
     * is true.
     */
    private boolean isSendedCallback;
    private Handler mScheduleHandler;
    /**
     * Time in milliseconds of the last refresh started by runnableCode; it starts at 0, so the
     * first elapsed-time check always passes.
     */
    private long prev_scheduleTime;
    /**
     * Counts consecutive timer passes that did not reload; once it exceeds 100, runnableCode stops
     * rescheduling itself.
     */
    private int waitCount;
    private AdapterObject mBannerAdapter;
    /**
     * True from loadAd until the load fails or an adapter result arrives; while true, loadAd
     * returns at once.
     */
    private boolean isInLoading = false;
    /**
     * Keeps a single article request in flight; it is cleared on every outcome of loadArticle.
     */
    private boolean isInLoadArticle = false;
    private FrameLayout containerFrameLayout;
    private boolean viewVisible;
    /**
     * Builds the layout for the chosen view type and holds the ad and article texts, images and
     * click listeners shown in it.
     */
    private BannerWithArticleViewModel bannerWithArticleViewModel = new BannerWithArticleViewModel();
    /**
     * Latest article; it stays null until a response with a data object arrives, and a response
     * without one keeps the previous article.
     */
    LorreraArticleModel articleModel;
    private String mArticleUnitID;
    /**
     * Set by stop and read by restart, so restart reschedules only after a stop.
     */
    private boolean isPaused = false;

    /**
     * Replaced for every successful sort-list response; showNextAd talks to the most recent one.
     */
    private MediationManager mediationManager;
    /**
     * Passed to each new MediationManager, so it takes effect only for loads started after it is
     * set.
     */
    private LorreraAdCategoryModel lorreraAdCategoryModel;

    /**
     * Programmatic constructor; like the two layout-inflation constructors it runs onInit, so
     * containerFrameLayout exists before any load.
     */
    public LorreraBannerWithArticleView(Context context) {
        super(context);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraBannerWithArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraBannerWithArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    /**
     * Any nonzero value below 60, negatives included, is raised to 60, while 0 and values of 60 or
     * more are stored as given. For example 30 becomes 60, -5 becomes 60, 0 stays 0 and 90 stays
     * 90. Returns this for chaining.
     */
    public LorreraBannerWithArticleView setInterval(int _interval) {
        try {
            if (_interval != 0 && _interval < MIN_INTERVAL) {
                mInterval = MIN_INTERVAL;
            } else {
                mInterval = _interval;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Creates the main-looper handler on first use; otherwise it removes any pending run first, so
     * at most one refresh is ever queued. The delay is getRealInterval seconds, so 60 gives 60000
     * ms.
     */
    private void bannerSchedule() {

        if (mScheduleHandler == null) {
            LogPrint.d("RefreshHnadler - Create New Scheduler");
            mScheduleHandler = new Handler(Looper.getMainLooper());
        } else {
            LogPrint.d("RefreshHnadler - Remove Old Schedule");
            stopScheduler();
        }

        int interval = getRealInterval();

        LogPrint.d("RefreshHnadler - New Schedule Add : " + interval);

        mScheduleHandler.postDelayed(runnableCode, interval * 1000L);
    }

    /**
     * Cancels the pending refresh without setting isPaused, so restart will not revive a schedule
     * stopped this way.
     */
    private void stopScheduler() {
        if (mScheduleHandler != null) {
            mScheduleHandler.removeCallbacks(runnableCode);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        LogPrint.d("hasWindowFocus = " + hasWindowFocus + "");
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Forwards GONE and VISIBLE to the current adapter's onPause and onResume; INVISIBLE is
     * ignored, and so is any change while no adapter is held.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        LogPrint.d("onWindowVisibilityChanged = " + visibility + "");

        if (mBannerAdapter != null) {
            if (visibility == GONE) {
                viewVisible = false;
                mBannerAdapter.onPause();
            } else if (visibility == VISIBLE) {
                viewVisible = true;
                mBannerAdapter.onResume();
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Reschedules only if stop ran earlier and the effective interval is positive; the adapter is
     * resumed either way.
     */
    public void restart() {

        if (getRealInterval() > 0 && isPaused) {
            LogPrint.d("RefreshHnadler - Restart");
            isPaused = false;
            bannerSchedule();
        }

        if (mBannerAdapter != null) {
            mBannerAdapter.onResume();
        }
    }

    /**
     * isPaused is set only when a handler already exists, that is, after a schedule was made at
     * least once, so calling stop before any refresh leaves restart inert.
     */
    public void stop() {
        if (mScheduleHandler != null) {
            LogPrint.d("RefreshHnadler - Pause");
            isPaused = true;
            mScheduleHandler.removeCallbacks(runnableCode);
        }

        if (mBannerAdapter != null) {
            mBannerAdapter.onPause();
        }
    }

    public void setAdListener(iBannerCallback iBannerAdCallback) {
        mIBannerAdCallback = iBannerAdCallback;
    }


    /**
     * Stores the unit id sent with every request, so it must be set before loadAd.
     */
    public LorreraBannerWithArticleView setBannerUnitId(String scriptNo) {

        try {
            mScriptNo = scriptNo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Refreshes only while the screen is on and the current load has already reported its result.
     * The elapsed-time check absorbs an early firing: with a 60 s interval, a run 59.9 s after
     * prev_scheduleTime reschedules instead of loading. Passes that do not refresh reschedule
     * themselves, up to 100 in a row.
     */
    private final Runnable runnableCode = new Runnable() {

        @Override
        public void run() {
            LogPrint.d("RefreshHnadler - Runnable start");
            if (mScheduleHandler != null) {
                PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                LogPrint.d("RefreshHnadler - Refresh Start");

                if (pm.isScreenOn() && isSendedCallback) {
                    waitCount = 0;
                    // Compares elapsed milliseconds with the interval converted to milliseconds;
                    // prev_scheduleTime is updated only when a reload actually starts.
                    if (System.currentTimeMillis() - prev_scheduleTime >= getRealInterval() * 1000L) {
                        prev_scheduleTime = System.currentTimeMillis();
                        LogPrint.d("RefreshHnadler - Refresh");

                        // Runs the full load chain, and realLoadAd posts the next refresh.
                        loadAd();

                    } else {
                        LogPrint.d("RefreshHnadler - Retry " + System.currentTimeMillis() + "," + prev_scheduleTime + "," + (System.currentTimeMillis() - prev_scheduleTime) + "," + getRealInterval() * 1000);
                        bannerSchedule();
                    }
                } else {
                    // A pass with the screen off or no result yet counts toward the 100 limit;
                    // past it the chain ends until loadAd starts a new schedule.
                    waitCount++;
                    if (waitCount > 100) {
                        LogPrint.d("RefreshHnadler - Not Refresh, Count is " + waitCount);
                    } else {
                        bannerSchedule();
                    }
                }
            } else {
                // Same bounded retry as above for a run that finds no handler; bannerSchedule
                // would create one.
                waitCount++;
                if (waitCount > 100) {
                    LogPrint.d("RefreshHnadler - Stop Refresh Handler " + waitCount);
                } else {
                    LogPrint.d("RefreshHnadler - Not Refresh, Count is " + waitCount);
                    bannerSchedule();
                }
            }
        }
    };

    /**
     * Cancels the refresh at once, then on the main thread pauses and destroys the adapter and
     * clears the children. mediationManager, the handler and the flags are left as they are.
     */
    public void destroyAd() {
        stopScheduler();

        MainThreadHandler.post(() -> {
            try {
                if (mBannerAdapter != null) {
                    mBannerAdapter.onPause();
                    mBannerAdapter.destroy();

                    mBannerAdapter = null;
                }

                removeAllViews();
            } catch (Exception e) {
                LogPrint.d("DestroyAd() Error : " + e.getLocalizedMessage());
            }
        });
    }

    public int getDescendantFocusability() {
        return super.getDescendantFocusability();
    }

    private void responseSuccessMessage() {
        MainThreadHandler.post(() -> {
            if (!isSendedCallback) {
                isSendedCallback = true;
                if (mIBannerAdCallback != null) {
                    mIBannerAdCallback.onLoadedAdInfo(true, "");
                }
            }
        });
        isInLoading = false;
    }

    /**
     * Reports the failure on the main thread only if nothing was reported for this load, and stops
     * the refresh timer. A failed load therefore ends auto-refresh until loadAd runs again.
     * isInLoading is cleared right away, not in the posted block.
     */
    private void responseFailMessage(String message) {
        MainThreadHandler.post(() -> {
            if (mIBannerAdCallback != null && !isSendedCallback) {
                isSendedCallback = true;
                mIBannerAdCallback.onLoadedAdInfo(false, message);
            }
        });

        stopScheduler();
        isInLoading = false;
    }

    /**
     * Skips the config request once a server interval is stored and either the host interval is
     * off or the server value is non-negative. For example, after the server returns 120, later
     * loads go straight on. If it returns -1 while mInterval is 60, the request is repeated on
     * every load, as it is when no config model matches.
     */
    private void executeLoadAd() {
        if (mServerInterval != -999 && (mInterval <= 0 || mServerInterval >= 0)) {
            requestFrameCodeAnLoadAd();
        } else {

            MWRequestReloadInterval.requestWith(mContext, mScriptNo, new LorreRaApiResponseCallback() {
                @Override
                public void onSuccess(Object object) {
                    onConfigResponse((LorreraConfigResponseModel) object);
                }

                // Posted to the main thread so the write to mServerInterval and the rest of the
                // chain run there.
                public void onConfigResponse(LorreraConfigResponseModel responseModel) {
                    MainThreadHandler.post(() -> {
                        LorreraConfigModel configModel = responseModel.getConfigModel(mScriptNo);

                        if (configModel != null) {
                            mServerInterval = configModel.refreshInterval;
                        }
                        requestFrameCodeAnLoadAd();
                    });
                }

                // A failed config request still loads the ad with whatever intervals are stored.
                @Override
                public void onFailure(Exception e) {
                    MainThreadHandler.post(() -> {
                        requestFrameCodeAnLoadAd();
                    });
                }
            });

        }
    }

    /**
     * Cancels any queued refresh before starting, so the timer cannot fire mid-load; realLoadAd
     * posts a new one.
     */
    public void loadAd() {
        if (isInLoading) return;

        isInLoading = true;

        stopScheduler();
        executeLoadAd();
    }

    /**
     * The view type is fetched first because the view model must build its layout in
     * containerFrameLayout before article or ad content is set. The article and ad requests then
     * run in parallel, and both end in updateArticleUI, so whichever finishes last still shows the
     * title. Any parse or layout exception ends the load as "No fill".
     */
    private void requestFrameCodeAnLoadAd() {
        new MWRequestGetViewType(mContext, mScriptNo).execute(new LorreRaApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    MWViewTypeResponseModel responseModel = new MWViewTypeResponseModel(jsonObject);
                    BannerWithArticleViewModel.ViewType viewType = responseModel.getViewType();

                    bannerWithArticleViewModel.loadView(mContext, viewType, containerFrameLayout);

                    loadArticle();

                    realLoadAd();

                } catch (Exception e) {
                    responseFailMessage("No fill");
                }
            }

            @Override
            public void onFailure(IOException e) {
                responseFailMessage("No fill");
            }
        });
    }

    /**
     * Resets the session id and the once-only flag for this load, and schedules the next refresh
     * before the request, so the timer counts from the start of the load.
     */
    private void realLoadAd() {

        mSessionId = "";
        isSendedCallback = false;
        if (getRealInterval() > 0) {
            bannerSchedule();
        }

        // With no network the load fails as "noConnectNetwork"; the posted block reports and stops
        // the schedule only when a listener is set.
        if (!Utils.isConnectNetwork(mContext)) {
            MainThreadHandler.post(() -> {
                if (mIBannerAdCallback != null) {
                    LogPrint.d("banner loadAd noConnectNetwork");
                    if (!isSendedCallback) {
                        isSendedCallback = true;
                        mIBannerAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
                    }
                    stopScheduler();
                }
            });
            isInLoading = false;
            return;
        }

        new MWRequestSortList(mContext, mScriptNo).execute(new LorreRaApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Only a response code equal to "01" counts as a fill; anything else ends the
                    // load as "No fill".
                    String codeStr = jsonObject.optString("code");
                    if (!TextUtils.equals(codeStr, "01")) {
                        responseFailMessage("No fill");
                        return;
                    }

                    // This session id is sent with every impression and click report made for this
                    // load.
                    mSessionId = jsonObject.optString("sessionId");

                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    // The sort-list impression is reported before mediation starts, whatever the
                    // outcome.
                    sendSortListImpression(mContext, mScriptNo, dataObject.optString("advrtsPrdtCode"), mSessionId);

                    // 광고 매니저를 생성해 로직처리를 한다.
                    mediationManager = new MediationManager(mContext, dataObject, "NATIVE_AD", lorreraAdCategoryModel, bannerWithArticleViewModel.toNativeAdViewItem(mContext));
                    // onAdRequest and onAdFailedAdapterName report each adapter that is tried or
                    // fails, onAdAdapter delivers the adapter to show, and onAdFailedToLoad ends
                    // the load.
                    mediationManager.LoadMediation(new iMobonMediationCallback() {

                        @Override
                        public void onAdRequest(String adapterName) {
                            String advrtsCode = dataObject.optString("advrtsPrdtCode", "");
                            sendDspImpression(mContext, mSessionId, mScriptNo, advrtsCode, adapterName);
                        }

                        @Override
                        public void onLoadedAdData(String adapterName, AdapterObject adapterObject) {
                            if (adapterObject != null) {
                                LogPrint.d("onLoadedAdData : " + adapterObject.getName() + " : " + adapterName);
                            } else {
                                LogPrint.d("onLoadedAdData : NoAdapter : " + adapterName);
                            }
                            // Clears the loading guard even when no adapter object was supplied.
                            isInLoading = false;
                        }

                        @Override
                        public void onAdFailedAdapterName(String adapterName) {
                            String advrtsCode = dataObject.optString("advrtsPrdtCode", "");
                            sendPassBackImpression(mContext, mSessionId, mScriptNo, advrtsCode, adapterName);
                        }

                        // An adapter with non-empty JSON data is rendered by updateUIWith. A
                        // JsonAdapter without data counts as no fill. Any other adapter is shown
                        // through containerFrameLayout as the view model laid it out, with the
                        // article title wired in and success reported once.
                        @Override
                        public void onAdAdapter(AdapterObject adapterObject) {
                            MMAdData mmAdData = adapterObject.getAdData();
                            if (mmAdData != null &&
                                    mmAdData.jsonData != null &&
                                    !mmAdData.jsonData.isEmpty()) {
                                mBannerAdapter = adapterObject;
                                MainThreadHandler.post(() -> {
                                    updateUIWith(mmAdData);
                                });

                            } else if (adapterObject instanceof JsonAdapter) {
                                // Goes through this callback's own onAdFailedToLoad, which reports
                                // "No fill" and stops the refresh timer.
                                onAdFailedToLoad(adapterObject, "No fill");
                            } else {
                                mBannerAdapter = adapterObject;
                                MainThreadHandler.post(() -> {
                                    removeAllViews();
                                    addView(containerFrameLayout);
                                    LorreraMarqueeTextView articleTitle = (LorreraMarqueeTextView) containerFrameLayout.findViewById(R.id.t_articleTitle);

                                    bannerWithArticleViewModel.updateArticleTextView(articleTitle);

                                    updateArticleUI();

                                    if (!isSendedCallback) {
                                        isSendedCallback = true;
                                        if (mIBannerAdCallback != null) {
                                            mIBannerAdCallback.onLoadedAdInfo(true, "");
                                        }
                                    }
                                });
                                try {
                                    // Impression trackers come from the first entry of data.data
                                    // in the sort-list response; if that path is missing, the
                                    // error is only logged.
                                    AdDataModel adDataModel = new AdDataModel(jsonObject.getJSONObject("data").getJSONArray("data").getJSONObject(0));

                                    CommonUtils.sendImpressTrackersEvent(mContext, adDataModel);

                                } catch (Exception e) {
                                    LogPrint.d(e.getMessage());
                                }
                                MWRequestFrameImpression.requestWith(mContext, mScriptNo, bannerWithArticleViewModel.getCurrentViewType().toString(), dataObject.optString("advrtsPrdtCode"), mSessionId);
                            }
                            isInLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(AdapterObject adapterObject, String message) {
                            if (adapterObject != null) {
                                LogPrint.d("onAdFailedToLoad : " + adapterObject.getName());
                            }

                            // The adapter's message is not passed on; the listener always receives
                            // "No fill".
                            responseFailMessage("No fill");
                        }

                        @Override
                        public void onAdComplete() {

                        }

                        // Forwards the click to the listener and reports a frame click tagged with
                        // the current view type and this load's session id.
                        @Override
                        public void onAdClicked() {
                            if (mIBannerAdCallback != null) {
                                mIBannerAdCallback.onAdClicked();
                            }
                            MWRequestFrameClick.requestWith(mContext, mScriptNo, bannerWithArticleViewModel.getCurrentViewType().toString(), dataObject.optString("advrtsPrdtCode"), mSessionId);
                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdImpression() {

                        }

                        @Override
                        public void onAdCancel() {

                        }

                        @Override
                        public void onAdFailedToOpen() {

                        }

                        @Override
                        public void onAdDisplayed() {

                        }

                        @Override
                        public void onAppFinish() {

                        }

                        @Override
                        public void onAdClosed() {

                        }
                    });


                } catch (Exception e) {
                    // Any exception in handling the sort-list response, such as a missing data
                    // object, fails the load with that exception's message.
                    e.printStackTrace();
                    responseFailMessage(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(IOException e) {
                LogPrint.d("sendCallTime api error : " + e.getLocalizedMessage());
                responseFailMessage(e.getLocalizedMessage());

            }
        });
    }

    /**
     * A non-negative server value wins: 0 disables refresh, 60 or more is used as is, and 1 to 59
     * becomes 60. A negative value falls back to mInterval. For example, server 30 gives 60,
     * server 0 with mInterval 120 gives 0, and server -999 with mInterval 120 gives 120.
     */
    private int getRealInterval() {
        int interval = mInterval;

        if (mServerInterval >= 0) {
            if (mServerInterval == 0 || mServerInterval >= 60) {
                interval = mServerInterval;
            } else {
                interval = 60;
            }
        } else {
            interval = mInterval;
        }

        return interval;
    }

    /**
     * Initializes the SDK, builds a fixed-size container from two dimension resources, and makes
     * this view fill its parent; later layout steps place the view model's content in that
     * container.
     */
    private void onInit() {
        setGravity(Gravity.CENTER);
        LorreraSDK.initSDK(mContext);
        containerFrameLayout = new FrameLayout(mContext);
        containerFrameLayout.setLayoutParams(new FrameLayout.LayoutParams((int) mContext.getResources().getDimension(R.dimen.rect_banner_width_360), (int) mContext.getResources().getDimension(R.dimen.rect_banner_height_100)));
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Package-private and called once per load; a request already in flight makes it return. On
     * success the model is built and applied on the main thread, while on failure the flag is
     * cleared off the main thread.
     */
    void loadArticle() {
        if (isInLoadArticle) return;

        isInLoadArticle = true;

        MWRequestArticle request = new MWRequestArticle(mContext, mArticleUnitID);
        request.execute(new LorreRaApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                MainThreadHandler.post(() -> {
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject == null) {
                            isInLoadArticle = false;
                            return;
                        }
                        articleModel = new LorreraArticleModel(dataObject);
                        updateArticleUI();

                    } catch (Exception e) {
                        LogPrint.e(e.getLocalizedMessage());
                    }
                    isInLoadArticle = false;
                });
            }

            @Override
            public void onFailure(IOException e) {
                MainThreadHandler.post(() -> LogPrint.e(e.getLocalizedMessage()));
                isInLoadArticle = false;
            }
        });
    }

    /**
     * Runs one main-thread turn after the caller's own post. Bad JSON or a response without a
     * first ad ends the load as "NO FILL". Otherwise impressions and trackers are sent before the
     * view is filled, so they are sent even if building the view later throws.
     */
    private void updateUIWith(MMAdData mmAdData) {
        MainThreadHandler.post(() -> {
            AdDataResponseModel adDataResponseModel;
            try {
                JSONObject jsonObject = new JSONObject(mmAdData.jsonData);
                adDataResponseModel = new AdDataResponseModel(jsonObject);
            } catch (JSONException e) {
                responseFailMessage("NO FILL");
                return;
            }

            AdDataResponseDataModel adDataResponseData = adDataResponseModel.getData();
            String logoUrl = adDataResponseData.getLogoUrl();
            String defaultLogoImage = adDataResponseData.getLogoDefault();
            String requestUrl = adDataResponseData.getImpUrl();

            AdDataModel firstAdModel = adDataResponseData.getFirstAd();

            if (firstAdModel == null) {
                responseFailMessage("NO FILL");
                return;
            }

            firstAdModel.getAdImageModel();

            sendImpressionWith(mContext, firstAdModel.getCustom08(), requestUrl);
            CommonUtils.sendImpressTrackersEvent(mContext, firstAdModel);

            String thumbnailUrl;
            String title;
            String desc;
            String clickUrl = firstAdModel.getpCode();
            String additionUrl = firstAdModel.getpUrl();

            // An empty pCode selects the non-product fields, each with a fallback: aLogoDefault
            // else pImg, pNm else aTitle, aDesc3 else desc. For example, an empty aLogoDefault
            // gives pImg as the thumbnail. A non-empty pCode uses the product image, the product
            // name and the price run through getCommaNumeric.
            if (TextUtils.isEmpty(clickUrl)) {
                thumbnailUrl = TextUtils.isEmpty(firstAdModel.getaLogoDefault()) ? firstAdModel.getpImg() : firstAdModel.getaLogoDefault();
                title = TextUtils.isEmpty(firstAdModel.getpNm()) ? firstAdModel.getaTitle() : firstAdModel.getpNm();
                desc = TextUtils.isEmpty(firstAdModel.getaDesc3()) ? firstAdModel.getDesc() : firstAdModel.getaDesc3();
            } else {
                thumbnailUrl = firstAdModel.getpImg();
                title = firstAdModel.getpNm();
                desc = CommonUtils.getCommaNumeric(firstAdModel.getpPrice());
            }

            bannerWithArticleViewModel.setTitle(title);
            bannerWithArticleViewModel.setDesc(desc);
            bannerWithArticleViewModel.setThumbnailImage(mContext, thumbnailUrl);

            // The info mark shows only for a non-empty logo URL, and its click passes that URL to
            // Utils.getBrowserPackageName.
            boolean showInfoIcon = logoUrl != null && !logoUrl.isEmpty();
            bannerWithArticleViewModel.setInfoMarkShow(showInfoIcon);

            if (showInfoIcon) {
                bannerWithArticleViewModel.setInfoMarkImage(mContext, defaultLogoImage);
                bannerWithArticleViewModel.setInfoMarkClickListener(view -> Utils.getBrowserPackageName(mContext, logoUrl, false));

            }

            // An ad click passes pUrl to Utils.getBrowserPackageName, notifies the listener,
            // reports a frame click using advrtsReplcCode and this load's session id, and sends
            // the ad's click trackers.
            bannerWithArticleViewModel.setAdClickListener(view -> {
                Utils.getBrowserPackageName(mContext, additionUrl, false);
                if (mIBannerAdCallback != null) {
                    mIBannerAdCallback.onAdClicked();
                }
                MWRequestFrameClick.requestWith(mContext, mScriptNo, bannerWithArticleViewModel.getCurrentViewType().toString(), firstAdModel.getAdvrtsReplcCode(), mSessionId);
                CommonUtils.sendClickTrackersEvent(mContext, firstAdModel);
            });

            MWRequestFrameImpression.requestWith(mContext, mScriptNo, bannerWithArticleViewModel.getCurrentViewType().toString(), firstAdModel.getAdvrtsReplcCode(), mSessionId);

            // Both this view and the container are cleared before the new ad view goes in, so
            // repeated refreshes never stack views. The article is re-applied because the view
            // model's view may be new.
            removeAllViews();
            containerFrameLayout.removeAllViews();
            containerFrameLayout.addView(bannerWithArticleViewModel.getAdView());
            addView(containerFrameLayout);
            updateArticleUI();

            // The success report is skipped if this load has already reported a result.
            if (!isSendedCallback) {
                isSendedCallback = true;
                if (mIBannerAdCallback != null) {
                    mIBannerAdCallback.onLoadedAdInfo(true, "");
                }
            }
        });
    }

    /**
     * Does nothing until an article has loaded. Otherwise it sets the title and a click listener
     * that passes linkUrl to Utils.getBrowserPackageName, then asks the marquee for focus.
     */
    private void updateArticleUI() {
        if (articleModel == null) return;

        bannerWithArticleViewModel.setArticle(articleModel.title);
        bannerWithArticleViewModel.setArticleClickListener(view -> Utils.getBrowserPackageName(mContext, articleModel.linkUrl, false));
        bannerWithArticleViewModel.requestFocusForMarquee();
    }

    /**
     * Delegates to the manager from the most recent load; before the first sort-list response it
     * does nothing.
     */
    public void showNextAd() {
        if (mediationManager != null) {
            mediationManager.next();
        }
    }

    /**
     * Read only when a MediationManager is created, so set it before loadAd.
     */
    public void setLorreraAdCategoryModel(LorreraAdCategoryModel model) {
        lorreraAdCategoryModel = model;
    }
}
