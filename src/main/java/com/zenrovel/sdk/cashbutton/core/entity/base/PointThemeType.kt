package com.zenrovel.sdk.cashbutton.core.entity.base

/**
 * The name and icons the reward unit is shown with; CASH keeps the default theme.
 */
enum class PointThemeType { CASH, MILEAGE, POINT }
