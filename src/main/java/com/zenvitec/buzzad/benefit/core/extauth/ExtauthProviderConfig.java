/*
 * Pairs a login-check action factory, fixed at construction, with an optional provider-manager
 * factory that may be assigned later or left unset.
 */
package com.zenvitec.buzzad.benefit.core.extauth;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory;
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory;

/**
 * The external sign-in the host hands in as the EXTAUTH_PROVIDER feature.
 */
public class ExtauthProviderConfig {
    public final CheckLoginActionFactory feedOpenActionFactory;
    /**
     * Public and mutable, so readers must handle null.
     */
    @Nullable
    public ExtauthProviderManagerFactory extauthProviderManagerFactory;

    public ExtauthProviderConfig(CheckLoginActionFactory feedOpenActionFactory) {
        this.feedOpenActionFactory = feedOpenActionFactory;
    }
}
