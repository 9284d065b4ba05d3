/*
 * Plain enum of three modes with no data or behaviour of its own.
 */
package com.zenvitec.buzzad.benefit.core.models

/**
 * When a video creative starts playing by itself.
 */
enum class AutoplayType {
    ENABLED,
    DISABLED,
    ON_WIFI,
}
