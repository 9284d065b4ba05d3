/*
 * The campaign may be null. The callback is the only result, since click returns nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.common

import com.zenvitec.buzzad.benefit.presentation.NativeCampaign

/**
 * Carries out a click on a campaign; [onClicked] runs once the click has gone through.
 */
interface CampaignInteractor {
    fun click(campaign: NativeCampaign?, onClicked: () -> Unit)
}
