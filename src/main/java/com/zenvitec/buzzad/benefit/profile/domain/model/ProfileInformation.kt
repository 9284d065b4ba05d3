package com.zenvitec.buzzad.benefit.profile.domain.model

/** What the user tells about themselves; gender is a [com.zenvitec.buzzad.benefit.core.models.UserProfile.Gender] name. */
data class ProfileInformation(val birthYear: Int, val gender: String)
