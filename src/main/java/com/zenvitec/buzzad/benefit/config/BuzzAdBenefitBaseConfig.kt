/*
 * Read-only lookup over the unit and feature configs handed in; a missing or mismatched entry
 * gives null rather than an exception.
 */
package com.zenvitec.buzzad.benefit.config

open class BuzzAdBenefitBaseConfig(
    val appId: String,
    private val unitConfigs: List<UnitConfig>,
    private val featureConfigs: Map<ConfigurableFeature, Any> = emptyMap(),
) {
    /**
     * The first match by type wins; for example, with two FeedConfigs, the one added first is
     * returned.
     */
    fun <T : UnitConfig> getUnitConfig(type: Class<T>): T? =
        unitConfigs.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }

    fun <T : UnitConfig> getUnitConfig(unitId: String, type: Class<T>): T? =
        unitConfigs.firstOrNull { it.unitId == unitId && type.isInstance(it) }?.let { type.cast(it) }

    fun <T> getFeatureConfig(feature: ConfigurableFeature, type: Class<T>): T? =
        featureConfigs[feature]?.takeIf { type.isInstance(it) }?.let { type.cast(it) }

    fun getUnitConfigs(): List<UnitConfig> = unitConfigs
}
