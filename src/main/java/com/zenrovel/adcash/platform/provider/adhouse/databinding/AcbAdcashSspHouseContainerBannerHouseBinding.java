/*
 * View binding for the acb_adcash_ssp_house_container_banner_house layout: a FrameLayout root with
 * an ImageView child whose id is banner_house_content. Callers either call inflate, which builds
 * the tree and then delegates to bind, or call bind directly on an existing view. bind looks up
 * the ImageView by id and throws NullPointerException naming the id when it is missing, so the
 * public field is never null.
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

public final class AcbAdcashSspHouseContainerBannerHouseBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bannerHouseContent;

    private AcbAdcashSspHouseContainerBannerHouseBinding(
        @NonNull FrameLayout rootView,
        @NonNull ImageView bannerHouseContent
    ) {
        this.rootView = rootView;
        this.bannerHouseContent = bannerHouseContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbAdcashSspHouseContainerBannerHouseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbAdcashSspHouseContainerBannerHouseBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params; whether it is added is decided by attachToParent.
        View root = inflater.inflate(R.layout.acb_adcash_ssp_house_container_banner_house, parent, false);
        if (attachToParent) {
            // The parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbAdcashSspHouseContainerBannerHouseBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches the root's descendants, so the ImageView need not be a
            // direct child.
            id = R.id.banner_house_content;
            ImageView bannerHouseContent = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (bannerHouseContent == null) {
                break missingId;
            }

            // The root is cast only after the child is found; a root that is not a FrameLayout
            // fails with ClassCastException.
            return new AcbAdcashSspHouseContainerBannerHouseBinding((FrameLayout) rootView, bannerHouseContent);
        }
        // Reached only when the lookup returned null; the message carries the full resource name
        // of banner_house_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
