/*
 * View binding for the acb_adcash_ssp_house_container_interstitial_house_320x480 layout: a
 * FrameLayout root containing an ImageView with id interstitial_house_content. inflate builds the
 * tree and delegates to bind. bind resolves the ImageView by id and throws NullPointerException
 * with the id's resource name if it is absent, so a binding that is returned always has a non-null
 * interstitialHouseContent.
 */
package com.zenrovel.adcash.platform.provider.adhouse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.adcash.platform.provider.adhouse.R;

public final class AcbAdcashSspHouseContainerInterstitialHouse320x480Binding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView interstitialHouseContent;

    private AcbAdcashSspHouseContainerInterstitialHouse320x480Binding(
        @NonNull FrameLayout rootView,
        @NonNull ImageView interstitialHouseContent
    ) {
        this.rootView = rootView;
        this.interstitialHouseContent = interstitialHouseContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbAdcashSspHouseContainerInterstitialHouse320x480Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbAdcashSspHouseContainerInterstitialHouse320x480Binding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing the parent with attach false applies its layout params without adding the view;
        // attaching is left to the step below.
        View root = inflater.inflate(R.layout.acb_adcash_ssp_house_container_interstitial_house_320x480, parent, false);
        if (attachToParent) {
            // Callers that pass true must supply a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbAdcashSspHouseContainerInterstitialHouse320x480Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is recorded before the lookup so the error path after the block can name the view
            // that was missing.
            id = R.id.interstitial_house_content;
            ImageView interstitialHouseContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (interstitialHouseContent == null) {
                // Skips the return and falls through to the throw that follows the block.
                break missingId;
            }

            // The root cast comes after the child is found; a root that is not a FrameLayout fails
            // with ClassCastException.
            return new AcbAdcashSspHouseContainerInterstitialHouse320x480Binding((FrameLayout) rootView,
                    interstitialHouseContent);
        }
        // getResourceName converts the int id into its package:type/entry form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
