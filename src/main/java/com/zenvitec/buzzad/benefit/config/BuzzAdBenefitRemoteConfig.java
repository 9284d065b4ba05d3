/*
 * One lookup per unit, returning the library's RemoteConfig type.
 */
package com.zenvitec.buzzad.benefit.config;

import com.zenvitec.lib.config.RemoteConfig;

/**
 * A null unit id stands for the app-wide config.
 */
public interface BuzzAdBenefitRemoteConfig {
    RemoteConfig getUnitConfig(String unitId);
}
