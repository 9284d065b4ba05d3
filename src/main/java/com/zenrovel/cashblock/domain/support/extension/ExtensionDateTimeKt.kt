/*
 * Formats Joda `DateTime` values as feed timestamps. Times more than two days before now get an
 * absolute date, and anything newer gets a relative Korean label in seconds, minutes or hours, or
 * a yesterday prefix with clock time. The short variant leaves the clock time out of absolute
 * dates.
 */
package com.zenrovel.cashblock.domain.support.extension

import org.joda.time.DateTime
import org.joda.time.Period

internal val DateTime.toFeedTime: String
  get() = if (this.millis < DateTime().minusDays(2).millis) {
    this.toString("yyyy.MM.dd HH:mm")
  } else {
    try {
      val now = DateTime()
      // The period is always taken from the earlier to the later instant, so a time five minutes
      // in the future also reads as five minutes ago.
      val period = when {
        now.isAfter(this) -> Period(this, now)
        else -> Period(now, this)
      }
      // This counts whole 24-hour days rather than calendar days, so 30 hours ago gives 1 and
      // takes the yesterday branch.
      when (period.toStandardDays().days) {
        0 -> when {
          period.toStandardSeconds().seconds < 60 -> "방금"
          period.toStandardMinutes().minutes < 60 -> "${period.toStandardMinutes().minutes}분 전"
          period.toStandardHours().hours < 24 -> "${period.toStandardHours().hours}시간 전"
          else -> ""
        }
        1 -> "어제 " + this.toString("HH:mm")
        else -> this.toString("yyyy.MM.dd HH:mm")
      }
    } catch (exception: Exception) {
      // If anything in the relative computation throws, the absolute full format is used instead.
      this.toString("yyyy.MM.dd HH:mm")
    }
  }

/**
 * This has the same branching as `toFeedTime`, but both absolute fallbacks show only the date.
 */
internal val DateTime.toFeedTimeShort: String
  get() = if (this.millis < DateTime().minusDays(2).millis) {
    this.toString("yyyy.MM.dd")
  } else {
    try {
      val now = DateTime()
      val period = when {
        now.isAfter(this) -> Period(this, now)
        else -> Period(now, this)
      }
      when (period.toStandardDays().days) {
        0 -> when {
          period.toStandardSeconds().seconds < 60 -> "방금"
          period.toStandardMinutes().minutes < 60 -> "${period.toStandardMinutes().minutes}분 전"
          period.toStandardHours().hours < 24 -> "${period.toStandardHours().hours}시간 전"
          else -> ""
        }
        1 -> "어제 " + this.toString("HH:mm")
        else -> this.toString("yyyy.MM.dd")
      }
    } catch (exception: Exception) {
      this.toString("yyyy.MM.dd")
    }
  }
