package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * How an SDK screen enters and leaves; NONE keeps the system's default animation.
 */
enum class ActivityTransitionType(val value: Int) { NONE(0) }
