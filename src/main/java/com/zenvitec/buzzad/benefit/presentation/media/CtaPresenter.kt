package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Shows on the call-to-action the reward still to earn, or that it has been earned.
 */
class CtaPresenter(private val ctaView: CtaView) {
    fun bind(nativeAd: NativeAd) {
        val resources = ctaView.resources
        ctaView.text = when {
            nativeAd.isParticipated -> resources.getString(R.string.bz_cta_participated)
            nativeAd.reward > 0 -> resources.getString(R.string.bz_cta_reward, nativeAd.reward)
            else -> resources.getString(R.string.bz_cta_learn_more)
        }
        ctaView.isEnabled = !nativeAd.isParticipated
    }
}
