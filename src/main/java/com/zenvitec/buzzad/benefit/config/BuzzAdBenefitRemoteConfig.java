package com.zenvitec.buzzad.benefit.config;

import com.zenvitec.lib.config.RemoteConfig;

/**
 * Java, so that callers may pass a nullable unit id while Kotlin implementations take a String.
 */
public interface BuzzAdBenefitRemoteConfig {
    RemoteConfig getUnitConfig(String unitId);
}
