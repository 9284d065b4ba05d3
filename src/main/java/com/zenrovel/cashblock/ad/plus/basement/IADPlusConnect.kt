/*
 * Declares the connector contract plus the mediation and size enums shared by AD+ callers; Size
 * adds W320XH480 to the banner sizes.
 */
package com.zenrovel.cashblock.ad.plus.basement

/**
 * A mediation connector of AD+; each network's connector is the class named by
 * Mediation.getConnectorName, loaded by reflection when it is bundled.
 */
interface IADPlusConnect {
    val mediation: Mediation

    fun requestNativeViewBinder(size: Size): ADPlusNativeViewBinder?

    enum class Mediation {
        ADPOPCORN,
        PANGLE,
        NAM;

        companion object {
            /**
             * For example, NAM gives "com.zenrovel.cashblock.ad.plus.nam.Connector"; Kotlin's
             * lowercase is locale-independent.
             */
            fun getConnectorName(mediation: Mediation): String =
                "com.zenrovel.cashblock.ad.plus.${mediation.name.lowercase()}.Connector"
        }
    }

    enum class Size {
        W320XH50,
        W320XH100,
        W300XH250,
        W320XH480,
        DYNAMIC,
    }
}
