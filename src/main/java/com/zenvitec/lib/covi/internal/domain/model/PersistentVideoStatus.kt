package com.zenvitec.lib.covi.internal.domain.model

/**
 * What is kept of an ad's playback between its views.
 */
internal class PersistentVideoStatus(var isFinished: Boolean = false)
