/*
 * View binding for the acb_adcash_banner_view layout: a FrameLayout root holding a child
 * FrameLayout with id adcash_banner_container. inflate creates the tree and passes it to bind.
 * bind finds the child by id and throws with the resource name if it is absent, so a returned
 * binding always holds both views.
 */
package com.zenrovel.adcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.adcash.R;

public final class AcbAdcashBannerViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adcashBannerContainer;

    private AcbAdcashBannerViewBinding(
        @NonNull FrameLayout rootView,
        @NonNull FrameLayout adcashBannerContainer
    ) {
        this.rootView = rootView;
        this.adcashBannerContainer = adcashBannerContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbAdcashBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbAdcashBannerViewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is used only for layout params here; attaching happens below only when
        // requested.
        View root = inflater.inflate(R.layout.acb_adcash_banner_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbAdcashBannerViewBinding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so the error path after the block can report
        // which lookup failed.
        int id;
        missingId: {
            id = R.id.adcash_banner_container;
            FrameLayout adcashBannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adcashBannerContainer == null) {
                // Breaking out skips the return and falls through to the throw below.
                break missingId;
            }

            return new AcbAdcashBannerViewBinding((FrameLayout) rootView, adcashBannerContainer);
        }
        // getResourceName turns the int id into its package:type/entry name for a readable error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
