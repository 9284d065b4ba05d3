/*
 * Exposes two read-only values; implementers decide how each one is computed.
 */
package com.zenvitec.buzzad.benefit.presentation

/**
 * A campaign a user can take part in for a reward.
 */
interface NativeCampaign {
    val isParticipated: Boolean
    val reward: Int
}
