package com.zenvitec.mediation.adfit;

/**
 * Build marker of the adfit mediation module: SdkIntegrationChecker takes its presence as the module
 * being part of the app.
 */
public final class BuildConfig {
}
