package com.zenvitec.buzzad.benefit.presentation.video

/**
 * How a video player is decorated; the Covi player draws its own controls and takes none.
 */
class VideoUIConfig
