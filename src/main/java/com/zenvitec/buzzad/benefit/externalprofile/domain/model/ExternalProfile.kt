package com.zenvitec.buzzad.benefit.externalprofile.domain.model

import com.google.gson.annotations.SerializedName

/** The user as the external sign-in service knows them. */
data class ExternalProfile(@SerializedName("external_id") val externalId: String, val extra: Any)
