/*
 * Turns JSON commands from two long-lived connections into changes to the local advertising data.
 * Each command is parsed into a BaseTask and dispatched by its type string to a handler, and
 * errors are caught and logged. The handlers keep the DaoUtil tables (normal, area and Sanle
 * advertise rows, time spans, regions, container) in step with the server, download media into the
 * program directory, and call RefreshPlayer.refresh. Sanle entries are also copied into the normal
 * advertise table. All Sanle handlers, and the account switch on either channel, send a
 * SanleResponse echoing task_id, id and type through WsManager.send.
 */
package cn.daldeno.taxiappkotlin.logic.network

import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.R
import cn.daldeno.taxiappkotlin.TaxiApp
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.dao.AdvertiseDao
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil
import cn.daldeno.taxiappkotlin.logic.dao.PositionAdvertiseDao
import cn.daldeno.taxiappkotlin.logic.dao.RegionsDao
import cn.daldeno.taxiappkotlin.logic.dao.SanleAdvertiseDao
import cn.daldeno.taxiappkotlin.logic.dao.TimeSpanDao
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.model.BaseTask
import cn.daldeno.taxiappkotlin.logic.model.BusInfo
import cn.daldeno.taxiappkotlin.logic.model.Container
import cn.daldeno.taxiappkotlin.logic.model.DeleteAdvertiseBean
import cn.daldeno.taxiappkotlin.logic.model.DeletePositionAdvertiseBean
import cn.daldeno.taxiappkotlin.logic.model.DeleteSanleAdvertiseBean
import cn.daldeno.taxiappkotlin.logic.model.PositionAdvertise
import cn.daldeno.taxiappkotlin.logic.model.SanleAdvertise
import cn.daldeno.taxiappkotlin.logic.model.SanleResponse
import cn.daldeno.taxiappkotlin.logic.model.SwitchAccount
import cn.daldeno.taxiappkotlin.play.RefreshPlayer
import cn.daldeno.taxiappkotlin.ui.advertise.AdvertiseType

import com.google.gson.Gson

import java.io.File

object ProcessingCommands {
    /**
     * One Gson instance, shared by every handler for parsing payloads and serializing replies.
     */
    val gson = Gson()

    /**
     * 三乐指令解析
     */
    fun executeBySanle(command: String) {
        LogUtil.e("executeBySanle")
        try {
            // The task field is turned into a string with toString, and each handler parses that
            // string again into its own bean.
            val baseBean = gson.fromJson(command, BaseTask::class.java)
            // A null type skips dispatch entirely and only logs; an unknown type reaches the else
            // branch and also only logs, so neither case sends a reply.
            if (baseBean.type != null) {
                val task = baseBean.task.toString()
                val type = baseBean.type!!
                when (baseBean.type) {
                    "place_task_ad" ->//追加任务条目
                        addSanleAdvertise(task, type)
                    "offline_task_ad" ->//删除指定id的某条任务
                        deleteSanleAdvertise(task, type)
                    "set_taxi_background" ->//更换出租车内部广告牌
                        setBusInfo(task, type, "turnLeft")
                    "switch_taxi_account" ->//切换三乐账号
                        switchAccount(task, type)
                    else -> LogUtil.e("三乐 未知命令")
                }
            } else {
                LogUtil.e("三乐 无效命令")
            }
        } catch (e: Exception) {
            // Any exception from parsing or from a handler is caught here and logged with its full
            // stack trace. Database writes made by the handler before the failure stay in place.
            val stringBuffer = logException(e)
            LogUtil.e("三乐长连接执行命令出现异常: $stringBuffer")
        }

    }

