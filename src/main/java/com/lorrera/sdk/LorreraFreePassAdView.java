/*
 * Loads and shows one free-pass banner ad inside this RelativeLayout. loadAd blocks overlapping
 * loads, and realLoadAd checks the network and requests a sorted mediation list for the script
 * number. It passes the returned data to a MediationManager, whose callbacks either bind a JSON ad
 * through LorreraFreePassViewModel or show an adapter-rendered view in a fixed-height container.
 * Each load reports success or failure to the iFreePassBannerCallback once, posted to the main
 * thread. Impression, click and frame tracking requests go out alongside. The setters should be
 * called before loadAd, because the load reads those fields.
 */
package com.lorrera.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorrera.LorreraSDK;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.adapters.CoupangAdapter;
import com.lorrera.adapters.JsonAdapter;
import com.lorrera.adapters.ScriptAdapter;
import com.lorrera.manager.LogPrint;
import com.lorrera.manager.MediationManager;
import com.lorrera.manager.SpManager;
import com.lorrera.manager.Utils;
import com.lorrera.manager.iMobonMediationCallback;
import com.lorrera.sdk.api.MWRequestSortList;
import com.lorrera.sdk.api.callbacks.LorreRaApiCallback;
import com.lorrera.sdk.api.common.MWCommonRequestInterface;
import com.lorrera.sdk.api.freepass.MWRequestFreepassFrameClick;
import com.lorrera.sdk.api.freepass.MWRequestFreepassFrameImp;
import com.lorrera.sdk.callback.iFreePassBannerCallback;
import com.lorrera.sdk.custom.freepass.LorreraFreePassViewModel;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.AdDataImageModel;
import com.lorrera.sdk.models.AdDataModel;
import com.lorrera.sdk.models.AdDataResponseDataModel;
import com.lorrera.sdk.models.AdDataResponseModel;
import com.lorrera.sdk.models.LorreraAdCategoryModel;
import com.lorrera.sdk.models.freepass.MWFreePassFrameDataModel;
import com.lorrera.sdk.models.freepass.MWFreePassFrameModel;
import com.lorrera.sdk.utils.MainThreadHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LorreraFreePassAdView extends RelativeLayout implements MWCommonRequestInterface {
    /**
     * Cleared at the start of each load and set by whichever result reporter runs first, so the
     * listener receives a single result per load.
     */
    private boolean isSendedCallback;

    private final Context mContext;

    private AdapterObject mBannerAdapter;
    private String mSessionId;
    private String mScriptNo;

    private FrameLayout containerFrameLayout;
    private MediationManager mediationManager;
    private iFreePassBannerCallback mIBannerAdCallback = null;

    /**
     * Set by loadAd and cleared on every failure path and when an adapter returns, so a loadAd
     * call made while a request is running is ignored.
     */
    private boolean isInLoading = false;
    private boolean viewVisible;
    /**
     * Set false when updateUIWith starts and true only after the ad view is fully bound; the
     * posted render step checks it so a parse failure never attaches a half-built view.
     */
    private boolean isAdUiUpdated = false;

    /**
     * Kept across loads; it builds the ad view, supplies the native view items for mediation and
     * holds the current container.
     */
    private LorreraFreePassViewModel freePassViewModel = new LorreraFreePassViewModel();

    /**
     * Default text for the view model's name label until setMcName replaces it.
     */
    private String mMcName = "후후";
    private Drawable mMcLogoImage;

    /**
     * Reset to the unknown layout values by every loadAd, then pushed into the view model before
     * mediation starts.
     */
    private LorreraFreePassViewModel.ViewType normalViewType = LorreraFreePassViewModel.ViewType.unknownLayout;
    private LorreraFreePassViewModel.ViewType productViewType = LorreraFreePassViewModel.ViewType.unknownPrductLayout;

    LorreraFreePassViewModel.ViewType testNormalViewType;
    LorreraFreePassViewModel.ViewType testProductViewType;

    // FreePass frame models
    MWFreePassFrameDataModel frameDataModel = null;
    /**
     * Frame used for non-product ads; productFrameModel is used when a product ad is shown.
     */
    MWFreePassFrameModel normalFrameModel = null;
    MWFreePassFrameModel productFrameModel = null;

    /**
     * Frame of the ad currently shown, whose adFrameCode goes with frame impression and click
     * requests; it stays null until an ad is rendered.
     */
    MWFreePassFrameModel showedFrameModel = null;

    /**
     * Passed unchanged to MediationManager, so it is null unless setLorreraAdCategoryModel ran
     * before loadAd.
     */
    LorreraAdCategoryModel lorreraAdCategoryModel;

    /**
     * All three constructors end in onInit, so every creation path initializes the SDK and builds
     * the container.
     */
    public LorreraFreePassAdView(Context context) {
        super(context);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraFreePassAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    public LorreraFreePassAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        isInLoading = false;
        onInit();
    }

    /**
     * 프리패스 광고뷰를 마지막으로 클릭한 시간을 반환한다.
     */
    public static Date getLastAdClickedTime(Context context) {
        // Reads the value that sendClickedCallback stores, and that method stores it only when a
        // listener is set.
        return SpManager.getFreePassViewClickedTime(context);
    }

    private void onInit() {
        setGravity(Gravity.CENTER);

        // Runs on every view construction, so each banner instance makes sure the SDK is
        // initialized before any request.
        LorreraSDK.initSDK(mContext);

        // Bundled default logo, replaced by setMcLogoImage; it is only applied when an ad is
        // rendered.
        LorreraFreePassAdView.this.mMcLogoImage = mContext.getResources().getDrawable(R.drawable.logo_whowho);

        // The container is full width and uses the banner-height dimension. It is built here but
        // added to this view only after an ad loads, so the banner starts empty.
        containerFrameLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams containerFrameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) mContext.getResources().getDimension(R.dimen.freepass_banner_height));
        containerFrameLayout.setLayoutParams(containerFrameLayoutParams);

        // Asks the parent for match_parent in both directions; layout params set later by the
        // parent replace these.
        RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(parentLayoutParams);
    }

    private void realLoadAd() {
        // Clearing the session and the callback gate first means this load can report its own
        // result, even though the previous load already reported.
        mSessionId = "";
        isSendedCallback = false;

        // Without a connection the load fails at once and no request is sent.
        if (!Utils.isConnectNetwork(mContext)) {
            LogPrint.d("banner loadAd noConnectNetwork");
            responseFailMessage("noConnectNetwork");
            isInLoading = false;
            return;
        }

        // Requests the sorted adapter list for mScriptNo; the callback receives the raw JSON
        // string.
        new MWRequestSortList(mContext, mScriptNo)
                .execute(new LorreRaApiCallback() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject responseObject = new JSONObject(result);

                            String code = responseObject.optString("code");
                            // Any code other than "01", including a missing one (optString returns
                            // ""), is reported as no fill.
                            if (!TextUtils.equals(code, "01")) {
                                LorreraFreePassAdView.this.responseFailMessage("No fill");
                            } else {

                                mSessionId = responseObject.optString("sessionId");
                                // getJSONObject throws when "data" is missing; the catch below
                                // reports that as a failure with the exception message.
                                JSONObject dataObject = responseObject.getJSONObject("data");
                                // The sort-list impression goes out with the new session id before
                                // mediation starts.
                                sendSortListImpression(mContext, mScriptNo, dataObject.optString("advrtsPrdtCode"), mSessionId);

                                // View types and the container must be set before
                                // toNativeAdViewItem builds the two native view items (flag false
                                // and true) passed to the mediation manager.
                                freePassViewModel.setViewTypes(normalViewType, productViewType);
                                freePassViewModel.setContainerView(containerFrameLayout);

                                mediationManager = new MediationManager(mContext,
                                        dataObject,
                                        "NATIVE_AD",
                                        lorreraAdCategoryModel,
                                        freePassViewModel.toNativeAdViewItem(mContext, false),
                                        freePassViewModel.toNativeAdViewItem(mContext, true));

                                mediationManager.LoadMediation(new iMobonMediationCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Clicks on adapter-rendered ads take the same route as
                                        // clicks on JSON ads: the click time is stored, the
                                        // listener is told, and a frame click is sent.
                                        sendClickedCallback();
                                    }

                                    @Override
                                    public void onAdDisplayed() {

                                    }

                                    @Override
                                    public void onAdFailedToOpen() {

                                    }

                                    @Override
                                    public void onAdClosed() {

                                    }

                                    @Override
                                    public void onAdCancel() {

                                    }

                                    @Override
                                    public void onAppFinish() {

                                    }

                                    @Override
                                    public void onLoadedAdData(String data, AdapterObject adapter) {
                                        if (adapter != null) {
                                            LogPrint.d("onLoadedAdData : " + adapter.getName() + " : " + data);
                                        } else {
                                            LogPrint.d("onLoadedAdData : NoAdapter : " + data);
                                        }
                                        isInLoading = false;
                                    }

                                    @Override
                                    public void onAdAdapter(AdapterObject adapter) {


                                        // An adapter without JSON data has rendered its own view.
                                        // JSON and script adapters depend on that data, so for
                                        // them an empty result counts as no fill.
                                        MMAdData adData = adapter.getAdData();

                                        if (adData == null || adData.jsonData == null || adData.jsonData.isEmpty()) {
                                            if (adapter instanceof JsonAdapter || adapter instanceof ScriptAdapter) {
                                                onAdFailedToLoad(adapter, "No fill");
                                            } else {
                                                // Keeping the adapter lets visibility changes and
                                                // destroyAd pause, resume and destroy it.
                                                mBannerAdapter = adapter;
                                                // View changes are posted to the main thread handler
                                                // because Android views may only be touched on the
                                                // UI thread.
                                                MainThreadHandler.post(() -> {
                                                    responseSuccessMessage();
                                                    // Removing children first matters because addView
                                                    // throws when the container still has a parent, for
                                                    // example on a second load.
                                                    LorreraFreePassAdView.this.removeAllViews();

                                                    LorreraFreePassViewModel.setMcLogoImage(containerFrameLayout, mMcLogoImage);
                                                    // The info text is shown only for the product
                                                    // adapter class checked here.
                                                    LorreraFreePassViewModel.setTxtInfoShow(containerFrameLayout, (adapter instanceof CoupangAdapter));
                                                    LorreraFreePassViewModel.updateMcName(containerFrameLayout, mMcName);

                                                    // The product adapter gets the product frame and
                                                    // every other adapter gets the normal frame,
                                                    // matching the choice made in updateUIWith.
                                                    if (adapter instanceof CoupangAdapter) {
                                                        showedFrameModel = productFrameModel;
                                                    } else {
                                                        showedFrameModel = normalFrameModel;
                                                    }

                                                    if (frameDataModel != null) {
                                                        MWRequestFreepassFrameImp.requestWith(mContext, mScriptNo, showedFrameModel.adFrameCode, frameDataModel.advrtsPrdtCode);
                                                    }

                                                    LorreraFreePassAdView.this.addView(containerFrameLayout);
                                                });
                                            }
                                        } else {
                                            // An adapter with JSON data is bound by this view:
                                            // updateUIWith parses the data and builds the layout
                                            // on the main thread.
                                            mBannerAdapter = adapter;
                                            MainThreadHandler.post(() -> {
                                                updateUIWith(adData);
                                                // A false flag means updateUIWith already reported a
                                                // failure, so the view is left as it was.
                                                if (!isAdUiUpdated) {
                                                    return;
                                                }
                                                responseSuccessMessage();
                                                LorreraFreePassAdView.this.removeAllViews();
                                                // The container is emptied so the freshly built ad
                                                // view is its only child.
                                                containerFrameLayout.removeAllViews();
                                                containerFrameLayout.addView(freePassViewModel.getAdView());
                                                LorreraFreePassAdView.this.addView(containerFrameLayout);
                                            });
                                        }
                                        // Cleared right after the UI work is posted, before that
                                        // work runs, so a new loadAd can begin while rendering is
                                        // still queued.
                                        isInLoading = false;
                                    }

                                    @Override
                                    public void onAdFailedToLoad(AdapterObject adapter, String message) {
                                        if (adapter != null) {
                                            LogPrint.d("onAdFailedToLoad : " + adapter.getName());
                                        }
                                        // Every adapter failure is reported as "No fill"; the
                                        // callback gate lets only the first report of a load reach
                                        // the listener.
                                        LorreraFreePassAdView.this.responseFailMessage("No fill");
                                    }

                                    @Override
                                    public void onAdRequest(String adapterName) {
                                        String advrtsPrdtCode = dataObject.optString("advrtsPrdtCode", "");
                                        // One DSP impression is sent per adapter request, tagged
                                        // with that adapter's name and the current session.
                                        sendDspImpression(mContext, mSessionId, mScriptNo, advrtsPrdtCode, adapterName);
                                    }

                                    @Override
                                    public void onAdFailedAdapterName(String adapterName) {
                                        String advrtsPrdtCode = dataObject.optString("advrtsPrdtCode", "");
                                        // A passback impression names each adapter that failed, so
                                        // the next adapter in the list can be tracked separately.
                                        sendPassBackImpression(mContext, mSessionId, mScriptNo, advrtsPrdtCode, adapterName);
                                    }

                                    @Override
                                    public void onAdImpression() {

                                    }

                                    @Override
                                    public void onAdComplete() {

                                    }

                                    @Override
                                    public void onAdSkip() {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LorreraFreePassAdView.this.responseFailMessage(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // Transport errors from the sort-list request are reported with the
                        // IOException message.
                        LogPrint.d("sendCallTime api error : " + e.getLocalizedMessage());
                        LorreraFreePassAdView.this.responseFailMessage(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * The gate is checked and set inside the posted block. With no listener the flag stays false,
     * so a later success in the same load can still claim it. isInLoading is cleared immediately,
     * without waiting for the post.
     */
    private void responseFailMessage(String message) {
        MainThreadHandler.post(() -> {
            if (mIBannerAdCallback != null && !isSendedCallback) {
                isSendedCallback = true;
                mIBannerAdCallback.onLoadedAdInfo(false, message);
            }
        });

        isInLoading = false;
    }

    /**
     * Unlike the failure path, this sets the gate even when no listener is attached, so a later
     * failure in the same load is not reported.
     */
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
     * Parses adData.jsonData into an AdDataResponseModel and binds the first ad. A JSON error or a
     * missing first ad reports "NO FILL" and leaves isAdUiUpdated false.
     */
    private void updateUIWith(MMAdData adData) {
        isAdUiUpdated = false;

        AdDataResponseModel responseModel;
        String jsonStr = adData.jsonData;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            responseModel = new AdDataResponseModel(jsonObject);
        } catch (JSONException je) {
            responseFailMessage("NO FILL");
            return;
        }

        AdDataResponseDataModel dataModel = responseModel.getData();
        String logoUrl = dataModel.getLogoUrl();
        String imgUrl = dataModel.getLogoDefault();
        String impUrl = dataModel.getImpUrl();

        AdDataModel firstAdModel = dataModel.getFirstAd();
        if (firstAdModel == null) {
            responseFailMessage("NO FILL");
            return;
        }

        AdDataImageModel imageModel = firstAdModel.getAdImageModel();

        String custom08 = firstAdModel.getCustom08();
        // Impression URLs and trackers fire as soon as a first ad exists, before any view is
        // bound.
        sendImpressionWith(mContext, custom08, impUrl);
        CommonUtils.sendImpressTrackersEvent(mContext, firstAdModel);

        String pCode = firstAdModel.getpCode();

        String thumbnailImageUrl = "";
        String pUrl = firstAdModel.getpUrl();
        String pName = "";
        String pPrice = "";

        // A non-empty pCode selects the product layout with name and price. pCode "" selects the
        // normal layout, which shows a banner image.
        boolean isCoupang = !TextUtils.isEmpty(pCode);

        // loadView must run before the static setters, because they work on the view it creates.
        freePassViewModel.loadView(mContext, isCoupang);
        LorreraFreePassViewModel.setTxtInfoShow(freePassViewModel.getAdView(), isCoupang);
        LorreraFreePassViewModel.updateMcName(freePassViewModel.getAdView(), mMcName);
        LorreraFreePassViewModel.setMcLogoImage(freePassViewModel.getAdView(), mMcLogoImage);

        if (isCoupang) {
            showedFrameModel = productFrameModel;

            thumbnailImageUrl = firstAdModel.getpImg();
            pName = firstAdModel.getpNm();

            pPrice = firstAdModel.getpPrice();
            // The raw price string goes through getCommaNumeric before it is shown as the
            // description.
            pPrice = CommonUtils.getCommaNumeric(pPrice);

            freePassViewModel.setTitle(pName);
            freePassViewModel.setDesc(pPrice);

        } else {

            showedFrameModel = normalFrameModel;

            // Takes the first non-empty BANNER_300x250 URL, so ["", "b.jpg"] gives "b.jpg". An
            // empty or all-empty list falls back to getaLogoDefault.
            ArrayList<String> imgArray = imageModel.getImageArray("BANNER_300x250");
            int len = imgArray.size();
            for (int i = 0; i < len; i++) {
                if (!imgArray.get(i).isEmpty()) {
                    thumbnailImageUrl = imgArray.get(i);
                    break;
                }
            }

            if (TextUtils.isEmpty(thumbnailImageUrl)) {
                thumbnailImageUrl = firstAdModel.getaLogoDefault();
            }
        }


        freePassViewModel.setThumbnailImage(mContext, thumbnailImageUrl, isCoupang);


        // The info mark is shown only when logoUrl is non-empty. Its image comes from the
        // logo-default URL, while a tap opens logoUrl.
        boolean showlogoDefault = (logoUrl != null && !logoUrl.isEmpty());
        freePassViewModel.setInfoMarkShow(showlogoDefault);
        if (showlogoDefault) {
            freePassViewModel.setInfoMarkImage(mContext, imgUrl);
            freePassViewModel.setInfoMarkClickListener(v -> Utils.getBrowserPackageName(mContext, logoUrl, false));
        }

        // A tap opens pUrl through Utils.getBrowserPackageName, then reports the click and fires
        // the ad's click trackers.
        freePassViewModel.setAdClickListener(view -> {
            Utils.getBrowserPackageName(mContext, pUrl, false);

            LorreraFreePassAdView.this.sendClickedCallback();
            CommonUtils.sendClickTrackersEvent(mContext, firstAdModel);
        });

        // Set only after all binding is done, which lets the posted render step attach the view.
        isAdUiUpdated = true;

        // Frame impression
        if (showedFrameModel != null && frameDataModel != null) {
            MWRequestFreepassFrameImp.requestWith(mContext, mScriptNo, showedFrameModel.adFrameCode, frameDataModel.advrtsPrdtCode);
        }
    }

    /**
     * Posted to the main thread. The adapter is paused before it is destroyed, then cleared so
     * later visibility changes no longer reach it. Errors are only logged.
     */
    public void destroyAd() {

        MainThreadHandler.post(() -> {
            try {
                if (mBannerAdapter != null) {
                    mBannerAdapter.onPause();
                    mBannerAdapter.destroy();
                    mBannerAdapter = null;
                }
                this.removeAllViews();
            } catch (Exception e) {
                LogPrint.d("DestroyAd() Error : " + e.getLocalizedMessage());
            }
        });
    }

    @Override
    public int getDescendantFocusability() {
        return super.getDescendantFocusability();
    }

    public void loadAd() {
        // A call made while a load is running is dropped without any callback.
        if (isInLoading) {
            return;
        }
        isInLoading = true;

        // Each load starts from the unknown layouts; realLoadAd pushes these into the view model.
        productViewType = LorreraFreePassViewModel.ViewType.unknownPrductLayout;
        normalViewType = LorreraFreePassViewModel.ViewType.unknownLayout;

        realLoadAd();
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Only logs the focus change; focus handling is left to the superclass.
        LogPrint.d("hasWindowFocus = " + hasWindowFocus);

        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        LogPrint.d("onWindowVisibilityChanged = " + visibility);

        // Only GONE and VISIBLE are handled, so INVISIBLE leaves the adapter running. Nothing
        // happens until an adapter has been kept.
        if (mBannerAdapter != null) {
            if (visibility == View.GONE) {
                viewVisible = false;
                mBannerAdapter.onPause();
            } else if (visibility == View.VISIBLE) {
                viewVisible = true;
                mBannerAdapter.onResume();
            }
        }

        super.onWindowVisibilityChanged(visibility);
    }

    public void sendClickedCallback() {
        if (mIBannerAdCallback != null) {
            // The time is stored first and then read back, so the listener receives the same Date
            // that getLastAdClickedTime will later return.
            SpManager.setFreePassViewClickedTime(mContext, System.currentTimeMillis());

            mIBannerAdCallback.onAdClicked(SpManager.getFreePassViewClickedTime(mContext));
        }

        // The frame click is sent whether or not a listener is set, but only when a frame has been
        // shown and frame data exists.
        if (this.showedFrameModel != null && frameDataModel != null) {
            MWRequestFreepassFrameClick.requestWith(mContext, mScriptNo, showedFrameModel.adFrameCode, frameDataModel.advrtsPrdtCode);
        }
    }

    public void setAdListener(iFreePassBannerCallback listener) {
        mIBannerAdCallback = listener;
    }

    /**
     * Returns this for chaining; every request made by the next load uses this value as its script
     * number.
     */
    public LorreraFreePassAdView setBannerUnitId(String scriptNo) {
        try {
            mScriptNo = scriptNo;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Takes effect at the next render; a banner already on screen keeps its current logo.
     */
    public void setMcLogoImage(Drawable mcLogoImage) {
        this.mMcLogoImage = mcLogoImage;
    }

    /**
     * Like the logo, the name is applied only when the next ad is rendered.
     */
    public void setMcName(String mcName) {
        this.mMcName = mcName;
    }

    /**
     * Must be called before loadAd to reach the MediationManager created for that load.
     */
    public void setLorreraAdCategoryModel(LorreraAdCategoryModel adCategoryModel) {
        lorreraAdCategoryModel = adCategoryModel;
    }

}
