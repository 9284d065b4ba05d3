/*
 * Fans consent updates out to registered listeners, synchronously on the caller's thread.
 */
package com.zenvitec.buzzad.benefit.privacy

import java.util.concurrent.CopyOnWriteArraySet
import javax.inject.Inject

class PrivacyPolicyEventManager @Inject constructor() {
    /**
     * A copy-on-write set ignores duplicates and iterates a snapshot, so a listener may unregister
     * during onUpdated.
     */
    private val listeners = CopyOnWriteArraySet<PrivacyPolicyEventListener>()

    fun registerPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        listeners.add(listener)
    }

    fun unregisterPrivacyPolicyUpdatedEventListener(listener: PrivacyPolicyEventListener) {
        listeners.remove(listener)
    }

    fun sendPrivacyPolicyUpdatedEvent(granted: Boolean) {
        listeners.forEach { it.onUpdated(granted) }
    }
}
