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

    /**
     * Runs once on first access to DaoUtil, so TaxiApp.instance() must already be set up by then;
     * the writable database is opened here and kept for the process.
     */
    init {
        //获取最新版本的数据库
        DB_NAME = "taxi-app-database.db"
        helperDaoDB = HelperDaoDB(TaxiApp.instance(), DB_NAME, null)
        db = helperDaoDB.writableDatabase
        daoMaster = DaoMaster(db)
        daoSession = daoMaster.newSession()
    }

    fun getPlayLoggerDao(): PlayLoggerDao {
        // Each call builds a fresh session from the shared daoMaster, so sessions opened by
        // separate calls do not share one identity cache; the shared daoSession property is not
        // used here.
        val daoSession: DaoSession = daoMaster.newSession()
        val playLoggerDao: PlayLoggerDao = daoSession.playLoggerDao
        return playLoggerDao
    }

    fun getAdvertise(): AdvertiseDao {
        val daoSession: DaoSession = daoMaster.newSession()
        val advertiseDao: AdvertiseDao = daoSession.advertiseDao
        return advertiseDao
    }

    fun getLocationDao(): LocationDao {
        val daoSession: DaoSession = daoMaster.newSession()
        val locationDao: LocationDao = daoSession.locationDao
        return locationDao
    }

    /**
     * Loads every row into memory; an empty table gives an empty list.
     */
    fun getLocations(): List<Location> = getLocationDao().loadAll()

    fun getAdvertises(): List<Advertise> = daoMaster.newSession().advertiseDao.loadAll()

    fun getSanleAdvertises(): List<SanleAdvertise> = daoMaster.newSession().sanleAdvertiseDao.loadAll()

    fun getSanleAdvertise(): SanleAdvertiseDao = daoMaster.newSession().sanleAdvertiseDao

    fun getPositionAdvertise(): PositionAdvertiseDao = daoMaster.newSession().positionAdvertiseDao

    fun getTimeSpan(): TimeSpanDao = daoMaster.newSession().timeSpanDao

    fun getPositionAdvertises(): List<PositionAdvertise> = daoMaster.newSession().positionAdvertiseDao.loadAll()

    fun getRegion(): RegionsDao = daoMaster.newSession().regionsDao

    fun getPlayLoggers(): List<PlayLogger> = daoMaster.newSession().playLoggerDao.loadAll()

    fun getContainerDao(): ContainerDao = daoMaster.newSession().containerDao

    /**
     * Only rows whose BelongTo equals the NORMAL ordinal are removed, so reordering AdvertiseType
     * would change which stored rows match.
     */
    fun deleteAllNormalAdvertiseWeb() {
        val log = getAdvertise().queryBuilder().where(
                AdvertiseDao.Properties.BelongTo.eq(AdvertiseType.NORMAL.ordinal)).list()
        log.forEach {
            // A row with no pathName, or whose file is already gone, is still deleted from the
            // table.
            if (it.pathName != null) {
                val f = File(it.pathName)
                if (f.exists()) {
                    f.delete()
                }
            }
            getAdvertise().delete(it)
        }

    }
}
