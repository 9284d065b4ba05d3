/*
 * Creates one adapter at a time from the sort list and loads it, wrapping it in an
 * AdapterListener. A failed load makes next try the following entry. When the list runs out,
 * onAdFailedToLoad ends the run, and a successful load ends it through onAdAdapter. mIndex and
 * mCurrentAdapter are the shared state: LoadMediation resets the index, next moves it forward, and
 * only the adapter in mCurrentAdapter may report load results.
 */
package com.lorrera.manager;

import android.content.Context;

import com.lorrera.adapters.AdViewAdapter;
import com.lorrera.adapters.AdapterObject;
import com.lorrera.adapters.AdopBidmadAdapter;
import com.lorrera.adapters.CaulyAdapter;
import com.lorrera.adapters.CoupangAdapter;
import com.lorrera.adapters.DTExchangeAdapter;
import com.lorrera.adapters.InMobiAdapter;
import com.lorrera.adapters.JsonAdapter;
import com.lorrera.adapters.LevelPlayAdapter;
import com.lorrera.adapters.LorreRaAdMobAdapter;
import com.lorrera.adapters.MixerVideoAdapter;
import com.lorrera.adapters.PangleAdapter;
import com.lorrera.adapters.ScriptAdapter;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.loader.MMAdData;
import com.lorrera.sdk.models.LorreraAdCategoryModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the waterfall of a sort list: data.list holds the networks in order, each as
 * {"name", "key", "unitId"}; the name "LORRERA" stands for the sort list's own ad in data.data.
 * The first network that loads is handed on through onAdAdapter; next() moves on to the one after.
 */
public class MediationManager {
    private final Context mContext;
    private final JSONObject mData;
    private final String mAdType;
    private final NativeAdViewItem mAdViewItem;
    private final NativeAdViewItem mProductAdViewItem;
    private final JSONArray mList;
    private iMobonMediationCallback mCallback;
    /**
     * The adapter whose load is running or has succeeded; once it changes, listeners of earlier
     * adapters see a mismatch and their load results are ignored.
     */
    private AdapterObject mCurrentAdapter;
    /**
     * Position in mList of the entry last tried; -1 before the first, so the pre-increment in next
     * starts at 0.
     */
    private int mIndex = -1;

    public MediationManager(Context context, JSONObject data, String adType, LorreraAdCategoryModel categoryModel, NativeAdViewItem adViewItem) {
        this(context, data, adType, categoryModel, adViewItem, adViewItem);
    }

    /**
     * productAdViewItem is the layout for product ads (Coupang).
     */
    public MediationManager(Context context, JSONObject data, String adType, LorreraAdCategoryModel categoryModel, NativeAdViewItem adViewItem, NativeAdViewItem productAdViewItem) {
        mContext = context;
        mData = data;
        mAdType = adType;
        mAdViewItem = adViewItem;
        mProductAdViewItem = productAdViewItem;
        JSONArray list = data.optJSONArray("list");
        // A missing "list" becomes an empty array, so LoadMediation then reports "No fill"
        // straight away.
        mList = list != null ? list : new JSONArray();
    }

    /**
     * The callback is set before next because next and every listener report through it; resetting
     * to -1 lets the same manager run the waterfall again.
     */
    public void LoadMediation(iMobonMediationCallback callback) {
        mCallback = callback;
        mIndex = -1;
        // next returns false only when no entry produced an adapter, so there is no adapter to
        // pass here.
        if (!next()) callback.onAdFailedToLoad(null, "No fill");
    }

    /**
     * Requests the next network; false when none is left.
     */
    public boolean next() {
        // Example with entries [UNKNOWN, CAULY]: index 0 gets null from createAdapter, so
        // onAdFailedAdapterName("UNKNOWN") runs and the loop goes on; index 1 builds a
        // CaulyAdapter, loads it and returns true.
        while (++mIndex < mList.length()) {
            JSONObject entry = mList.optJSONObject(mIndex);
            // An entry that is not an object gets the name ""; createAdapter then throws on the
            // null entry, and the catch turns that into a skipped entry.
            String name = entry == null ? "" : entry.optString("name");
            AdapterObject adapter;
            // Adapter constructors and SDK init calls may throw; catching here skips that entry
            // instead of stopping the waterfall.
            try {
                adapter = createAdapter(name, entry);
            } catch (Exception e) {
                LogPrint.e("[MediationManager] " + name + " : " + e.getLocalizedMessage());
                adapter = null;
            }
            if (adapter == null) {
                mCallback.onAdFailedAdapterName(name);
                continue;
            }
            // Set, along with the listener, before load so that a listener firing during load, as
            // JsonAdapter's does, already matches mCurrentAdapter.
            mCurrentAdapter = adapter;
            // Coupang product ads get the product layout; every other adapter gets the normal one.
            adapter.setAdViewItem(adapter instanceof CoupangAdapter ? mProductAdViewItem : mAdViewItem);
            adapter.setAdListner(new AdapterListener(adapter));
            mCallback.onAdRequest(name);
            adapter.load(mAdType);
            return true;
        }
        return false;
    }

