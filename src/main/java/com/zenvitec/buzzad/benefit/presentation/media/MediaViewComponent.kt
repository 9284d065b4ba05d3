/*
 * Declares what a media view's component has to accept: the reward listener, click interactor and
 * campaign it reports through, sizing by aspect ratio, ratio type and scale, the image to load,
 * autoplay, creative type and video decoration.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzad.benefit.presentation.video.VideoUIConfig

/**
 * What a [MediaView] shows its creative with.
 */
interface MediaViewComponent {
    enum class AspectRatioType {
        WIDTH_FIXED,
        HEIGHT_FIXED,
    }

    /**
     * The three update calls take null, so every implementation has to accept a null listener,
     * interactor or campaign.
     */
    fun updateRewardEventListener(rewardEventListener: RewardEventListener?)
    fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?)
    fun updateNativeCampaign(nativeCampaign: NativeCampaign?)
    fun onClicked(landingRequired: Boolean)
    fun setAspectRatio(aspectRatio: Double)
    fun setAspectRatioType(aspectRatioType: AspectRatioType)
    fun setScaleValue(scaleX: Float, scaleY: Float)
    fun loadMediaImage(imageUrl: String?)
    fun setAutoPlayEnabled(enabled: Boolean)
    fun setCreativeType(creativeType: Creative.Type?)
    fun updateVideoUiConfig(videoUIConfig: VideoUIConfig)
}
