/*
 * View binding for the acb_adcash_banner_native_view layout, whose root view is itself the banner
 * container FrameLayout. inflate builds the view tree and hands it to bind. bind does no child
 * lookup and stores the same FrameLayout object as both the root and adcashBannerNativeContainer.
 */
package com.zenrovel.adcash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrovel.adcash.R;

public final class AcbAdcashBannerNativeViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adcashBannerNativeContainer;

    private AcbAdcashBannerNativeViewBinding(
        @NonNull FrameLayout rootView,
        @NonNull FrameLayout adcashBannerNativeContainer
    ) {
        this.rootView = rootView;
        this.adcashBannerNativeContainer = adcashBannerNativeContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbAdcashBannerNativeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbAdcashBannerNativeViewBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing the parent with attach false still lets the parent supply layout params; the
        // addView below does the actual attaching.
        View root = inflater.inflate(R.layout.acb_adcash_banner_native_view, parent, false);
        if (attachToParent) {
            // A caller that passes true must also supply a non-null parent, otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbAdcashBannerNativeViewBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with
        // the argument's name as the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout fails here with ClassCastException.
        FrameLayout frameLayout = (FrameLayout) rootView;

        return new AcbAdcashBannerNativeViewBinding((FrameLayout) rootView, frameLayout);
    }
}
