package com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop

import com.zenrovel.sdk.cashbutton.ui.common.feed.CustomFeedHeaderViewAdapter

/**
 * The cash pop feed's header: the same reward line as the cash button's feed.
 */
class CashPopFeedHeaderViewAdapter : CustomFeedHeaderViewAdapter()
