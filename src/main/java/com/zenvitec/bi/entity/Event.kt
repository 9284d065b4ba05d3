/*
 * Immutable event value that can only be created through its nested fluent Builder, because the
 * constructor is private. Each setter stores one field and returns the same Builder so calls
 * chain, and build copies the current fields into a new Event. Fields that are never set stay
 * null, except createdAt.
 */
package com.zenvitec.bi.entity

class Event private constructor(
    val unitId: Long?,
    val type: String?,
    val name: String?,
    val attributes: Map<String, Any>?,
    val createdAt: Long
) {

    class Builder {
        private var unitId: Long? = null
        private var type: String? = null
        private var name: String? = null
        private var attributes: Map<String, Any>? = null
        /**
         * Defaults to the time the Builder was created, in epoch milliseconds, not the time build
         * is called; createdAt() overrides it.
         */
        private var createdAt = System.currentTimeMillis()
        fun unitId(unitId: Long?): Builder {
            this.unitId = unitId
            return this
        }

        fun type(type: String): Builder {
            this.type = type
            return this
        }

        fun name(name: String): Builder {
            this.name = name
            return this
        }

        fun attributes(attributes: Map<String, Any>?): Builder {
            this.attributes = attributes
            return this
        }

        fun createdAt(createdAt: Long): Builder {
            this.createdAt = createdAt
            return this
        }

        fun build(): Event {
            return Event(unitId, type, name, attributes, createdAt)
        }
    }
}
