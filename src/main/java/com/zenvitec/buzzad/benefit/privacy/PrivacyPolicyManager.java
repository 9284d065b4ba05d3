/*
 * Front for privacy consent: reads and writes the stored answer through PrivacyPolicyGrantUseCase,
 * asks the user in an AlertDialog, and decides whether ads may be allocated from that answer
 * together with the consent UI state of PrivacyPolicyUiUseCase.
 */
package com.zenvitec.buzzad.benefit.privacy;

import android.app.AlertDialog;
import android.content.Context;

import com.zenvitec.buzzad.benefit.base.R;
import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

/**
 * Java, so that callers may read the grant use case both as a getter and as a property.
 */
public class PrivacyPolicyManager {
    public interface OnConsentResultListener {
        void onResult(boolean granted);
    }

    private final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase;
    private final PrivacyPolicyUiUseCase privacyPolicyUiUseCase;

    public PrivacyPolicyManager(PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase,
                                PrivacyPolicyUiUseCase privacyPolicyUiUseCase) {
        this.privacyPolicyGrantUseCase = privacyPolicyGrantUseCase;
        this.privacyPolicyUiUseCase = privacyPolicyUiUseCase;
    }

    /**
     * Ads are allocated once the user consents, or when the remote config hides the consent UI.
     */
    public boolean canAllocateAd() {
        return isConsentGranted()
                || privacyPolicyUiUseCase.getPrivacyPolicyUiState() == PrivacyPolicyUiState.INVISIBLE;
    }

    /**
     * Asks the user for consent and hands the answer to the listener.
     */
    public void showConsentUI(Context context, OnConsentResultListener listener) {
        // The context must be able to show a dialog window, such as an Activity. The buttons
        // dismiss rather than cancel the dialog, so the listener gets exactly one result per
        // dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.bz_privacy_consent_title)
                .setMessage(R.string.bz_privacy_consent_message)
                .setPositiveButton(R.string.bz_privacy_consent_agree, (dialog, which) -> {
                    // Stored before the listener runs, so isConsentGranted inside onResult already
                    // returns true.
                    grantConsent();
                    listener.onResult(true);
                })
                .setNegativeButton(R.string.bz_privacy_consent_disagree, (dialog, which) -> {
                    revokeConsent();
                    listener.onResult(false);
                })
                .setOnCancelListener(dialog -> listener.onResult(false))
                .show();
    }

    public PrivacyPolicyGrantUseCase getPrivacyPolicyGrantUseCase() {
        return privacyPolicyGrantUseCase;
    }

    public boolean isConsentGranted() {
        return privacyPolicyGrantUseCase.isAccepted();
    }

    public void grantConsent() {
        privacyPolicyGrantUseCase.updateAcceptedStatus(true);
    }

    /**
     * Stores false; a cancelled dialog never calls this, so cancelling leaves the earlier answer
     * in place.
     */
    public void revokeConsent() {
        privacyPolicyGrantUseCase.updateAcceptedStatus(false);
    }
}
