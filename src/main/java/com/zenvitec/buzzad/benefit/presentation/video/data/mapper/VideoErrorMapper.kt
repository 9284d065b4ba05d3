/*
 * Turns a VideoError into the VideoErrorStatus given to listeners.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.mapper

import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.data.model.VideoError

object VideoErrorMapper {
    /**
     * With no else, a new VideoError case will not compile until mapped here; two cases match by
     * type, three as single objects.
     */
    fun transform(videoError: VideoError): VideoErrorStatus = when (videoError) {
        is VideoError.NetworkDisconnected -> VideoErrorStatus.NETWORK_DISCONNECTED
        is VideoError.NetworkErrorOnConnected -> VideoErrorStatus.NETWORK_ERROR
        VideoError.OutOfMemory -> VideoErrorStatus.OUT_OF_MEMORY
        VideoError.AlreadyParticipated -> VideoErrorStatus.ALREADY_PARTICIPATED
        VideoError.PlayerError -> VideoErrorStatus.PLAY_ERROR_UNKNOWN
    }
}
