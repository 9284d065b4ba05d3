/*
 * Exposes the setting entity cached by BlockRemoteSetting as app info values and per-service view
 * settings. Every property reads the repository's current entity again, so values change as soon
 * as BlockRemoteSetting.update replaces it. The three view getters share one selection rule. For
 * the roulette service, the product type chooses between roulette's own view and the offerwall
 * nested inside roulette. For the offerwall service, the top-level offerwall setting is always
 * used.
 */
package com.zenrovel.cashblock.business.data.usecase.block.remote

import android.content.Context

import com.zenrovel.cashblock.domain.basement.block.BlockProductType
import com.zenrovel.cashblock.domain.basement.block.BlockServiceType
import com.zenrovel.cashblock.domain.model.remote.entity.item.BannerViewSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.ConfigViewSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.HeaderViewSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.OfferwallSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.RouletteSetting
import com.zenrovel.cashblock.domain.support.idiom.SingletonContextHolder

class BlockRemoteProperty private constructor(
    context: Context
) {
    companion object : SingletonContextHolder<BlockRemoteProperty>(::BlockRemoteProperty)

    /**
     * Created on the first property access, not at construction.
     */
    private val repository by lazy {
        BlockRemoteSetting.instance(context)
    }

    val appAllowAgeVerification: Boolean
        get() = repository.getBlockRemoteSetting().appInfoSetting.allowAgeVerification

    val appName: String
        get() = repository.getBlockRemoteSetting().appInfoSetting.appName

    val appStoreUrl: String
        get() = repository.getBlockRemoteSetting().appInfoSetting.appStoreUrl

    /**
     * For example, the ROULETTE service with the OFFERWALL product returns
     * roulette.offerwall.bannerView, and a null product returns roulette.bannerView. With the
     * OFFERWALL service, the product type is ignored.
     */
    fun getBannerViewProperty(
        blockProductType: BlockProductType? = null,
        blockServiceType: BlockServiceType
    ): BannerViewSetting {
        return when (blockServiceType) {
            BlockServiceType.ROULETTE -> {
                when (blockProductType) {
                    BlockProductType.ROULETTE -> roulette.bannerView
                    BlockProductType.OFFERWALL -> roulette.offerwall.bannerView
                    // A null product type yields null here, so the elvis below falls back to
                    // roulette's own banner view.
                    null -> null
                } ?: roulette.bannerView
            }

            BlockServiceType.OFFERWALL -> offerwall.bannerView
        }
    }

    /**
     * Same selection as getBannerViewProperty, applied to the config view.
     */
    fun getConfigViewProperty(
        blockProductType: BlockProductType? = null,
        blockServiceType: BlockServiceType
    ): ConfigViewSetting {
        return when (blockServiceType) {
            BlockServiceType.ROULETTE -> {
                when (blockProductType) {
                    BlockProductType.ROULETTE -> roulette.configView
                    BlockProductType.OFFERWALL -> roulette.offerwall.configView
                    null -> null
                } ?: roulette.configView
            }

            BlockServiceType.OFFERWALL -> offerwall.configView
        }
    }

    /**
     * Same selection as getBannerViewProperty, applied to the header view.
     */
    fun getHeaderViewProperty(
        blockProductType: BlockProductType? = null,
        blockServiceType: BlockServiceType
    ): HeaderViewSetting {
        return when (blockServiceType) {
            BlockServiceType.ROULETTE -> {
                when (blockProductType) {
                    BlockProductType.ROULETTE -> roulette.headerView
                    BlockProductType.OFFERWALL -> roulette.offerwall.headerView
                    null -> null
                } ?: roulette.headerView
            }

            BlockServiceType.OFFERWALL -> offerwall.headerView
        }
    }

    /**
     * Not cached here; each read fetches the repository's entity again.
     */
    val offerwall: OfferwallSetting
        get() = repository.getBlockRemoteSetting().offerwallSetting

    val roulette: RouletteSetting
        get() = repository.getBlockRemoteSetting().rouletteSetting
}
