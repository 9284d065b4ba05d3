/*
 * Bundles the app-info, roulette and offerwall settings into one immutable value.
 */
package com.zenrovel.cashblock.domain.model.remote.entity

import com.zenrovel.cashblock.domain.model.remote.entity.item.AppInfoSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.OfferwallSetting
import com.zenrovel.cashblock.domain.model.remote.entity.item.RouletteSetting

/**
 * Each part defaults to its own no-argument instance, so a bare constructor call still yields a
 * complete object.
 */
internal data class BlockSettingEntity(
    val appInfoSetting: AppInfoSetting = AppInfoSetting(),
    val rouletteSetting: RouletteSetting = RouletteSetting(),
    val offerwallSetting: OfferwallSetting = OfferwallSetting(),
)
