package com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop

import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder

/**
 * The cash pop feed's toolbar: the benefit SDK's pop toolbar as it is.
 */
class CashPopToolBarHolder : DefaultPopToolbarHolder()
