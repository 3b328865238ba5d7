/*
 * Singleton that opens the app's greenDAO SQLite database on first use: the init block builds
 * HelperDaoDB, opens it writable, wraps it in a DaoMaster and makes a session. Every DAO getter
 * and list getter calls newSession() again on each access, so separate calls do not share session
 * state.
 */
package cn.daldeno.taxiappkotlin.logic.dao

import android.database.sqlite.SQLiteDatabase
import cn.daldeno.taxiappkotlin.TaxiApp
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.model.Location
import cn.daldeno.taxiappkotlin.logic.model.PlayLogger
import cn.daldeno.taxiappkotlin.logic.model.PositionAdvertise
import cn.daldeno.taxiappkotlin.logic.model.SanleAdvertise
import cn.daldeno.taxiappkotlin.ui.advertise.AdvertiseType
import java.io.File

object DaoUtil {
    var DB_NAME = "taxi-app-database.db"
        private set

    //获取DB helper
    val helperDaoDB: HelperDaoDB
    //获取可写的db
    val db: SQLiteDatabase

    val daoMaster: DaoMaster
    val daoSession: DaoSession

    init {
        //获取最新版本的数据库
        DB_NAME = "taxi-app-database.db"
        // TaxiApp.instance() must already return the application, so DaoUtil must not be touched
        // before the application object exists.
        helperDaoDB = HelperDaoDB(TaxiApp.instance(), DB_NAME, null)
        db = helperDaoDB.writableDatabase
        daoMaster = DaoMaster(db)
        daoSession = daoMaster.newSession()
    }

    val playLoggerDao: PlayLoggerDao get() = daoMaster.newSession().playLoggerDao

    val advertise: AdvertiseDao get() = daoMaster.newSession().advertiseDao

    val locationDao: LocationDao get() = daoMaster.newSession().locationDao

    val locations: List<Location> get() = locationDao.loadAll()

    val advertises: List<Advertise> get() = daoMaster.newSession().advertiseDao.loadAll()

    val sanleAdvertises: List<SanleAdvertise> get() = daoMaster.newSession().sanleAdvertiseDao.loadAll()

    val sanleAdvertise: SanleAdvertiseDao get() = daoMaster.newSession().sanleAdvertiseDao

    val positionAdvertise: PositionAdvertiseDao get() = daoMaster.newSession().positionAdvertiseDao

    val timeSpan: TimeSpanDao get() = daoMaster.newSession().timeSpanDao

    val positionAdvertises: List<PositionAdvertise> get() = daoMaster.newSession().positionAdvertiseDao.loadAll()

    val region: RegionsDao get() = daoMaster.newSession().regionsDao

    val playLoggers: List<PlayLogger> get() = daoMaster.newSession().playLoggerDao.loadAll()

    val containerDao: ContainerDao get() = daoMaster.newSession().containerDao

    /**
     * Loads every ad whose BelongTo equals the ordinal of AdvertiseType.NORMAL, deletes the file
     * at its pathName when that file exists, then deletes the row, which goes even when there is
     * no file.
     */
    fun deleteAllNormalAdvertiseWeb() {
        val normalAdvertises = advertise.queryBuilder().where(
                AdvertiseDao.Properties.BelongTo.eq(AdvertiseType.NORMAL.ordinal)).list()
        normalAdvertises.forEach {
            if (it.pathName != null) {
                val f = File(it.pathName)
                if (f.exists()) {
                    f.delete()
                }
            }
            advertise.delete(it)
        }

    }
}
