/* Stand-in for the Coupang Ads SDK (not served): a native ad view whose fields stay blank. */
package com.coupang.ads.custom;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.coupang.ads.viewmodels.AdsViewModel;

public class AdsNativeView extends FrameLayout {
    private AdsPlacementLayout placementLayout;

    public AdsNativeView(Context context) {
        super(context);
    }

    public void setAdsPlacementLayout(AdsPlacementLayout placementLayout) {
        this.placementLayout = placementLayout;
    }

    public void bindViewModel(LifecycleOwner owner, AdsViewModel viewModel) {
    }
}
