/*
 * Holds one error event's data: a fixed message plus breadcrumbs, exceptions, fingerprint, tags
 * and extras. Each of these starts empty and is replaced whole by its setter. Instances come only
 * from Factory.create, and toString prints just the message, tags and extras, which is what
 * ErrorReport logs.
 */
package com.kakao.adfit.common.matrix

import com.kakao.adfit.n.EventMessage

/**
 * An error event for the error report: its message, breadcrumbs, exceptions, fingerprint, tags
 * and extra data.
 */
internal class ErrorEvent private constructor(val message: EventMessage) {
    var breadcrumbs: List<Any> = listOf()
        private set
    var exceptions: List<Any> = listOf()
        private set
    var fingerprint: List<String> = listOf()
        private set
    var tags: Map<String, String> = mapOf()
        private set
    var extras: Map<String, String> = mapOf()
        private set

    fun setBreadcrumbs(list: List<Any>) {
        breadcrumbs = list
    }

    fun setExceptions(list: List<Any>) {
        exceptions = list
    }

    fun setFingerprint(list: List<String>) {
        fingerprint = list
    }

    fun setTags(map: Map<String, String>) {
        tags = map
    }

    fun setExtras(map: Map<String, String>) {
        extras = map
    }

    override fun toString() = "$message $tags $extras"

    companion object Factory {
        fun create(message: EventMessage) = ErrorEvent(message)
    }
}