    /**
     * Each known background_type maps to a fixed file name: turn_left to turnLeft, turn_right to
     * turnRight, brake to turnStop and route to busLicence. The reply is sent after the when
     * block, whether or not a known type matched.
     */
    private fun setBusInfo(task: String, type: String, pathName: String) {
        val busInfo = gson.fromJson(task, BusInfo::class.java)
        when (busInfo.background_type) {
            "turn_left" -> {
                downloadBusInfo(busInfo.media_id, "turnLeft")
            }
            "turn_right" -> {
                downloadBusInfo(busInfo.media_id, "turnRight")
            }
            "brake" -> {
                downloadBusInfo(busInfo.media_id, "turnStop")
            }
            "route" -> {
                downloadBusInfo(busInfo.media_id, "busLicence")
            }
            else -> LogUtil.e("设置车辆信息 未知type")
        }
        val sanleResponse = SanleResponse()
        sanleResponse.task_id = busInfo.task_id
        sanleResponse.id = busInfo.id
        sanleResponse.type = type
        val json = gson.toJson(sanleResponse)
        WsManager.send(json)
    }

    /**
     * The old file is deleted before the download starts, so a new image under the same fixed name
     * always replaces it. downloadFile, by contrast, skips the download when the file already
     * exists.
     */
    private fun downloadBusInfo(url: String, pathName: String) {
        LogUtil.i("bus车辆信息下载 地址： $url, 地址$pathName")
        val filePath =
            File(TaxiApp.instance().filesDir, TaxiApp.instance().getString(R.string.dir_program))
        val localFile = File(filePath, pathName)
        if (localFile.exists()) {
            localFile.delete()
        }
        downloadHaosheng(url, localFile.absolutePath)
    }

    /**
     * 熙讯指令解析
     */
    fun executeByDordador(command: String) {
        LogUtil.e("executeByDordador")
        try {
            // On this channel, only switch_taxi_account sends a reply; the other handlers update
            // local state silently.
            val baseBean = gson.fromJson(command, BaseTask::class.java)
            if (baseBean.type != null) {
                val task = baseBean.task.toString()
                val type = baseBean.type!!
                when (baseBean.type) {
                    "add_ad_container" ->//添加容器
                        addContainer(task)
                    "delete_ad_container" ->//删除容器
                        deleteContainer(task)
                    "place_region_ad" ->//添加区域任务
                        addPositionAdvertise(task)
                    "delete_region_ad" ->//删除区域任务
                        deletePositionAdvertise(task)
                    "updatePositionAdvertise" ->//修改区域任务
                        updatePositionAdvertise(task)
                    "add_position_ad" ->//添加普通条目任务
                        addNormalAdvertise(task)
                    "delete_position_ad" ->//删除指定id的普通条目任务
                        deleteNormalAdvertise(task)
                    "updateNormalAdvertise" ->//修改普通任务
                        updateNormalAdvertise(task)
                    "add_regions_in_region_ad" ->//服务器应答
                        putPositionResponse(task)
                    "switch_taxi_account" ->//切换熙讯账号
                        switchAccount(task, type)
                    else -> LogUtil.e("熙讯 未知命令")
                }
            } else {
                LogUtil.e("熙讯 无效命令")
            }
        } catch (e: Exception) {
            // Same catch-all as the Sanle path: a malformed command is logged and does not escape
            // to the caller.
            val stringBuffer = logException(e)
            LogUtil.e("熙讯长连接执行命令出现异常: $stringBuffer")
        }

    }

    /**
     * e为获取到的异常
     * stringBuffer用来存储打印的异常信息
     */
    fun logException(e: Exception): StringBuffer {
        //存储打印的异常信息
        val stringBuffer = StringBuffer()
        //第一行打印异常的类名以及异常信息
        stringBuffer.append("异常类: " + e.javaClass + "\n")
        stringBuffer.append("异常信息: " + e.message + "\n\n")
        //逐条记录异常的堆栈追踪信息
        for (i in e.stackTrace.indices) {
            // Frames are numbered from 1 in stack order, so the top frame prints as block 1. An
            // empty stack trace leaves only the two header lines, and a null message is appended
            // as the text null.
            stringBuffer.append("****堆栈追踪 " + (i + 1) + "\n")
            stringBuffer.append("类名: " + e.stackTrace[i].className + "\n")
            stringBuffer.append("方法: " + e.stackTrace[i].methodName + "\n")
            stringBuffer.append("文件: " + e.stackTrace[i].fileName + "\n")
            stringBuffer.append("行数: " + e.stackTrace[i].lineNumber + "\n\n")
        }
        return stringBuffer
    }

