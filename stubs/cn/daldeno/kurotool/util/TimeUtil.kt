// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: date and time-of-day
// helpers in the device's time zone, as PlayerRule and SyncUtil use them.
package cn.daldeno.kurotool.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimeUtil {
    private const val DATE = "yyyy-MM-dd"
    private const val DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /** "yyyy-MM-dd" of an epoch time in milliseconds. */
    fun getDateToString(time: Long): String = SimpleDateFormat(DATE, Locale.US).format(time)

    /** Hour, minute and second of an "HH:mm:ss" time of day (missing parts read as 0). */
    fun getHour(time: String?): Int = part(time, 0)

    fun getMinute(time: String?): Int = part(time, 1)

    fun getSecond(time: String?): Int = part(time, 2)

    private fun part(time: String?, index: Int): Int =
        time?.split(":")?.getOrNull(index)?.trim()?.toIntOrNull() ?: 0

    /** "yyyy-MM-dd HH:mm:ss" from a "yyyy-MM-dd" date and a time of day. */
    fun getNewTime(date: String, hour: Int, minute: Int, second: Int): String =
        String.format(Locale.US, "%s %02d:%02d:%02d", date, hour, minute, second)

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" time, 0 when it can't be read. */
    fun getStringToDate(time: String): Long = try {
        SimpleDateFormat(DATE_TIME, Locale.US).parse(time)?.time ?: 0L
    } catch (e: ParseException) {
        0L
    }

    /** Whether the time of day now lies between begin and end; an end before the begin runs past midnight. */
    fun isCurrentInTimeScope(
        beginHour: Int, beginMinute: Int, beginSecond: Int,
        endHour: Int, endMinute: Int, endSecond: Int,
    ): Boolean {
        val now = Calendar.getInstance()
        val current = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)
        val begin = beginHour * 3600 + beginMinute * 60 + beginSecond
        val end = endHour * 3600 + endMinute * 60 + endSecond
        return if (begin <= end) current in begin..end else current >= begin || current <= end
    }

    /** Seconds from the "HH:mm" time of day on date ("yyyy-MM-dd"; null: the day of currentTime) to currentTime. */
    fun pastSeconds(date: String?, time: String, currentTime: Long): Long {
        val day = date ?: getDateToString(currentTime)
        val start = getStringToDate(getNewTime(day, getHour(time), getMinute(time), 0))
        return (currentTime - start) / 1000
    }
}
