/*
 * An immutable value holder naming the app's native layout resource and the view ids inside it;
 * AdRequest carries it but toJson does not send it.
 */
package com.mitetix.admixer.common.nativeads;

/**
 * The app's native ad layout and the ids of the views the assets go into (0 = not in the layout).
 */
public class NativeAdViewBinder {
    private final int layoutId;
    private final int iconImageId;
    private final int titleId;
    private final int advertiserId;
    private final int descriptionId;
    private final int mainViewId;
    private final int ctaId;

    /**
     * Argument order matters: layout, icon, title, advertiser, description, main view, call to
     * action. All are ints, so the compiler does not catch a swap.
     */
    public NativeAdViewBinder(int layoutId, int iconImageId, int titleId, int advertiserId, int descriptionId, int mainViewId, int ctaId) {
        this.layoutId = layoutId;
        this.iconImageId = iconImageId;
        this.titleId = titleId;
        this.advertiserId = advertiserId;
        this.descriptionId = descriptionId;
        this.mainViewId = mainViewId;
        this.ctaId = ctaId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    public int getMainViewId() {
        return mainViewId;
    }

    public int getCtaId() {
        return ctaId;
    }
}
