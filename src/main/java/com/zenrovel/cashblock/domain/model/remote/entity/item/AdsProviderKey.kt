/*
 * Wraps the nested MezzoMedia media, publisher and reward codes, which are integers that are zero
 * by default.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

internal data class AdsProviderKey(val mezzoMedia: MezzoMedia = MezzoMedia()) {
    internal data class MezzoMedia(
        val mediaCode: Int = 0,
        val publisherCode: Int = 0,
        val rewardPID: Int = 0
    )
}
