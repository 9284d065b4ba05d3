/*
 * Gson model that nests PointInfo under the point_info key; its unit is a plain string.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.domain.model

import com.google.gson.annotations.SerializedName

/**
 * What the SDK's server knows of the user's points: the name of the unit they are counted in.
 */
class UserContext(@SerializedName("point_info") val pointInfo: PointInfo) {
    class PointInfo(val unit: String)
}
