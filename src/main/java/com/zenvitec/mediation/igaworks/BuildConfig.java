package com.zenvitec.mediation.igaworks;

/**
 * Build marker of the igaworks mediation module: SdkIntegrationChecker takes its presence as the module
 * being part of the app.
 */
public final class BuildConfig {
}
