/*
 * View binding for the acb_adcash_ssp_house_container_igaworks_banner_native layout, whose root is
 * an AdPopcornSSPNativeAd view from the com.igaworks.ssp library. inflate builds the tree and
 * passes it to bind. Because the layout's root is the ad view itself, bind does no child lookup
 * and stores that one object as both the root and sspNativeAdview.
 */
package com.zenrovel.adcash.platform.provider.adhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrovel.adcash.platform.provider.adhouse.R;
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd;

public final class AcbAdcashSspHouseContainerIgaworksBannerNativeBinding implements ViewBinding {

    @NonNull
    private final AdPopcornSSPNativeAd rootView;

    @NonNull
    public final AdPopcornSSPNativeAd sspNativeAdview;

    private AcbAdcashSspHouseContainerIgaworksBannerNativeBinding(
        @NonNull AdPopcornSSPNativeAd rootView,
        @NonNull AdPopcornSSPNativeAd sspNativeAdview
    ) {
        this.rootView = rootView;
        this.sspNativeAdview = sspNativeAdview;
    }

    @Override
    @NonNull
    public AdPopcornSSPNativeAd getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbAdcashSspHouseContainerIgaworksBannerNativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbAdcashSspHouseContainerIgaworksBannerNativeBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is used only for layout params; the root is added to it below when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.acb_adcash_ssp_house_container_igaworks_banner_native, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbAdcashSspHouseContainerIgaworksBannerNativeBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at runtime, so a null root is rejected explicitly
        // with the argument name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails here with ClassCastException, before any binding
        // object is built.
        AdPopcornSSPNativeAd sspNativeAdPopcornSSPNativeAd = (AdPopcornSSPNativeAd) rootView;

        return new AcbAdcashSspHouseContainerIgaworksBannerNativeBinding((AdPopcornSSPNativeAd) rootView,
                sspNativeAdPopcornSSPNativeAd);
    }
}
