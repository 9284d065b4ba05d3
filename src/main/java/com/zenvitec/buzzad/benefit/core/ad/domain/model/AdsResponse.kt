/*
 * A plain holder; readers must check result for null before reading its ads.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.model

import com.zenvitec.buzzad.benefit.core.models.Ad

/**
 * The server's answer to an ad request; [result] is absent when the server sends no body.
 */
class AdsResponse(val result: Result?) {
    class Result(val ads: List<Ad>)
}
