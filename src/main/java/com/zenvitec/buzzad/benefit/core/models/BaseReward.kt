package com.zenvitec.buzzad.benefit.core.models

/**
 * The points a unit pays once for opening its feed.
 */
data class BaseReward(val amount: Int)
