package com.zenvitec.buzzad.benefit.core.extauth;

import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory;

/**
 * The external sign-in the host hands in as the EXTAUTH_PROVIDER feature.
 */
public class ExtauthProviderConfig {
    public final CheckLoginActionFactory feedOpenActionFactory;

    public ExtauthProviderConfig(CheckLoginActionFactory feedOpenActionFactory) {
        this.feedOpenActionFactory = feedOpenActionFactory;
    }
}
