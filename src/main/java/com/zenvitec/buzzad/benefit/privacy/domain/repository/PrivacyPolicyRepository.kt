/*
 * Contract for the stored consent answer and for the consent UI state loaded by
 * initPrivacyPolicyUiState.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.repository

import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState

interface PrivacyPolicyRepository {
    val privacyPolicyState: PrivacyPolicyUiState
    fun isAccepted(): Boolean
    fun updateAcceptedStatus(accepted: Boolean)
    fun initPrivacyPolicyUiState()
}
