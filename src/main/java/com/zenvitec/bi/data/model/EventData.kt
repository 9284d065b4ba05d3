/*
 * An event record with nullable unit, type, name and attributes and a creation time in epoch
 * milliseconds, plus a chained Builder that collects these values before build creates the record.
 * createdAtString renders the creation time as a UTC timestamp. The order of Builder calls
 * matters, because id also stamps the creation time.
 */
package com.zenvitec.bi.data.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class EventData(val id: Int,
                     val unitId: Long?,
                     val type: String?,
                     val name: String?,
                     val attributes: String?,
                     val createdAt: Long) {

    val createdAtString: String
        get() {
            // Creates a new formatter on each read and pins it to UTC, so for example a createdAt
            // of 0 always gives 1970-01-01T00:00:00Z.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
            return simpleDateFormat.format(Date(createdAt))
        }

    class Builder {

        private var eventId: Int = 0
        private var unitId: Long? = null
        private var eventType: String? = null
        private var eventName: String? = null
        private var eventAttributes: String? = null
        /**
         * Stays 0, the epoch, if neither id nor createdAt is called before build.
         */
        private var eventCreatedAt: Long = 0

        // A unit id of 0 is treated as absent.
        fun unitId(unitId: Long?): Builder {
            // Null is passed through as null, so the only value that is rewritten is exactly 0L.
            if (unitId == null || unitId != 0L) {
                this.unitId = unitId
            } else {
                this.unitId = null
            }
            return this
        }

        fun type(type: String?): Builder {
            this.eventType = type
            return this
        }

        fun name(name: String?): Builder {
            this.eventName = name
            return this
        }

        fun attributes(attributes: String?): Builder {
            this.eventAttributes = attributes
            return this
        }

        fun createdAt(createdAt: Long): Builder {
            this.eventCreatedAt = createdAt
            return this
        }

        fun id(id: Int): Builder {
            this.eventId = id
            // Overwrites any earlier createdAt with the current time, so call createdAt after id
            // to keep a specific timestamp.
            this.eventCreatedAt = System.currentTimeMillis()
            return this
        }

        fun build(): EventData {
            return EventData(eventId,
                    unitId,
                    eventType,
                    eventName,
                    eventAttributes,
                    eventCreatedAt)
        }

    }

}
