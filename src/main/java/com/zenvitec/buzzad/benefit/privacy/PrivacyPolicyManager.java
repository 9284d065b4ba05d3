package com.zenvitec.buzzad.benefit.privacy;

import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;

/**
 * Java, so that callers may read the grant use case both as a getter and as a property.
 */
public class PrivacyPolicyManager {
    private final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase;

    public PrivacyPolicyManager(PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase) {
        this.privacyPolicyGrantUseCase = privacyPolicyGrantUseCase;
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

    public void revokeConsent() {
        privacyPolicyGrantUseCase.updateAcceptedStatus(false);
    }
}
