/*
 * Shows a full-screen rewarded ad in a dialog and reports load, open, click, reward, skip and
 * close events to an iRewardAdsCallback. The caller sets unit ids and the countdown option, calls
 * build() to prepare the native-ad container, then load(). load() fetches a mediation list over
 * HTTP and lets MediationManager supply an adapter. show() then either lets the adapter present
 * itself or lays out the dialog for JSON, mixer-video or Coupang native content. When the
 * countdown is on, a CountDownTimer hides the close button until it ends or the ad is clicked, and
 * activity lifecycle callbacks pause and resume it for video. Flags such as isSendedRewardMessage
 * and sendSuccessCallback limit each outcome to one report per load; load() and destroy() clear
 * them.
 */
package com.lorrera.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;

import com.lorrera.LorreraSDK;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.adapters.CoupangAdapter;
import com.lorrera.adapters.JsonAdapter;
import com.lorrera.adapters.MixerVideoAdapter;
import com.lorrera.adapters.ScriptAdapter;
import com.lorrera.httpmodule.Call;
import com.lorrera.httpmodule.Callback;
import com.lorrera.httpmodule.MobonResponse;
import com.lorrera.imgmodule.ImageModule;
import com.lorrera.imgmodule.RequestManager;
import com.lorrera.imgmodule.load.resource.drawable.DrawableTransitionOptions;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationManager;
import com.lorrera.manager.MobonHttpService;
import com.lorrera.manager.SpManager;
import com.lorrera.manager.Utils;
import com.lorrera.manager.iMobonMediationCallback;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.api.MWSendErrorLog;
import com.lorrera.sdk.api.common.MWCommonRequestInterface;
import com.lorrera.sdk.callback.iRewardAdsCallback;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.AdDataModel;
import com.lorrera.sdk.models.AdDataResponseDataModel;
import com.lorrera.sdk.models.AdDataResponseModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that hosts the rewarded ad. It is its own click listener: onClick handles both the close
 * button and the ad touch area of the video layout.
 */
public class LorreraRewardVideoDialog extends Dialog implements View.OnClickListener, MWCommonRequestInterface {
    /**
     * mActivity is set only when the constructor receives an Activity. Without it the lifecycle
     * callbacks are never registered, so video pause and resume handling is off. destroy() sets
     * both fields to null.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * destroy() sets this to null, which is why every call site checks it before use.
     */
    private iRewardAdsCallback mRewardAdCallback = null;
    /**
     * Set only in onAdAdapter when an adapter is accepted. show() and the click and lifecycle
     * paths act on it, and close() sets it back to null.
     */
    private AdapterObject mCurrentAdapter;
    /**
     * Set by setFail only when load() stops early for no network or no unit id. While it is true,
     * those two early failures are not reported again.
     */
    private boolean isFail = false;
    private RequestManager mRequestManager;
    /**
     * Unit ids are used in turn. The index starts at -1 so that the first load() increments it to
     * 0.
     */
    private String[] mScriptNos = new String[0];
    private int mScriptNoIndex = 0;
    private String mSessionId;
    private MediationManager mediationManager;
    private NativeAdViewItem nativeAdViewItem;
    private FrameLayout frameLayoutAdContainer;
    private String mCurrentScriptNo = "";
    /**
     * Guards onReward so it fires once per load, whichever comes first: countdown end, ad click or
     * ad completion.
     */
    private boolean isSendedRewardMessage = false;

    /**
     * Once-per-load guards for the success and failure onLoadedAdInfo reports. load() and
     * destroy() reset them.
     */
    private boolean sendSuccessCallback;
    private boolean sendFailCallback;
    private ImageButton buttonClose;
    private TextView textViewCountDown;
    /**
     * Title drawable picked by the layout methods and applied in updateCommonUI.
     */
    private int titleImageResId = -1;
    /**
     * isCountDown means a timer is running. isCountDownFinish means the countdown has ended, by
     * time or by an ad click, and blocks any restart. willCountDown is the caller's choice of
     * whether a countdown is shown at all.
     */
    private CountDownTimer countDownTimer = null;
    private boolean isCountDown = false;
    private boolean isCountDownFinish = false;
    private boolean willCountDown = false;

    /**
     * Countdown lengths in seconds: the video layout uses 15, and the JSON and Coupang layouts use
     * 30.
     */
    private final int COUNT_DOWN_TIME_FOR_VIDEO = 15;
    private final int COUNT_DOWN_TIME_FOR_DEFAULT = 30;
    /**
     * Seconds still to count. show() sets it, onTick updates it so a restart after a pause
     * continues from about the same point, and it is set to 0 when there is no countdown or the ad
     * is clicked.
     */
    private int remainCountDownTime = 0;
    /**
     * Set in onStart and cleared in close(). An activity resume restarts the countdown only while
     * this is true.
     */
    private boolean isOpened = false;
    /**
     * Read from the top level of the load response and passed to every MWSendErrorLog report.
     */
    private String advrtsPrdtCode;


