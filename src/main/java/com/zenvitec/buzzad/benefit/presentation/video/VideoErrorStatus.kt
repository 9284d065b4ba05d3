/*
 * Video error kinds as reported to a VideoEventListener.
 */
package com.zenvitec.buzzad.benefit.presentation.video

enum class VideoErrorStatus {
    NETWORK_DISCONNECTED,
    NETWORK_ERROR,
    OUT_OF_MEMORY,
    ALREADY_PARTICIPATED,
    PLAY_ERROR_UNKNOWN,
}
