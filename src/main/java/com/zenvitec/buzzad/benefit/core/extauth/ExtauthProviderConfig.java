package com.zenvitec.buzzad.benefit.core.extauth;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager;
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory;

/**
 * The external sign-in the host hands in as the EXTAUTH_PROVIDER feature.
 */
public class ExtauthProviderConfig {
    public final CheckLoginActionFactory feedOpenActionFactory;
    @Nullable
    public final ExtauthProviderManager.Factory extauthProviderManagerFactory;

    public ExtauthProviderConfig(CheckLoginActionFactory feedOpenActionFactory) {
        this(feedOpenActionFactory, null);
    }

    public ExtauthProviderConfig(CheckLoginActionFactory feedOpenActionFactory,
                                 @Nullable ExtauthProviderManager.Factory extauthProviderManagerFactory) {
        this.feedOpenActionFactory = feedOpenActionFactory;
        this.extauthProviderManagerFactory = extauthProviderManagerFactory;
    }
}