    /**
     * When true, show() reports onFailOpened and displays nothing.
     */
    private boolean enableTestModeForShowError = false;
    /**
     * App-wide activity callbacks. show() registers them for the JSON and mixer-video layouts, and
     * destroy() unregisters them. Only pause and resume do any work.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityCreated");
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityDestroyed");
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityPaused: " + activity.getLocalClassName());
            // The callbacks fire for every activity in the application, so only the activity that
            // owns this dialog is handled.
            if (activity == mActivity) {
                // Only video is paused. For the JSON or Coupang layouts the timer keeps running
                // while the activity is in the background.
                if ((mCurrentAdapter != null) && (mCurrentAdapter instanceof MixerVideoAdapter)) {
                    ((MixerVideoAdapter) mCurrentAdapter).pauseVideo();
                    if (countDownTimer != null) {
                        // Cancelling and nulling the timer and clearing isCountDown lets
                        // startCountDown build a new timer from remainCountDownTime, which still
                        // holds the last tick value.
                        countDownTimer.cancel();
                        countDownTimer = null;
                        isCountDown = false;
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityResumed: " + activity.getLocalClassName());
            if (activity == mActivity) {
                if (mCurrentAdapter != null) {
                    if (mCurrentAdapter instanceof MixerVideoAdapter) {
                        MixerVideoAdapter adapter = ((MixerVideoAdapter) mCurrentAdapter);
                        // A paused player resumes from its position. One that was never paused is
                        // started with playVideo.
                        if (adapter.isPaused()) {
                            adapter.resumeVideo();
                        } else {
                            adapter.playVideo();
                        }
                    }

                    // Before onStart has run there is no visible dialog, so the countdown is not
                    // started. For example, a resume that happens after load but before show
                    // leaves the timer off.
                    if (isOpened) {
                        startCountDown();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivitySaveInstanceState");
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityStarted");
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            LogPrint.d("[LorreraRewardVideoDialog] onActivityStopped");
        }
    };

    /**
     * 스크립트 번호를 설정한다.
     */
    public LorreraRewardVideoDialog setUnitId(@NonNull String unitId) {
        // With a single id, every load uses index (−1+1)%1 = 0 and then 0 again.
        mScriptNos = new String[]{unitId};
        mScriptNoIndex = -1;
        return this;
    }

    /**
     * 스크립트 번호를 설정한다. 배열 형태로 넣을 경우 Round Robin 방식으로 순차적으로 요청한다.
     */
    public LorreraRewardVideoDialog setUnitId(@NonNull String[] unitIds) {
        // Keeps the given array itself. With {"A","B"}, successive loads request A, B, A, and so
        // on, because load() advances the index modulo the length.
        mScriptNos = unitIds;
        mScriptNoIndex = -1;
        return this;
    }

