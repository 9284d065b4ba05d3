package com.zenvitec.buzzad.benefit.externalprofile.domain.model

/** The user as the external sign-in service knows them. */
data class ExternalProfile(val externalId: String, val extra: Any)