    //添加区域媒体服务器应答
    private fun putPositionResponse(task: String) {
        // The acknowledgement is only logged; no data changes.
        LogUtil.e("收到服务器应答")
    }

    /**
     * 切换账号
     */
    private fun switchAccount(task: String, type: String) {
        // The reply is serialized and sent first, and only then are the base URL replaced and
        // ConnManger rebound with the new token. The acknowledgement therefore leaves before the
        // account changes.
        val switchAccount = gson.fromJson(task, SwitchAccount::class.java)
        val sanleResponse = SanleResponse()
        sanleResponse.task_id = switchAccount.task_id
        sanleResponse.id = switchAccount.id
        sanleResponse.type = type
        val json = gson.toJson(sanleResponse)
        WsManager.send(json)
        Settings.taxiBaseUrl = switchAccount.taxiServerURL
        ConnManger.bindAccount(switchAccount.account_id_token)

    }

    /**
     * 删除区域广告
     */
    private fun deletePositionAdvertise(task: String) {
        val positionAdvertises = DaoUtil.positionAdvertises
        val deleteBean = gson.fromJson(task, DeletePositionAdvertiseBean::class.java)
        // Only the first local entry whose region_ad_id matches is handled; the method returns
        // right after the refresh. With no match, nothing is deleted and no refresh happens.
        positionAdvertises.forEach {
            if (it.region_ad_id == deleteBean.region_ad_id) {
                deletePositionAdvertise(it)
                deleteRegions(it.region_ad_id)
                deleteTimeSpan(it.region_ad_id)
                // Normal advertise rows whose ad_id equals the region id are removed as well, so a
                // copy stored under that id does not outlive the area entry.
                DaoUtil.advertise.queryBuilder().where(AdvertiseDao.Properties.Ad_id.eq(deleteBean.region_ad_id))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities()
                RefreshPlayer.refresh()
                return
            }
        }
    }

