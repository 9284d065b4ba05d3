package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * A loaded ad as views show it: it keeps its listeners, its extras and whether the user has taken
 * part, and tells the listeners of each event the views report.
 */
class NativeAd(val ad: Ad) : NativeCampaign {
    val id: Long get() = ad.id.toLong()
    val title: String? get() = ad.title
    val description: String? get() = ad.description
    val revenueType: String? get() = ad.revenueType
    override val reward: Int get() = ad.reward
    override var isParticipated: Boolean = false
        private set

    private val listeners = mutableListOf<NativeAdEventListener>()
    private val extras = HashMap<String, Any>()

    fun addNativeAdEventListener(listener: NativeAdEventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeNativeAdEventListener(listener: NativeAdEventListener) {
        listeners.remove(listener)
    }

    fun hasExtra(key: String): Boolean = extras.containsKey(key)

    fun getExtra(key: String): Any? = extras[key]

    fun setExtra(key: String, value: Any) {
        extras[key] = value
    }

    fun dispose() {
        listeners.clear()
        extras.clear()
        NativeAdPool.remove(this)
    }

    internal fun onImpressed() = notify { it.onImpressed(this) }

    internal fun onClicked() = notify { it.onClicked(this) }

    internal fun onRewardRequested() = notify { it.onRewardRequested(this) }

    /** A granted reward marks the ad participated before the listeners hear of it. */
    internal fun onRewarded(rewardResult: RewardResult) {
        if (rewardResult == RewardResult.SUCCESS) {
            isParticipated = true
            notify { it.onParticipated(this) }
        }
        notify { it.onRewarded(this, rewardResult) }
    }

    // A copy, as a listener may remove itself while it is told.
    private fun notify(event: (NativeAdEventListener) -> Unit) {
        listeners.toList().forEach(event)
    }

    companion object {
        const val EXTRA_KEY_VIDEO_REWARD_INFO = "video_reward_info"
    }
}
