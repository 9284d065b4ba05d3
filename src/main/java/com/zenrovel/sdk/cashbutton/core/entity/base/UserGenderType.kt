/*
 * A user's gender, with exactly two values and no unknown entry.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class UserGenderType { MALE, FEMALE }
