package com.zenvitec.mediation.five;

/**
 * Build marker of the five mediation module: SdkIntegrationChecker takes its presence as the module
 * being part of the app.
 */
public final class BuildConfig {
}
