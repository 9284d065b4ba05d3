/*
 * Runs a privacy-consent bottom sheet in an intent-to-state style. The view calls setIntent, an
 * internal LiveData observer sends each intent to its handler, and each handler updates the
 * consent manager, logs a tracker event or publishes a ViewState for the view to render. A
 * checkbox flag must be true before consent can be granted. A listener on the manager's grant use
 * case closes the sheet when consent is granted from anywhere. If the sheet is cleared without a
 * choice and without granted consent, onCleared revokes consent.
 */
package com.zenvitec.buzzad.benefit.privacy

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.privacy.bi.PrivacyPolicyEventTracker

internal class PrivacyPolicyFragmentViewModel(
    private val privacyPolicyManager: PrivacyPolicyManager,
) : ViewModel() {

    sealed class ViewState {
        object DestroyView : ViewState()
        object NoticeNeedToCheckBoxChecked : ViewState()
        class ToggleCheckbox(val checked: Boolean) : ViewState()
        object OpenPrivacyPolicyWebView : ViewState()
    }

    sealed class Intent {
        object ToggleCheckBox : Intent()
        object GrantPolicyConsent : Intent()
        object RevokePolicyConsent : Intent()
        object OpenPrivacyPolicyWebView : Intent()
    }

    /**
     * setIntent assigns value, so intents must be set on the main thread.
     */
    private val intents = MutableLiveData<Intent>()
    private val intentObserver = Observer<Intent> { onIntent(it) }

    private val viewState = MutableLiveData<ViewState>()
    val state: LiveData<ViewState>
        get() = viewState

    private val policyChecked = MutableLiveData(false)
    val isCheckedPrivacyPolicyGrant: LiveData<Boolean>
        get() = policyChecked

    /**
     * Set to true by either grant or revoke; onCleared reads it to decide whether the user left
     * without deciding.
     */
    private var consentHandled = false

    private val eventTracker = PrivacyPolicyEventTracker()

    private val grantListener = object : PrivacyPolicyEventListener {
        override fun onUpdated(granted: Boolean) {
            handlePolicyUpdate(granted)
        }
    }

    init {
        // observeForever has no lifecycle owner, so the observer stays attached until onCleared
        // removes it.
        intents.observeForever(intentObserver)
        registerGrantListener()
        eventTracker.trackEvent(
            PrivacyPolicyEventTracker.EventType.BOTTOMSHEET_SHOW,
            PrivacyPolicyEventTracker.EventName.PRIVACY_POLICY_CONSENT
        )
    }

    private fun onGrantPolicyConsent() {
        // A null value counts as unchecked, so Grant only shows the notice.
        if (policyChecked.value == true) {
            privacyPolicyManager.grantConsent()
            eventTracker.trackEvent(
                PrivacyPolicyEventTracker.EventType.BOTTOMSHEET_CLICK,
                PrivacyPolicyEventTracker.EventName.PRIVACY_POLICY_CONSENT_AGREE
            )
            consentHandled = true
            viewState.value = ViewState.DestroyView
        } else {
            viewState.value = ViewState.NoticeNeedToCheckBoxChecked
        }
    }

    private fun onRevokePolicyConsent() {
        privacyPolicyManager.revokeConsent()
        eventTracker.trackEvent(
            PrivacyPolicyEventTracker.EventType.BOTTOMSHEET_CLICK,
            PrivacyPolicyEventTracker.EventName.PRIVACY_POLICY_CONSENT_DISAGREE
        )
        consentHandled = true
        viewState.value = ViewState.DestroyView
    }

    private fun onToggleCheckBox() {
        // Starts from false, so the first toggle gives true and publishes ToggleCheckbox(true). A
        // second toggle goes back to false.
        policyChecked.value = !(policyChecked.value ?: false)
        viewState.value = ViewState.ToggleCheckbox(policyChecked.value ?: false)
    }

    private fun onOpenPrivacyPolicyWebView() {
        viewState.value = ViewState.OpenPrivacyPolicyWebView
        eventTracker.trackEvent(
            PrivacyPolicyEventTracker.EventType.BOTTOMSHEET_CLICK,
            PrivacyPolicyEventTracker.EventName.PRIVACY_POLICY_ENTER_WEBPAGE
        )
    }

    private fun onIntent(intent: Intent) {
        when (intent) {
            Intent.ToggleCheckBox -> onToggleCheckBox()
            Intent.GrantPolicyConsent -> onGrantPolicyConsent()
            Intent.RevokePolicyConsent -> onRevokePolicyConsent()
            Intent.OpenPrivacyPolicyWebView -> onOpenPrivacyPolicyWebView()
        }
    }

    override fun onCleared() {
        super.onCleared()
        intents.removeObserver(intentObserver)
        // This runs before the listener is unregistered. If it revokes, it also logs the disagree
        // event and sets DestroyView.
        revokeUnhandledConsent()
        unregisterGrantListener()
    }

    /**
     * Dispatch happens synchronously through the observer, so the handler has run by the time this
     * returns.
     */
    fun setIntent(intent: Intent) {
        intents.value = intent
    }

    private fun registerGrantListener() {
        privacyPolicyManager.privacyPolicyGrantUseCase.registerPrivacyPolicyUpdateListener(
            grantListener,
        )
    }

    // Closing the sheet without any decision counts as a refusal.
    private fun revokeUnhandledConsent() {
        if (privacyPolicyManager.isConsentGranted.not() && consentHandled.not()) {
            onRevokePolicyConsent()
        }
    }

    private fun handlePolicyUpdate(granted: Boolean) {
        // Revocations are ignored, and the listener stays registered until a grant arrives or the
        // model is cleared.
        if (!granted) {
            return
        }
        // Unregistering on the first grant means later updates cannot post DestroyView again.
        unregisterGrantListener()
        // A grant may be heard off the main thread, where only postValue is allowed.
        if (Looper.myLooper() == Looper.getMainLooper()) viewState.value = ViewState.DestroyView
        else viewState.postValue(ViewState.DestroyView)
    }

    private fun unregisterGrantListener() {
        privacyPolicyManager.privacyPolicyGrantUseCase.unregisterPrivacyPolicyUpdateListener(
            grantListener,
        )
    }
}