    /**
     * Maps a list entry to its adapter by name, and an unknown name returns null. A missing key or
     * unitId becomes "" through optString. Several networks need their SDK initialised with the
     * key before the adapter is built, and mediaScriptNo comes from the whole sort list, not from
     * the entry.
     */
    private AdapterObject createAdapter(String name, JSONObject entry) throws JSONException {
        String key = entry.optString("key");
        String unitId = entry.optString("unitId");
        String scriptNo = mData.optString("mediaScriptNo");
        switch (name) {
            case "LORRERA":
                // The own ad receives the whole sort list wrapped as {"data": <sort list>} in JSON
                // text.
                return new JsonAdapter(name, new MMAdData(new JSONObject().put("data", mData).toString()));
            case "ADMOB":
                return new LorreRaAdMobAdapter(mContext, name, key, unitId, mAdType, "", false, false, scriptNo);
            case "NEW_ADOPSDK":
                return new AdopBidmadAdapter(mContext, name, key, unitId, mAdType, key, false, false, scriptNo);
            case "CAULY":
                return new CaulyAdapter(mContext, name, key, unitId, mAdType, "", false, false, scriptNo);
            case "COUPANGSDK":
                return new CoupangAdapter(mContext, name, key, unitId, mAdType, "", false, false, scriptNo);
            case "DT_Exchange":
                DTExchangeAdapter.initSDK(key);
                return new DTExchangeAdapter(mContext, name, key, unitId, mAdType, null, false, false, scriptNo);
            case "InMobi":
                InMobiAdapter.initSDK(key);
                return new InMobiAdapter(mContext, name, key, unitId, mAdType, null, false, false, scriptNo);
            case "UNITYLPL":
                LevelPlayAdapter.initSDK(mContext, key);
                return new LevelPlayAdapter(mContext, name, key, unitId, mAdType, key, false, false, scriptNo);
            case "PANGLE":
                PangleAdapter.initSDK(key);
                return new PangleAdapter(mContext, name, key, unitId, mAdType, null, false, false, scriptNo);
            case "ADVIEW":
                AdViewAdapter.initSDK(key);
                return new AdViewAdapter(mContext, name, key, unitId, mAdType, null, false, false, scriptNo);
            case "MIXER_VIDEO":
                return new MixerVideoAdapter(mContext, name, key, unitId, mAdType, null, false, false, scriptNo);
            case "ACROSS":
            case "NHN":
            case "MEZZO":
            case "MOBMIXER":
                // All script networks share one adapter class, which picks its script by name.
                return new ScriptAdapter(mContext, name, key, unitId, mAdType);
            default:
                return null;
        }
    }

    /**
     * Load results count only for the adapter now being tried; the other events are handed on.
     */
    private class AdapterListener implements MediationAdListener {
        private final AdapterObject adapter;
        /**
         * Set by the first load result, so later load events from the same adapter, such as a
         * second onPageFinished, are dropped.
         */
        private boolean reported;

        AdapterListener(AdapterObject adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onAdLoaded() {
            // An adapter that is no longer current can still call back late; its result must not
            // hand over a second ad or advance the waterfall again.
            if (adapter != mCurrentAdapter || reported) return;
            reported = true;
            // The waterfall stops here: next is not called, so later entries are never requested.
            mCallback.onLoadedAdData(adapter.getName(), adapter);
            mCallback.onAdAdapter(adapter);
        }

        @Override
        public void onAdFailedToLoad(String error) {
            if (adapter != mCurrentAdapter || reported) return;
            reported = true;
            LogPrint.d("[MediationManager] " + adapter.getName() + " failed : " + error);
            // The failed name is reported before moving on. If the next adapter also fails during
            // its own load, this runs again inside that call, nesting once per entry.
            mCallback.onAdFailedAdapterName(adapter.getName());
            // When nothing is left, the view gets the last failing adapter and its error.
            if (!next()) mCallback.onAdFailedToLoad(adapter, error);
        }

        @Override
        public void onAdDisplayed() {
            // Display and later events are forwarded from any adapter, current or not.
            mCallback.onAdDisplayed();
        }

        @Override
        public void onAdClicked() {
            mCallback.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            mCallback.onAdClosed();
        }

        @Override
        public void onAdComplete() {
            mCallback.onAdComplete();
        }

        @Override
        public void onAdSkip() {
            mCallback.onAdSkip();
        }

        @Override
        public void onAdImpression() {
            mCallback.onAdImpression();
        }

        @Override
        public void onAdFailedToOpen(String error, String adapterName) {
            mCallback.onAdFailedToOpen();
        }
    }
}
