/*
 * Carries a native ad layout to adapters through AdapterObject.setAdViewItem: the container to
 * draw into, the layout id and the id of each part, all in public fields.
 */
package com.lorrera.manager.nativeadview;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The layout a native ad is drawn into and the ids of its parts; -1 marks a part the layout does
 * not have.
 */
public class NativeAdViewItem {
    public ViewGroup mContainerView;
    public int mViewLayoutID;
    public int mMediaViewContainerID;
    public int mADImageViewID;
    public int mADLogoImageViewID;
    public int mTitleViewID;
    public int mDescViewID;
    public int mGotoSiteViewID;
    public int mTopicLabelViewID;
    public int mInfoLogoImageViewID;
    /**
     * This is the only id with a default and the only one the constructor does not set, so a
     * layout with an info logo container must assign it after construction.
     */
    public int mInfoLogoImageViewContainerID = -1;

    public NativeAdViewItem(Context context, ViewGroup containerView, int viewLayoutID, int mediaViewContainerID, int adImageViewID, int adLogoImageViewID,
                            int titleViewID, int descViewID, int gotoSiteViewID, int topicLabelViewID, int infoLogoImageViewID) {
        mContainerView = containerView;
        mViewLayoutID = viewLayoutID;
        mMediaViewContainerID = mediaViewContainerID;
        mADImageViewID = adImageViewID;
        mADLogoImageViewID = adLogoImageViewID;
        mTitleViewID = titleViewID;
        mDescViewID = descViewID;
        mGotoSiteViewID = gotoSiteViewID;
        mTopicLabelViewID = topicLabelViewID;
        mInfoLogoImageViewID = infoLogoImageViewID;
    }
}
