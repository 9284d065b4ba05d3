package com.zenrovel.sdk.cashbutton.ui.common.feed.adapter

/**
 * The cash button feed's shopping (CPS) ad rows, drawn as its other ad rows.
 */
class FeedCpsCustomAdsAdapter : FeedCustomAdsAdapter()