    /**
     * AdvertiseId holds whichever key the owning entry uses (ad_id, region_ad_id or task_id), so
     * one helper serves all three kinds of entry.
     */
    private fun deleteTimeSpan(id: String?) {
        DaoUtil.timeSpan.queryBuilder()
            .where(TimeSpanDao.Properties.AdvertiseId.eq(id))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * Removes every region row linked to the area entry in a single bulk delete.
     */
    private fun deleteRegions(region_ad_id: String) {
        DaoUtil.region.queryBuilder()
            .where(RegionsDao.Properties.RegionAdId.eq(region_ad_id))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * 添加区域广告
     * 流程：
     * 1、查询是否已经存在此条广告
     * 2、不存在：
     *      插入条目、无效时间段和区域，并下载素材
     * 3、已经存在：
     *      走更新流程
     */
    private fun addPositionAdvertise(task: String) {
        val positionAdvertise = gson.fromJson(task, PositionAdvertise::class.java)
        val positionAdvertises = DaoUtil.positionAdvertises
        // The media path is the program directory plus region_ad_id. programFile throws if the id
        // would resolve outside that directory, and executeByDordador catches and logs that
        // failure.
        val localFile = programFile(positionAdvertise.region_ad_id)
        positionAdvertise.belongTo = AdvertiseType.AREA.ordinal
        positionAdvertise.pathName = localFile.path
        var isNew = true

        //检查条目是否已经存在本地
        for (oldPositionAdvertise in positionAdvertises) {
            // An id already stored locally takes the update path and then downloadFile.
            // updatePositionAdvertise deletes the old file first, so the download actually runs.
            if (positionAdvertise.region_ad_id == oldPositionAdvertise.region_ad_id) {
                isNew = false
                updatePositionAdvertise(oldPositionAdvertise, positionAdvertise)
                downloadFile(positionAdvertise.media_url, positionAdvertise.pathName)
                return
            }
        }
        if (isNew) {
            // For a new entry, the row is inserted first. Its time spans and regions are then
            // tagged with region_ad_id so later deletes can find them by that key.
            DaoUtil.positionAdvertise.insert(positionAdvertise)
            val timeSpans = positionAdvertise.time_span
            for (timeSpan in timeSpans) {
                timeSpan.advertiseId = positionAdvertise.region_ad_id
                DaoUtil.timeSpan.insert(timeSpan)
            }
            downloadFile(positionAdvertise.media_url, positionAdvertise.pathName)
            val regions = positionAdvertise.regions
            for (region in regions) {
                region.regionAdId = positionAdvertise.region_ad_id
                DaoUtil.region.insert(region)
            }
        }
    }

    //删除普通新增之公共区域
    private fun deleteNormalAdvertise(task: String) {
        val advertises = DaoUtil.advertises
        val deleteAdvertise = gson.fromJson(task, DeleteAdvertiseBean::class.java)
        // Stops at the first matching ad_id. The row, its file and a refresh are handled by
        // deleteAdvertise, and the time spans are removed afterwards.
        for (advertise in advertises) {
            if (advertise.ad_id == deleteAdvertise.ad_id) {
                deleteAdvertise(advertise)
                deleteTimeSpan(advertise.ad_id)
                break
            }
        }
    }

    //删除本地新增之公共区域
    private fun deletePositionAdvertise(it: PositionAdvertise) {
        val query =
            DaoUtil.positionAdvertise.queryBuilder()
                .where(PositionAdvertiseDao.Properties.Region_ad_id.eq(it.region_ad_id))
                .build()
        // greenDAO's unique returns null when no row matches, so a missing entry is skipped. It
        // throws if more than one row shares the id.
        val positionAdvertise = query.unique()
        if (positionAdvertise != null) {
            // The media file is removed before the database row, using the path stored in that
            // row.
            val file = File(positionAdvertise.pathName)
            if (file.exists()) {
                file.delete()
                LogUtil.e("restructure", "删除素材成功")
            }
            DaoUtil.positionAdvertise.delete(positionAdvertise)
        }
    }

    //删除本地新增之公共区域
    private fun deleteAdvertise(it: Advertise) {
        val query =
            DaoUtil.advertise.queryBuilder()
                .where(AdvertiseDao.Properties.Ad_id.eq(it.ad_id))
                .build()
        // The stored row, not the argument, supplies the file path to delete.
        val advertise = query.unique()
        if (advertise != null) {
            val file = File(advertise.pathName)
            if (file.exists()) {
                file.delete()
                LogUtil.e("restructure", "删除素材成功")
            }
            DaoUtil.advertise.delete(advertise)
        }
        // The player is refreshed even when no row was found.
        try {
            RefreshPlayer.refresh()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    //添加普通任务
    private fun addNormalAdvertise(task: String) {
        val advertise = gson.fromJson(task, Advertise::class.java)
        // The file name is ad_id inside the program directory, and belongTo is set to NORMAL
        // before the shared add path runs.
        val localFile = programFile(advertise.ad_id)
        advertise.belongTo = AdvertiseType.NORMAL.ordinal
        advertise.pathName = localFile.path
        addAdvertise(advertise)
    }

    /**
     * Used both for normal entries and for Sanle copies. An existing ad_id goes through
     * updateAdvertise and downloadFile. A new one is inserted, its time spans are tagged with
     * ad_id, and then its media is downloaded.
     */
    private fun addAdvertise(advertise: Advertise) {
        val advertises = DaoUtil.advertises
        var isNew = true
        //检查条目是否已经存在本地
        for (oldAdvertise in advertises) {
            if (advertise.ad_id == oldAdvertise.ad_id) {
                isNew = false
                updateAdvertise(oldAdvertise, advertise)
                downloadFile(advertise.media_url, advertise.pathName)
                break
            }
        }
        if (isNew) {
            DaoUtil.advertise.insert(advertise)
            val timeSpans = advertise.time_Span
            for (timeSpan in timeSpans) {
                timeSpan.advertiseId = advertise.ad_id
                DaoUtil.timeSpan.insert(timeSpan)
            }
            downloadFile(advertise.media_url, advertise.pathName)
        }
    }

    //添加三乐
    private fun addSanleAdvertise(task: String, type: String) {
        val sanleAdvertises = DaoUtil.sanleAdvertises
        val advertise = gson.fromJson(task, SanleAdvertise::class.java)
        // Sanle entries are keyed and named by task_id. That same value becomes ad_id in the
        // normal-table copy, so both tables share one file path.
        val localFile = programFile(advertise.task_id)
        advertise.belongTo = AdvertiseType.SANLE.ordinal
        advertise.pathName = localFile.path
        var isNew = true
        //检查条目是否已经存在本地
        for (oldAdvertise in sanleAdvertises) {
            if (advertise.task_id == oldAdvertise.task_id) {
                isNew = false
                // The Sanle row is updated first, then the entry is copied again. That copy goes
                // through addAdvertise, which updates the matching normal row.
                updateSanleAdvertise(oldAdvertise, advertise)
                sanleAdvertiseToAdvertise(advertise)
                break
            }
        }
        if (isNew) {
            DaoUtil.sanleAdvertise.insert(advertise)
            sanleAdvertiseToAdvertise(advertise)
        }
        // The acknowledgement is sent for both new and existing entries, after the local tables
        // are written.
        val sanleResponse = SanleResponse()
        sanleResponse.task_id = advertise.task_id
        sanleResponse.id = advertise.id
        sanleResponse.type = type
        val json = gson.toJson(sanleResponse)
        WsManager.send(json)
    }

    /**
     * 将三乐条目拷贝为普通条目
     */
    private fun sanleAdvertiseToAdvertise(sanleAdvertise: SanleAdvertise) {
        // Builds a normal Advertise from the Sanle fields and reuses the same time-span objects.
        // addAdvertise then tags them with ad_id, which equals task_id, so the key is unchanged.
        val advertise = Advertise()
        advertise.belongTo = sanleAdvertise.belongTo
        advertise.ad_id = sanleAdvertise.task_id
        advertise.id = sanleAdvertise.id
        advertise.media_type = sanleAdvertise.media_type
        advertise.media_url = sanleAdvertise.media_url
        advertise.pathName = sanleAdvertise.pathName
        advertise.duration = sanleAdvertise.duration
        advertise.time_Span = sanleAdvertise.time_span
        addAdvertise(advertise)
    }

    /**
     * 删除三乐广告
     */
    private fun deleteSanleAdvertise(task: String, type: String) {
        LogUtil.e("准备下架三乐广告")
        val deleteBean = gson.fromJson(task, DeleteSanleAdvertiseBean::class.java)
        val query =
            DaoUtil.sanleAdvertise.queryBuilder()
                .where(SanleAdvertiseDao.Properties.Task_id.eq(deleteBean.task_id))
                .build()
        val sanleAdvertise = query.unique()
        // The normal-table copy and the time spans are deleted by task_id even when no Sanle row
        // exists. The file and Sanle row are removed only when that row is found.
        DaoUtil.advertise.queryBuilder().where(AdvertiseDao.Properties.Ad_id.eq(deleteBean.task_id))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
        deleteTimeSpan(deleteBean.task_id)
        if (sanleAdvertise != null) {
            val file = File(sanleAdvertise.pathName)
            if (file.exists()) {
                file.delete()
                LogUtil.e("删除三乐素材成功")
            }
            DaoUtil.sanleAdvertise.delete(sanleAdvertise)
        }
        try {
            RefreshPlayer.refresh()
        } catch (e: InterruptedException) {
            LogUtil.e("${e.message}")
        }
        // The reply is sent in every case, including when nothing matched locally.
        val sanleResponse = SanleResponse()
        sanleResponse.task_id = deleteBean.task_id
        sanleResponse.id = deleteBean.id
        sanleResponse.type = type
        val json = gson.toJson(sanleResponse)
        WsManager.send(json)
        LogUtil.e("下架三乐广告")
    }

    /**
     * Only media_type and media_url are copied onto the stored row; its pathName is kept. Time
     * spans are replaced wholesale: all old ones are deleted, then the new ones are inserted under
     * task_id.
     */
    private fun updateSanleAdvertise(
        old: SanleAdvertise,
        advertise: SanleAdvertise
    ): SanleAdvertise {
        old.media_type = advertise.media_type
        old.media_url = advertise.media_url

        val oldTimeSpans =
            DaoUtil.timeSpan.queryBuilder()
                .where(TimeSpanDao.Properties.AdvertiseId.eq(old.task_id))
                .list()
        oldTimeSpans.forEach {
            DaoUtil.timeSpan.delete(it)
        }
        val timeSpans = advertise.time_span
        for (timeSpan in timeSpans) {
            timeSpan.advertiseId = advertise.task_id
            DaoUtil.timeSpan.insert(timeSpan)
        }
        // insertOrReplace writes the modified old row back, keeping its primary key.
        DaoUtil.sanleAdvertise.insertOrReplace(old)
        return old
    }

    //清除容器内容
    private fun deleteContainer(task: String) {
        // The task payload is not read; the method calls DaoUtil.deleteAllNormalAdvertiseWeb and
        // then refreshes the player.
        DaoUtil.deleteAllNormalAdvertiseWeb()
        RefreshPlayer.refresh()
    }

    //添加容器
    private fun addContainer(task: String) {
        val container = gson.fromJson(task, Container::class.java)
        // Clearing the table before inserting leaves exactly the newly received container row
        // after this method.
        DaoUtil.containerDao.deleteAll()
        DaoUtil.containerDao.insert(container)
    }

    private fun downloadFile(url: String, pathName: String) {
        LogUtil.e("测试文件是否存在：$pathName ,是否存在 ${File(pathName).exists()}")
        // An existing file is treated as already downloaded, so the player is only refreshed. For
        // example, an unchanged media_url keeps its file, and updating such an entry triggers no
        // new download.
        when {
            File(pathName).exists() -> {
                LogUtil.e("本地存在，停止下载")
                RefreshPlayer.refresh()
            }
            else -> {
                LogUtil.e("本地不存在，开始下载")
                JoeyDownloadManager.getInstance()
                    .setHoldSpace(52428800)
                    .downloadSingle(url, pathName)
            }
        }
    }

    /**
     * Resolves a media file under filesDir/dir_program. The canonical-path check requires the
     * result to sit strictly inside that directory, so "../x" and "." both fail with
     * IllegalArgumentException. A null name fails earlier, when the File constructor throws.
     */
    private fun programFile(name: String?): File {
        val dir =
            File(TaxiApp.instance().filesDir, TaxiApp.instance().getString(R.string.dir_program))
        val file = File(dir, name)
        require(file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
            "invalid file name: $name"
        }
        return file
    }

    private fun downloadHaosheng(url: String, pathName: String) {
        JoeyDownloadManager.getInstance()
            .setHoldSpace(52428800)
            .downloadHaoSheng(url, pathName)
    }

    //更新普通条目
    private fun updateNormalAdvertise(task: String) {
        // Updates only an entry that already exists locally, and starts no download; an unknown
        // ad_id is ignored.
        val advertise = gson.fromJson(task, Advertise::class.java)
        advertise.belongTo = AdvertiseType.NORMAL.ordinal
        advertise.pathName = programFile(advertise.ad_id).path
        DaoUtil.advertises.find { it.ad_id == advertise.ad_id }?.let { updateAdvertise(it, advertise) }
    }

    //更新区域条目
    private fun updatePositionAdvertise(task: String) {
        // Same pattern for area entries: the local row must already exist, and no download or
        // refresh follows.
        val positionAdvertise = gson.fromJson(task, PositionAdvertise::class.java)
        positionAdvertise.belongTo = AdvertiseType.AREA.ordinal
        positionAdvertise.pathName = programFile(positionAdvertise.region_ad_id).path
        DaoUtil.positionAdvertises.find { it.region_ad_id == positionAdvertise.region_ad_id }
            ?.let { updatePositionAdvertise(it, positionAdvertise) }
    }

    /**
     * The stored row is looked up by the old ad_id. Its file is deleted only when media_url
     * changed, because pathName depends on ad_id and stays the same; removing the file is what
     * lets the later downloadFile fetch the new media. A missing row is only logged.
     */
    private fun updateAdvertise(oldAdvertiseWeb: Advertise, newAdvertiseWeb: Advertise) {
        val query = DaoUtil.advertise.queryBuilder().where(AdvertiseDao.Properties.Ad_id.eq(oldAdvertiseWeb.ad_id)).build()
        val advertise = query.unique()
        if (advertise != null) {
            // Example: if the URL changes from u1 to u2, the file is deleted and downloadFile
            // fetches u2 to the same path. If it stays u1, the file is kept and only the player is
            // refreshed.
            if (newAdvertiseWeb.media_url != oldAdvertiseWeb.media_url) {
                LogUtil.e("素材更新，url变化，删除旧文件")
                val f = File(advertise.pathName)
                if (f.exists()) {
                    f.delete()
                }
            } else {
                LogUtil.e("素材更新，url不变，不删除旧文件")
            }

            //更新无效时间段
            val oldTimeSpans = DaoUtil.timeSpan.queryBuilder()
                .where(TimeSpanDao.Properties.AdvertiseId.eq(advertise.ad_id)).list()
            oldTimeSpans.forEach {
                DaoUtil.timeSpan.delete(it)
            }
            val timeSpans = newAdvertiseWeb.time_Span
            for (timeSpan in timeSpans) {
                timeSpan.advertiseId = newAdvertiseWeb.ad_id
                DaoUtil.timeSpan.insert(timeSpan)
            }

            // Only url, path and media type are copied onto the stored row before it is written
            // back; other stored fields keep their values.
            advertise.media_url = newAdvertiseWeb.media_url
            advertise.pathName = newAdvertiseWeb.pathName
            advertise.media_type = newAdvertiseWeb.media_type
            DaoUtil.advertise.insertOrReplace(advertise)
            LogUtil.e("restructure", "修改素材成功")
        } else {
            LogUtil.e("restructure", "未找到更改素材")
        }
    }

    private fun updatePositionAdvertise(oldAdvertiseWeb: PositionAdvertise, newAdvertiseWeb: PositionAdvertise) {
        // Regions are deleted before the row lookup, so they are gone even when no stored row is
        // found and the method only logs.
        DaoUtil.region.queryBuilder().where(RegionsDao.Properties.RegionAdId.eq(oldAdvertiseWeb.region_ad_id))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
        val query = DaoUtil.positionAdvertise.queryBuilder()
            .where(PositionAdvertiseDao.Properties.Region_ad_id.eq(oldAdvertiseWeb.region_ad_id))
            .build()
        val advertise = query.unique()
        if (advertise != null) {
            // Unlike updateAdvertise, the file is deleted whether or not the URL changed, so the
            // following downloadFile always fetches the media again.
            val f = File(advertise.pathName)
            if (f.exists()) {
                f.delete()
            }

            //更新无效时间段
            val oldTimeSpans = DaoUtil.timeSpan.queryBuilder()
                .where(TimeSpanDao.Properties.AdvertiseId.eq(advertise.region_ad_id)).list()
            oldTimeSpans.forEach {
                DaoUtil.timeSpan.delete(it)
            }
            val timeSpans = newAdvertiseWeb.time_span
            for (timeSpan in timeSpans) {
                timeSpan.advertiseId = newAdvertiseWeb.region_ad_id
                DaoUtil.timeSpan.insert(timeSpan)
            }

            advertise.media_url = newAdvertiseWeb.media_url
            advertise.pathName = newAdvertiseWeb.pathName
            advertise.media_type = newAdvertiseWeb.media_type
            DaoUtil.positionAdvertise.insertOrReplace(advertise)

            val regions = newAdvertiseWeb.regions
            // The new regions are tagged with region_ad_id and written with insertOrReplace,
            // replacing the set deleted at the start of the method.
            for (region in regions) {
                region.regionAdId = newAdvertiseWeb.region_ad_id
                DaoUtil.region.insertOrReplace(region)
            }
            LogUtil.e("restructure", "修改素材成功")
        } else {
            LogUtil.e("restructure", "未找到更改素材")
        }
    }

}
