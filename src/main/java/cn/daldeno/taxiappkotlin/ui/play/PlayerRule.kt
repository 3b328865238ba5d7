/*
 * Decides whether an ad may be shown now: its media file must exist locally, and one of its stored
 * time spans must cover the current moment. The readiness check starts a download when the file is
 * missing. Because of that, isAllowPlay can return false now and true on a later call.
 */
package cn.daldeno.taxiappkotlin.ui.play

import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.kurotool.util.TimeUtil
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil
import cn.daldeno.taxiappkotlin.logic.dao.TimeSpanDao
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.network.JoeyDownloadManager
import cn.daldeno.taxiappkotlin.ui.advertise.MaterialType
import java.io.File

fun Advertise.isReady(): Boolean {
    var isFileReady = true
    // Only the material type whose ordinal equals media_type is checked; if none matches, the ad
    // counts as ready.
    MaterialType.values().forEach {
        if (it.ordinal == this.media_type) {
            if (media_url == null) isFileReady = false
            if (pathName == null) isFileReady = false
            else if (!File(pathName).exists()) {
                downloadFile()
                isFileReady = false
            }
        }
    }
    return isFileReady
}

fun Advertise.isAllowPlay() = if (isReady()) isPlayNow() else false

fun Advertise.downloadFile() {
    // 52428800 is 50 × 1024 × 1024.
    JoeyDownloadManager.getInstance()
        .setHoldSpace(52428800)//空间限制
        .downloadSingle(
            media_url,
            pathName
        )

}

fun Advertise.isPlayNow(): Boolean {
    var play = false
    // A null list, or no spans for this ad_id, leaves play false.
    val timeSpans =
        DaoUtil.timeSpan.queryBuilder().where(TimeSpanDao.Properties.AdvertiseId.eq(ad_id))
            .list()
    timeSpans?.forEach {
        // return@forEach only skips this span; the loop still walks every remaining span.
        if (play) return@forEach // one span that allows it is enough
        val now = System.currentTimeMillis()
        val start_date = it.date_start//开始日期
        val end_date = it.date_end//结束日期

        val startDateString = TimeUtil.getDateToString(start_date)
        val endDateString = TimeUtil.getDateToString(end_date)
        //17:26:18   -->   hour:17  minute:26  second:18
        val s_hour = TimeUtil.getHour(it.day_start)
        val s_minute = TimeUtil.getMinute(it.day_start)
        val s_second = TimeUtil.getSecond(it.day_start)
        val e_hour = TimeUtil.getHour(it.day_end)
        val e_minute = TimeUtil.getMinute(it.day_end)
        val e_second = TimeUtil.getSecond(it.day_end)
        // Each bound pairs the string form of date_start or date_end with the hour, minute and
        // second split out of day_start or day_end.
        val startDate = TimeUtil.getNewTime(startDateString, s_hour, s_minute, s_second)
        val endDate = TimeUtil.getNewTime(endDateString, e_hour, e_minute, e_second)
        val startMillis = TimeUtil.getStringToDate(startDate)
        // An end that parses to zero or less counts as no end at all.
        val endMillis = TimeUtil.getStringToDate(endDate).run { if (this <= 0) Long.MAX_VALUE else this }

        // The span must pass both the date range, with both bounds exclusive, and the daily clock
        // window.
        if (now > startMillis && now < endMillis) {
            if (TimeUtil.isCurrentInTimeScope(s_hour, s_minute, s_second, e_hour, e_minute, e_second)) {
                play = true
                LogUtil.e("当前广告时间满足 $media_url 广告的开始时间为$startMillis，结束时间为$endMillis")
            }
        } else {
            play = false
            LogUtil.e("当前广告时间不满足 $media_url 广告的开始时间为$startMillis，结束时间为$endMillis")
        }
    }
    return play
}