    /**
     * 리워드 전면광고를 셋팅한다. (Context는 반드시 Activity Context가 필요)
     */
    public LorreraRewardVideoDialog(@NonNull Context context) {
        // Uses the ThemeDim style. The window feature is requested before any content is set,
        // which Dialog requires.
        super(context, R.style.ThemeDim);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The content view will be padded by the size of the system bars. Not clipping to padding
        // lets children still draw into that padded area.
        View view = Objects.requireNonNull(getWindow()).getDecorView().findViewById(android.R.id.content);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }
        // The window draws behind the system bars. The listener then pads the content view by the
        // current bar insets, so the ad layout sits inside the visible area and the insets still
        // pass on to children.
        WindowCompat.setDecorFitsSystemWindows(Objects.requireNonNull(getWindow()), false);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, new androidx.core.view.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull androidx.core.view.WindowInsetsCompat insets) {
                androidx.core.graphics.Insets systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        });

        // Starts with every report and countdown guard cleared, so a new dialog can report each
        // outcome once.
        sendSuccessCallback = false;
        sendFailCallback = false;
        isCountDownFinish = false;
        isSendedRewardMessage = false;
        // setDialogSize reads display metrics from mContext, so mContext must be assigned before
        // this call.
        setDialogSize();
    }


    /**
     * 리워드 전면광고를 셋팅한다.
     *
     * @param rewardAdCallback 광고 이벤트 콜백 helper
     */
    public LorreraRewardVideoDialog(@NonNull Context context, @NonNull iRewardAdsCallback rewardAdCallback) {
        super(context, R.style.ThemeDim);
        // Same window setup as the other constructor, but the callback is supplied at once instead
        // of through setAdListener.
        mRewardAdCallback = rewardAdCallback;
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        View view = Objects.requireNonNull(getWindow()).getDecorView().findViewById(android.R.id.content);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setClipToPadding(false);
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowCompat.setDecorFitsSystemWindows(Objects.requireNonNull(getWindow()), false);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, new androidx.core.view.OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull androidx.core.view.WindowInsetsCompat insets) {
                androidx.core.graphics.Insets systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            }
        });

        setDialogSize();
    }

    /**
     * 광고 이벤트 콜백
     */
    public void setAdListener(@NonNull iRewardAdsCallback adCallback) {
        mRewardAdCallback = adCallback;
    }

    /**
     * 광고가 프리로드 되었는지 여부를 반환한다.
     */
    public boolean isLoaded() {
        // True only when an adapter was accepted during load and that adapter reports itself
        // loaded.
        return mCurrentAdapter != null && mCurrentAdapter.isLoaded();
    }

    /**
     * 다이알로그를 닫고 메모리에 남은 데이터를 제거한다.
     */
    public void close() {
        // dismiss() runs destroy(), so after close the callback, context and activity are null.
        // Any callback the caller needs must be sent before calling close.
        LogPrint.d("close");
        if (isShowing()) {
            dismiss();
        }
        isOpened = false;
        // Destroying the adapter and cancelling the timer are wrapped together. An exception from
        // the adapter is only printed, so the rest of close still runs.
        try {
            if (mCurrentAdapter != null) {
                mCurrentAdapter.destroy();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A mixer-video adapter is also closed and reset before the reference is dropped.
        if (mCurrentAdapter instanceof MixerVideoAdapter) {
            MixerVideoAdapter adapter = ((MixerVideoAdapter) mCurrentAdapter);
            adapter.close();
            adapter.reset();
        }
        mCurrentAdapter = null;
        isCountDown = false;
        // Clearing both countdown flags allows a fresh countdown on the next show.
        isCountDownFinish = false;
    }


    /**
     * 광고에 사용된 데이터를 삭제한다.
     */
    public void destroy() {
        LogPrint.d("destroy");
        try {
            // The lifecycle callbacks were registered on the Application, so they are unregistered
            // there too.
            if (mActivity != null) {
                ((Application) mActivity.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            sendSuccessCallback = false;
            sendFailCallback = false;
            isSendedRewardMessage = false;
            // Dropping the callback and context ends all further reports. load() does nothing
            // while mContext is null, so a dismissed dialog cannot load again.
            mRewardAdCallback = null;
            mContext = null;
            mActivity = null;
        } catch (Exception e) {
            LogPrint.d("Context dose not cast to activity");
        }
    }

    /**
     * 다이알로그 종료
     */
    @Override
    public void dismiss() {
        // destroy runs before the real dismiss, so every dismissal, including the one in close(),
        // releases the listener and the context.
        destroy();
        super.dismiss();
    }

    /**
     * 전면 다이알로그 SDK 초기화를 수행한다.
     */
    public LorreraRewardVideoDialog build() {
        // build() must come before load(). init creates nativeAdViewItem, which load hands to
        // MediationManager; without build it would be null.
        init();
        return this;
    }

    /**
     * 데이터를 로드한다.
     */
    @SuppressWarnings("ConstantConditions")
    public void load() {
        // The whole load is skipped when the dialog has been destroyed and mContext is null.
        if (mContext != null) {
            // With no network, the failure is reported once as "noConnectNetwork". setFail(true)
            // then also runs close().
            if (!Utils.isConnectNetwork(mContext)) {
                if (mRewardAdCallback != null && !isFail) {
                    LogPrint.d("RewardADs loadAd noConnectNetwork");
                    mRewardAdCallback.onLoadedAdInfo(false, "noConnectNetwork");
                    setFail(true);
                }
                return;
            }

            // An empty id list reports "noUnitId". The check also keeps the modulo below from
            // dividing by zero.
            if (mScriptNos.length == 0) {
                if (mRewardAdCallback != null && !isFail) {
                    LogPrint.d("RewardADs loadAd noUnitId");
                    mRewardAdCallback.onLoadedAdInfo(false, "noUnitId");
                    setFail(true);
                }
                return;
            }

            // Clears the session and the per-load guards so this load can send its own success or
            // failure and its own reward.
            mSessionId = "";
            sendSuccessCallback = false;
            sendFailCallback = false;
            isSendedRewardMessage = false;
            // Round robin: with three ids and the index at 2, the next load uses (2+1)%3 = 0.
            mScriptNoIndex = (mScriptNoIndex + 1) % mScriptNos.length;
            mCurrentScriptNo = mScriptNos[mScriptNoIndex];

            Map<String, String> params = new HashMap<>();
            params.put("mediaScriptNo", mCurrentScriptNo);
            params.put("osType", "android");

            // Requests the mediation sort list for the current unit id. Any transport error is
            // reported as a load failure with the exception message.
            MobonHttpService.get(mContext, "https://api.example/sortlist/v3/sdk", params).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    sendFailCallback(e.getLocalizedMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull MobonResponse response) {
                    // A response that is not successful, or that has no body, is reported to the
                    // caller as a failure of this load.
                    if (response.isSuccessful() && response.body() != null) {
                        String string = response.body().string();
                        try {
                            JSONObject responseJson = new JSONObject(string);
                            String code = responseJson.optString("code");
                            // Only this response code leads to mediation. Any other code reports
                            // the server's message field as the failure.
                            if (TextUtils.equals(code, "01")) {
                                mSessionId = responseJson.optString("sessionId");
                                advrtsPrdtCode = responseJson.optString("advrtsPrdtCode");
                                // getJSONObject throws when "data" is absent. The catch below
                                // turns that into a failure report.
                                JSONObject data = responseJson.getJSONObject("data");

                                // Records the sort-list impression for this session before any
                                // adapter is tried.
                                sendSortListImpression(mContext, mCurrentScriptNo, data.optString("advrtsPrdtCode"), mSessionId);
                                // The mediation manager walks the returned list for the
                                // reward-video format. Its callbacks below drive the load result
                                // and the ad events.
                                mediationManager = new MediationManager(mContext, data, "REWARD_VIDEO", null, nativeAdViewItem);
                                mediationManager.LoadMediation(new iMobonMediationCallback() {
                                    @Override
                                    public void onAdAdapter(AdapterObject mAdapter) {
                                        // A null adapter means the mediation produced nothing to
                                        // show, so the load fails with "No fill".
                                        if (mAdapter == null) {
                                            sendFailCallback("No fill");
                                        } else {
                                            LogPrint.d("onAdAdapter : " + mAdapter.getName());

                                            // An adapter is accepted when the countdown is on, or
                                            // when it is a mixer-video, JSON or native-capable
                                            // Coupang adapter; a ScriptAdapter is refused even
                                            // with the countdown on. For example, with
                                            // willCountDown false, a ScriptAdapter goes to the
                                            // else branch and is passed back.
                                            if (willCountDown || mAdapter instanceof MixerVideoAdapter || mAdapter instanceof JsonAdapter || (mAdapter instanceof CoupangAdapter && mAdapter.canUseNativeAdView())) {
                                                if (mAdapter instanceof ScriptAdapter) {
                                                    LogPrint.d("onAdAdapter : " + mAdapter.getName() + " : No CountDown");
                                                    sendPassBackImpression(mContext, mSessionId, mCurrentScriptNo, data.optString("advrtsPrdtCode"), mAdapter.getName());
                                                    // When next() returns true, the mediation manager
                                                    // carries on and the outcome comes through these
                                                    // callbacks later. Otherwise nothing is left and the
                                                    // load fails.
                                                    if (mediationManager.next()) {
                                                        return;
                                                    }
                                                    sendFailCallback("No fill");
                                                } else {
                                                    LogPrint.d("onAdAdapter : " + mAdapter.getName() + " : CountDown");
                                                    // The accepted adapter is what show(), isLoaded()
                                                    // and the click handlers use later.
                                                    mCurrentAdapter = mAdapter;
                                                    sendSuccessCallback();
                                                }
                                            } else {
                                                LogPrint.d("onAdAdapter : " + mAdapter.getName() + " : No CountDown");
                                                sendPassBackImpression(mContext, mSessionId, mCurrentScriptNo, data.optString("advrtsPrdtCode"), mAdapter.getName());
                                                if (mediationManager.next()) {
                                                    return;
                                                }
                                                sendFailCallback("No fill");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadedAdData(String Data, AdapterObject mAdapter) {
                                        // Only logs the loaded data. The load result is reported
                                        // through onAdAdapter instead.
                                        if (mAdapter != null) {
                                            LogPrint.d("onLoadedAdData : " + mAdapter.getName() + " : " + Data);
                                        } else {
                                            LogPrint.d("onLoadedAdData : NoAdapter : " + Data);
                                        }
                                    }

                                    @Override
                                    public void onAdFailedToLoad(AdapterObject mAdapter, String errorCode) {
                                        LogPrint.d("onAdFailedToLoad : " + errorCode);
                                        if (mAdapter != null) {
                                            LogPrint.d("onAdFailedToLoad : " + mAdapter.getName());
                                            // The failed adapter is destroyed before the load is
                                            // reported as "No fill".
                                            mAdapter.destroy();
                                        }
                                        sendFailCallback("No fill");
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        if (mRewardAdCallback != null) {
                                            mRewardAdCallback.onClosed();
                                        }
                                    }

                                    @Override
                                    public void onAdRequest(String mName) {
                                        // Records a DSP request impression for the named network
                                        // within this session.
                                        sendDspImpression(mContext, mSessionId, mCurrentScriptNo, data.optString("advrtsPrdtCode"), mName);
                                    }

                                    @Override
                                    public void onAdFailedAdapterName(String mName) {
                                        // Records a passback for a network that failed, in the
                                        // same way the refused adapters are recorded above.
                                        sendPassBackImpression(mContext, mSessionId, mCurrentScriptNo, data.optString("advrtsPrdtCode"), mName);
                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        if (mRewardAdCallback != null) {
                                            mRewardAdCallback.onAdClicked();
                                            // For these adapter types, a click alone earns the
                                            // reward, once per load, even before the countdown
                                            // ends.
                                            if (!isSendedRewardMessage && mCurrentAdapter != null && (mCurrentAdapter instanceof ScriptAdapter || mCurrentAdapter instanceof JsonAdapter || mCurrentAdapter instanceof MixerVideoAdapter || mCurrentAdapter instanceof CoupangAdapter)) {
                                                isSendedRewardMessage = true;
                                                mRewardAdCallback.onReward();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onAdSkip() {
                                        if (mRewardAdCallback != null) {
                                            mRewardAdCallback.onSkip();
                                        }
                                    }

                                    @Override
                                    public void onAdCancel() {
                                        if (mRewardAdCallback != null) {
                                            mRewardAdCallback.onClosed();
                                        }
                                    }

                                    @Override
                                    public void onAdDisplayed() {
                                    }

                                    @Override
                                    public void onAdFailedToOpen() {
                                        if (mRewardAdCallback != null) {
                                            mRewardAdCallback.onFailOpened();
                                        }
                                    }

                                    @Override
                                    public void onAdComplete() {
                                        // Completion of the ad grants the reward unless a click or
                                        // the countdown already did.
                                        if (mRewardAdCallback != null && !isSendedRewardMessage) {
                                            isSendedRewardMessage = true;
                                            mRewardAdCallback.onReward();
                                        }
                                    }

                                    @Override
                                    public void onAppFinish() {
                                    }
                                });
                            } else {
                                sendFailCallback(responseJson.optString("message"));
                            }
                        } catch (Exception e) {
                            LogPrint.d("load api error : " + e.getLocalizedMessage());
                            sendFailCallback(e.getLocalizedMessage());
                        }
                    } else {
                        sendFailCallback("load api error");
                    }
                }
            });
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        // The video is stopped and onClosed is sent before close(). close() dismisses the dialog,
        // and dismissing sets the callback to null.
        if (view.getId() == R.id.closeButton) {
            if (mCurrentAdapter != null && mCurrentAdapter instanceof MixerVideoAdapter) {
                ((MixerVideoAdapter) mCurrentAdapter).stopVideo();
            }

            if (mRewardAdCallback != null) {
                mRewardAdCallback.onClosed();
            }
            close();
            return;
        }

        // The touch area is wired to this listener only in the video layout. It records the click,
        // ends the countdown and grants the reward once.
        if (view.getId() == R.id.viewForAdTouchArea) {
            if (mCurrentAdapter != null && mCurrentAdapter instanceof MixerVideoAdapter) {
                ((MixerVideoAdapter) mCurrentAdapter).performAdClick();
                finishCountDownByAdClick();
                if (mRewardAdCallback != null) {
                    mRewardAdCallback.onAdClicked();
                    if (!isSendedRewardMessage) {
                        isSendedRewardMessage = true;
                        mRewardAdCallback.onReward();
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isOpened is set before startCountDown so that activity resumes from now on also restart
        // the countdown.
        isOpened = true;

        // Same resume-or-play choice as the lifecycle resume, so the video starts when the dialog
        // first appears.
        if (mCurrentAdapter != null && mCurrentAdapter instanceof MixerVideoAdapter) {
            MixerVideoAdapter adapter = ((MixerVideoAdapter) mCurrentAdapter);
            if (adapter.isPaused()) {
                adapter.resumeVideo();
            } else {
                adapter.playVideo();
            }
        }

        startCountDown();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void show() {
        // Test mode fakes an open failure without touching the adapter.
        if (enableTestModeForShowError) {
            if (mRewardAdCallback != null) {
                mRewardAdCallback.onFailOpened();
            }
            return;
        }

        // show() before a successful load logs the error and reports onFailOpened.
        if (mCurrentAdapter == null) {
            MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, "", advrtsPrdtCode, "Adapter is null");
            showNextMediation();
            return;
        }

        LogPrint.d("mCurrentAdapter : " + mCurrentAdapter.getName());
        // When the adapter presents the ad itself, the only work here is the onOpened report. The
        // dialog's own layouts are used only when show() returns false.
        if (mCurrentAdapter.show()) {
            if (mRewardAdCallback != null) {
                mRewardAdCallback.onOpened();
            }
        } else {
            // JSON ads need the raw ad data. Without it, the error is logged and the open fails.
            if (mCurrentAdapter instanceof JsonAdapter) {
                MMAdData adData = mCurrentAdapter.getAdData();
                if (adData == null) {
                    MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, "JSON Data is null");
                    showNextMediation();
                    return;
                }
                // The countdown length is set before the dialog is shown, because super.show()
                // triggers onStart, which starts the countdown from this value.
                remainCountDownTime = COUNT_DOWN_TIME_FOR_DEFAULT;
                // Layout and showing run on the main thread. The lifecycle callbacks are
                // registered first so that a pause during the ad is seen.
                MainThreadHandler.post(() -> {
                    if (mActivity != null) {
                        ((Application) mActivity.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    }
                    layoutWithJSONAdapter(adData);
                    updateCommonUI();
                });
                return;
            }

            if (mCurrentAdapter instanceof MixerVideoAdapter) {
                LogPrint.d("MixerVideoAdapter !!!!");
                // A null view from the mixer adapter means there is nothing to embed, so the open
                // fails.
                View videoView = (View) mCurrentAdapter.getAdView();
                if (videoView == null) {
                    MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, "Mixer Video View is null");
                    showNextMediation();
                    return;
                }

                remainCountDownTime = COUNT_DOWN_TIME_FOR_VIDEO;
                MainThreadHandler.post(() -> {
                    if (mActivity != null) {
                        ((Application) mActivity.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    }
                    layoutWithMixerVideo(videoView);
                    updateCommonUI();
                });
                return;
            }

            // Native Coupang ads use the container that init built and NativeAdViewItem filled.
            // Nothing happens if the dialog is already showing.
            if (mCurrentAdapter.canUseNativeAdView() && mCurrentAdapter instanceof CoupangAdapter) {
                if (!isShowing()) {
                    try {
                        setContentView(frameLayoutAdContainer);

                        buttonClose = findViewById(R.id.closeButton);
                        buttonClose.setOnClickListener(this);

                        textViewCountDown = findViewById(R.id.textViewCountDown);

                        // The container has no touch-area handling, so the view is hidden when
                        // present.
                        View v = findViewById(R.id.viewForAdTouchArea);
                        if (v != null) {
                            v.setVisibility(View.GONE);
                        }

                        remainCountDownTime = COUNT_DOWN_TIME_FOR_DEFAULT;
                        // Posted rather than called, so the common UI update runs after show()
                        // below has displayed the dialog.
                        MainThreadHandler.post(this::updateCommonUI);

                        super.show();

                        if (mRewardAdCallback != null) {
                            mRewardAdCallback.onOpened();
                        }
                    } catch (Exception e) {
                        LogPrint.d("show error : " + e.getLocalizedMessage());
                        MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, e.getLocalizedMessage());
                        showNextMediation();
                    }
                }
            } else {
                // Adapters that did not present themselves and match none of the branches above
                // are refused.
                MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, "Wrong AD Adapter");
                showNextMediation();
            }
        }


    }

    /**
     * Applies the countdown choice to the current layout. With the countdown on, the timer text
     * and bubble show and the close button is hidden. With it off, remaining time is zeroed and
     * the close button shows at once.
     */
    public void updateCommonUI() {
        try {
            if (!willCountDown) {
                remainCountDownTime = 0;
            }
            textViewCountDown.setVisibility((willCountDown) ? View.VISIBLE : View.GONE);
            buttonClose.setVisibility((willCountDown) ? View.GONE : View.VISIBLE);
            // findViewById returns null for ids missing from the layout in use. Any such exception
            // is only printed, so the views after it stay unchanged.
            findViewById(R.id.imageview_reward_bubble).setVisibility((willCountDown) ? View.VISIBLE : View.GONE);

            TextView desc = findViewById(R.id.textViewInfoDesc);
            desc.setText((willCountDown) ? R.string.mobwithsdk_reward_info_video : R.string.mobwithsdk_reward_info_banner);


            ImageView imageViewTitle = findViewById(R.id.imageview_title);
            imageViewTitle.setImageResource(titleImageResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON ad layout from the first ad in the response, records its impression, and
     * shows the dialog if the activity is visible.
     */
    private void layoutWithJSONAdapter(MMAdData adData) {
        AdDataResponseModel data;
        try {
            JSONObject responseJson = new JSONObject(adData.jsonData);
            data = new AdDataResponseModel(responseJson);
        } catch (JSONException e) {
            // A malformed JSON body leaves the dialog unshown and sends no report.
            return;
        }


        try {
            AdDataResponseDataModel dataModel = data.getData();

            String logoUrl = dataModel.getLogoUrl();
            String logoDefault = dataModel.getLogoDefault();
            String impUrl = dataModel.getImpUrl();

            /** 단건 그리기 */
            String title, desc;
            String sitelogo = "";
            AdDataModel adDataModel = dataModel.getFirstAd();
            // A response with no ad counts as an open failure.
            if (adDataModel == null) {
                MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, "adDataModel is null");
                showNextMediation();
                return;
            }

            // Impressions are sent when the layout is built, before the dialog is actually shown.
            sendImpressionWith(mContext, adDataModel.getCustom08(), impUrl);
            CommonUtils.sendImpressTrackersEvent(mContext, adDataModel);

            String clickUrl;
            String img;
            clickUrl = adDataModel.getpUrl();
            // A non-empty product code selects the product layout; otherwise the basic layout is
            // used.
            boolean isProduct = !TextUtils.isEmpty(adDataModel.getpCode());
            setContentView(!isProduct ? R.layout.lorrera_reward_ad_basic_layout : R.layout.lorrera_reward_ad_product_layout);

            // Title drawable chosen by two flags. For example, a product ad with the countdown off
            // gets title1_1, and a basic ad with the countdown on gets title2.
            titleImageResId = !isProduct ? (willCountDown ? R.drawable.lorrera_reward_ad_title2 : R.drawable.lorrera_reward_ad_title2_1) : (willCountDown ? R.drawable.lorrera_reward_ad_title1 : R.drawable.lorrera_reward_ad_title1_1);

            ImageView thumbnail = findViewById(R.id.imageview_thumbnail);
            TextView titleTextView = findViewById(R.id.textview_title);
            TextView descTextView = findViewById(R.id.textview_desc);
            View v = findViewById(R.id.viewForAdTouchArea);
            ImageView infoBtn = findViewById(R.id.infoBtn);

            // Only the basic layout has a site-logo view. It stays null for product ads, and the
            // logo load below is skipped.
            ImageView sitelogoImageView = null;
            if (!isProduct) {
                sitelogoImageView = findViewById(R.id.imageview_sitelogo);
            }

            buttonClose = findViewById(R.id.closeButton);
            buttonClose.setOnClickListener(this);

            textViewCountDown = findViewById(R.id.textViewCountDown);


            if (isProduct) {
                img = adDataModel.getpImg();
                title = adDataModel.getpNm();
                // Product ads show the price as the description, formatted by getCommaNumeric.
                desc = CommonUtils.getCommaNumeric(adDataModel.getpPrice());

            } else {
                img = adDataModel.getpImg();
                title = adDataModel.getaTitle();
                // Empty text fields fall back: a missing aTitle uses the product name, and a
                // missing aDesc3 uses desc.
                if (title.isEmpty()) {
                    title = adDataModel.getpNm();
                }
                desc = adDataModel.getaDesc3();
                if (desc.isEmpty()) {
                    desc = adDataModel.getDesc();
                }
                sitelogo = adDataModel.getaLogoDefault();
            }

            titleTextView.setText(title);
            descTextView.setText(desc);

            // The image request manager is created once, from the application context, and reused
            // for later layouts.
            if (mRequestManager == null) {
                mRequestManager = ImageModule.with(mContext.getApplicationContext());
            }
            thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mRequestManager.load(img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(new ColorDrawable(Color.WHITE))
                    .fitCenter()
                    .into(thumbnail);


            if (!sitelogo.isEmpty() && sitelogoImageView != null) {
                sitelogoImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mRequestManager.load(sitelogo)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(new ColorDrawable(Color.WHITE))
                        .fitCenter()
                        .into(sitelogoImageView);
            }

            // The info button is shown with an image only when a logo link exists. The image comes
            // from logoDefault and a tap opens logoUrl.
            boolean canShowLogoView = logoUrl != null && !logoUrl.isEmpty();
            infoBtn.setBackground(null);
            infoBtn.setImageBitmap(null);

            if (canShowLogoView) {
                infoBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mRequestManager.load(logoDefault)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(new ColorDrawable(Color.WHITE))
                        .fitCenter()
                        .into(infoBtn);
                infoBtn.setOnClickListener(view ->
                        Utils.getBrowserPackageName(mContext, logoUrl, false));
            }

            // A tap on the ad opens the click URL, sends click trackers, ends the countdown and
            // grants the reward once.
            v.setOnClickListener(view -> {
                Utils.getBrowserPackageName(mContext, clickUrl, false);

                /** Click Trackers */
                CommonUtils.sendClickTrackersEvent(mContext, adDataModel);

                // 광고 클릭 시 count down 완료로 간주
                finishCountDownByAdClick();
                if (mRewardAdCallback != null) {
                    mRewardAdCallback.onAdClicked();
                    if (!isSendedRewardMessage) {
                        isSendedRewardMessage = true;
                        mRewardAdCallback.onReward();
                    }
                }
            });

            // The dialog is shown only if the host activity is visible and it is not already
            // showing. onOpened is sent only in that case.
            if (CommonUtils.isActivityVisible(mContext)) {
                if (!isShowing()) {
                    super.show();
                    if (mRewardAdCallback != null) {
                        mRewardAdCallback.onOpened();
                    }
                }
            }
        } catch (Exception e) {
            // Any layout error is logged and reported as an open failure.
            LogPrint.w("layoutWithMixerVideo error : " + e.getLocalizedMessage());
            MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, e.getLocalizedMessage());
            showNextMediation();
        }
    }

    /**
     * Builds the video layout around the adapter's view and shows the dialog if the activity is
     * visible.
     */
    private void layoutWithMixerVideo(View videoView) {
        setContentView(R.layout.lorrera_reward_ad_video_layout);

        titleImageResId = (willCountDown ? R.drawable.lorrera_reward_ad_title3 : R.drawable.lorrera_reward_ad_title3_1);

        buttonClose = findViewById(R.id.closeButton);
        buttonClose.setOnClickListener(this);
        textViewCountDown = findViewById(R.id.textViewCountDown);

        View v = findViewById(R.id.viewForAdTouchArea);
        // Routes taps on the touch area to onClick, which clicks the video ad.
        v.setOnClickListener(this);

        try {
            FrameLayout layoutContainer = findViewById(R.id.framelayout_video_root);
            layoutContainer.addView(videoView);

            // These visibilities are set again by updateCommonUI, which runs after this method in
            // show(), according to willCountDown.
            textViewCountDown.setVisibility(View.VISIBLE);
            buttonClose.setVisibility(View.GONE);

            if (CommonUtils.isActivityVisible(mContext)) {
                if (!isShowing()) {
                    super.show();
                    if (mRewardAdCallback != null) {
                        mRewardAdCallback.onOpened();
                    }
                }
            }
        } catch (Exception e) {
            LogPrint.w("layoutWithMixerVideo error : " + e.getLocalizedMessage());
            MWSendErrorLog.requestWith(mContext, mCurrentScriptNo, mCurrentAdapter.getName(), advrtsPrdtCode, e.getLocalizedMessage());
            showNextMediation();
        }
    }

    /**
     * Reports onFailOpened to the caller. No other adapter is tried here.
     */
    private void showNextMediation() {
        if (mRewardAdCallback != null) {
            mRewardAdCallback.onFailOpened();
        }
    }

    private void setFail(boolean fail) {
        isFail = fail;
        // A failed state also closes the dialog, which dismisses it and releases the callback.
        if (fail) {
            close();
        }
    }

    /**
     * Sizes the window to the full display in pixels, centred, with the fullscreen flag set.
     */
    private void setDialogSize() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        if (getWindow() != null) {

            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = displayMetrics.widthPixels;
            layoutParams.height = displayMetrics.heightPixels;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity((Gravity.CENTER));
        }
    }

    private void init() {
        // Initialises the SDK and clears the cached reward-ad value in preferences before each
        // build.
        LorreraSDK.initSDK(mContext);
        SpManager.setString(mContext, "Key.REWARDAD_CACHE_DATA", "");

        // Container that fills the dialog. For Coupang native ads, NativeAdViewItem inflates the
        // basic reward layout into it and show() uses it as the content.
        frameLayoutAdContainer = new FrameLayout(mContext);
        frameLayoutAdContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        nativeAdViewItem = new NativeAdViewItem(
                mContext,
                frameLayoutAdContainer,
                R.layout.lorrera_reward_ad_basic_layout,
                R.id.framelayout_mediaview_container,
                R.id.imageview_thumbnail,
                R.id.imageview_sitelogo,
                R.id.textview_title,
                R.id.textview_desc,
                -1,
                -1,
                R.id.infoBtn);
        setDialogSize();
    }


    /**
     * Reports a load failure once per load. The report is posted to the main looper, so callers
     * receive it on the main thread even though this runs from HTTP and mediation callbacks.
     */
    private void sendFailCallback(String error) {
        if (mRewardAdCallback != null && !sendFailCallback) {
            sendFailCallback = true;
            new Handler(Looper.getMainLooper()).post(() -> mRewardAdCallback.onLoadedAdInfo(false, error));
        }
    }

    /**
     * Reports load success once per load, posted to the main thread like the failure report.
     */
    private void sendSuccessCallback() {
        if (mRewardAdCallback != null && !sendSuccessCallback) {
            sendSuccessCallback = true;
            new Handler(Looper.getMainLooper()).post(() -> mRewardAdCallback.onLoadedAdInfo(true, ""));
        }
    }

    /**
     * Must be set before show(). updateCommonUI, the title choice and startCountDown all read it
     * there.
     */
    public LorreraRewardVideoDialog setWillCountdown(boolean countdown) {
        willCountDown = countdown;
        return this;
    }

    /**
     * With the countdown off, the countdown is marked finished at once, so later calls do nothing.
     */
    private void startCountDown() {
        if (!willCountDown) {
            isCountDown = false;
            isCountDownFinish = true;
            return;
        }

        // Blocks a second timer, any restart after the countdown has finished, and starting with
        // no time left.
        if (isCountDown || isCountDownFinish || remainCountDownTime <= 0) {
            return;
        }

        isCountDown = true;

        // Counts remainCountDownTime seconds in half-second ticks. For example, 15 gives a 15000
        // ms timer.
        countDownTimer = new CountDownTimer(remainCountDownTime * 1000L, 500) {
            @Override
            public void onFinish() {
                try {
                    // The flag check stops a second reward or animation when
                    // finishCountDownByAdClick has already run onFinish.
                    if (!isCountDownFinish) {
                        isCountDown = false;
                        isCountDownFinish = true;
                        textViewCountDown.setVisibility(View.GONE);

                        Animation animation = new AlphaAnimation(0f, 1f);
                        animation.setDuration(500);
                        animation.setFillAfter(true);
                        // The close button fades in over 500 ms once the countdown ends.
                        buttonClose.startAnimation(animation);
                        buttonClose.setVisibility(View.VISIBLE);

                        // Reaching the end of the countdown earns the reward once.
                        if (mRewardAdCallback != null && !isSendedRewardMessage) {
                            isSendedRewardMessage = true;
                            mRewardAdCallback.onReward();
                        }
                    }
                } catch (Exception e) {
                    LogPrint.d(e.getMessage());
                }
            }

            @Override
            public void onTick(long l) {
                int count = (int) (l / 1000);
                // Storing the whole seconds left, at least one, lets a paused timer restart from about the same
                // point. If the activity pauses at 9.4 s, a resume starts a new 9000 ms timer, so
                // up to a second can be lost on each pause.
                remainCountDownTime = Math.max(count, 1);
                // Shows the next whole second above the time left. At 14500 ms, count is 14 and 15
                // is shown; below 1000 ms, 1 is shown.
                long remain = (count < 1) ? 1 : count + 1;
                textViewCountDown.setText(String.valueOf(remain));
            }
        };
        countDownTimer.start();
    }

    /**
     * When a timer exists and has not finished, it is cancelled and onFinish is called directly.
     * The close button then appears and the reward is granted, as if the time had run out. With no
     * timer, nothing happens.
     */
    private void finishCountDownByAdClick() {
        if (countDownTimer != null) {
            if (!isCountDownFinish) {
                countDownTimer.cancel();
                remainCountDownTime = 0;
                countDownTimer.onFinish();
            }
        }
    }

    /**
     * 테스트를 위한 코드
     */
    public void setTestForShowError(boolean isTest) {
        // Only affects later show() calls.
        enableTestModeForShowError = isTest;
    }
}
