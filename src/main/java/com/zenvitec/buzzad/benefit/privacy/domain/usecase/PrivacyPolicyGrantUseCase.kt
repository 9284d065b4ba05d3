/*
 * Reads privacy policy acceptance from the repository and keeps registered listeners in step with
 * it, since each status change is written to the repository and then sent to listeners through the
 * event manager.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.usecase

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository

import javax.inject.Inject

internal class PrivacyPolicyGrantUseCase @Inject constructor(
    private val repository: PrivacyPolicyRepository,
    private val eventManager: PrivacyPolicyEventManager,
) {
    fun isAccepted(): Boolean {
        return repository.isAccepted()
    }

    fun registerPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        eventManager.registerPrivacyPolicyUpdatedEventListener(listener)
    }

    fun unregisterPrivacyPolicyUpdateListener(listener: PrivacyPolicyEventListener) {
        eventManager.unregisterPrivacyPolicyUpdatedEventListener(listener)
    }

    /**
     * The repository is written before the event is sent. The event goes out on every call, even
     * when accepted equals the stored value, because no comparison is made first.
     */
    fun updateAcceptedStatus(accepted: Boolean) {
        repository.updateAcceptedStatus(accepted)
        eventManager.sendPrivacyPolicyUpdatedEvent(accepted)
    }
}
