/*
 * Separate exception types for invalid parameters, no fill and unknown load failures. Each carries
 * only a message.
 */
package com.zenvitec.lib.covi.internal.domain.model

internal class VideoAdInvalidParameterException(message: String) : Exception(message)

internal class VideoAdNoFillException(message: String) : Exception(message)

internal class VideoAdUnknownException(message: String) : Exception(message)
