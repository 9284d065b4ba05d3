/*
 * Keys of the feature config map; the builder sets EXTAUTH_PROVIDER and PUSH.
 */
package com.zenvitec.buzzad.benefit.config

enum class ConfigurableFeature {
    AD,
    EXTAUTH_PROVIDER,
    PUSH,
}
