/*
 * Exposes the privacy policy UI state held by the repository and lets callers start its
 * initialization.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository

import javax.inject.Inject

internal class PrivacyPolicyUiUseCase @Inject constructor(
    private val repository: PrivacyPolicyRepository,
) {
    /**
     * Has no backing field, so each read asks the repository again instead of caching the state.
     */
    val privacyPolicyUiState: PrivacyPolicyUiState
        get() = repository.privacyPolicyState

    internal fun initPrivacyPolicyRemoteConfigStatus() {
        repository.initPrivacyPolicyUiState()
    }
}
