/*
 * Contract that asynchronously turns view-loading parameters into one result pairing a platform
 * view with its video controller.
 */
package com.zenvitec.lib.covi.internal.domain.service

import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import com.zenvitec.lib.covi.internal.domain.model.VideoController

import io.reactivex.Single

internal interface VideoViewService<Context, View> {

    fun loadView(loadVideoViewParams: LoadVideoViewParams<Context>): Single<Pair<View, VideoController>>
}
