package com.pi.general

import org.joda.time.DateTime
import org.joda.time.Days

/** Returns true if this [DateTime] falls on the same date as [otherDate]*/
fun DateTime.isSameDay(otherDate: DateTime): Boolean = toLocalDate() == otherDate.toLocalDate()

/** Returns true if this [DateTime] falls on the same date as [DateTime.now]*/
fun DateTime.isToday(): Boolean = isSameDay(DateTime.now())

/** Return true if this [DateTime] is between the given [startDate] and [endDate]. Note that
 * this *exclusive* of both the dates.*/
fun DateTime.isBetween(startDate: DateTime, endDate: DateTime) =
    startDate.isBefore(this) && endDate.isAfter(this)

/**
 * Returns how many days would be left from this [DateTime] until the given [endDate]. If this
 * date is after [endDate], then the number returned is negative. If both dates are same the day, then return value is 0.
 */
fun DateTime.getDaysLeftUntil(endDate: DateTime): Int =
    Days.daysBetween(toLocalDate(), endDate.toLocalDate()).days

/**
 * Returns how many milliseconds remain from the current time until this date, or 0 if this date
 * is already in the past.
 */
fun DateTime.getMillisRemainingUntilPresent(): Long =
    if (isBeforeNow) 0 else (millis - DateTime.now().millis)
