package com.zenvitec.buzzad.benefit.core.models

import com.google.gson.annotations.SerializedName

/**
 * What a shopping (CPS) ad sells.
 */
class Product(
    val price: Double,
    @SerializedName("discounted_price") val discountedPrice: Double?,
    @SerializedName("price_check_url") val priceCheckUrl: String?,
)
