/*
 * Consent is false until first written; the UI state stays UNKNOWN until the remote config call of
 * initPrivacyPolicyUiState delivers.
 */
package com.zenvitec.buzzad.benefit.privacy.data

import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService

/**
 * Consent is kept in preferences; whether the consent UI shows comes from the remote config.
 */
class PrivacyPolicyRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
    private val remoteConfigService: BuzzAdBenefitRemoteConfigService,
) : PrivacyPolicyRepository {

    override var privacyPolicyState: PrivacyPolicyUiState = PrivacyPolicyUiState.UNKNOWN
        private set

    override fun isAccepted(): Boolean = sharedPreferences.getBoolean(KEY_ACCEPTED, false)

    override fun updateAcceptedStatus(accepted: Boolean) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        sharedPreferences.edit().putBoolean(KEY_ACCEPTED, accepted).apply()
    }

    override fun initPrivacyPolicyUiState() {
        // Errors are ignored, so the state stays UNKNOWN if the first call fails.
        remoteConfigService.privacyUiEnabled().subscribe({ privacyPolicyState = it }, { })
    }

    companion object {
        private const val KEY_ACCEPTED = "privacy_policy_accepted"
    }
}
