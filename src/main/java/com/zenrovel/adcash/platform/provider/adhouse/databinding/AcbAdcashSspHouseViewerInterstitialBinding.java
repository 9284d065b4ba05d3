/*
 * View binding for the acb_adcash_ssp_house_viewer_interstitial layout: a RelativeLayout root
 * holding two FrameLayouts, adsvise_container and adsvise_container_close. inflate builds the tree
 * and delegates to bind. bind looks up the two children in that order and stops at the first one
 * missing, reporting its resource name in a NullPointerException, so a returned binding always
 * holds both containers.
 */
package com.zenrovel.adcash.platform.provider.adhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.adcash.platform.provider.adhouse.R;

public final class AcbAdcashSspHouseViewerInterstitialBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adsviseContainer;

    @NonNull
    public final FrameLayout adsviseContainerClose;

    private AcbAdcashSspHouseViewerInterstitialBinding(
        @NonNull RelativeLayout rootView,
        @NonNull FrameLayout adsviseContainer,
        @NonNull FrameLayout adsviseContainerClose
    ) {
        this.rootView = rootView;
        this.adsviseContainer = adsviseContainer;
        this.adsviseContainerClose = adsviseContainerClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbAdcashSspHouseViewerInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbAdcashSspHouseViewerInterstitialBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent only supplies layout params here; the root is attached below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.acb_adcash_ssp_house_viewer_interstitial, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbAdcashSspHouseViewerInterstitialBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a break it holds the id of the lookup
        // that failed.
        int id;
        missingId: {
            // The content container is checked first; if it is missing, the close container is
            // never looked up.
            id = R.id.adsvise_container;
            FrameLayout adsviseContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adsviseContainer == null) {
                break missingId;
            }

            id = R.id.adsvise_container_close;
            // Reached only after adsvise_container was found, so a failure here is reported
            // against adsvise_container_close.
            FrameLayout adsviseContainerClose = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adsviseContainerClose == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after both children are found; any other
            // root type fails with ClassCastException.
            return new AcbAdcashSspHouseViewerInterstitialBinding((RelativeLayout) rootView, adsviseContainer,
                    adsviseContainerClose);
        }
        // For example, if adsvise_container exists but adsvise_container_close does not, id holds
        // the close id here, and the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
