/*
 * Plays advertises into the given FrameLayout one after another and records each play as a
 * PlayLogger row, while also listening to GPS to store a location trail and to add or remove
 * region advertises. Each refreshAdvertise call re-posts playLiveData, which makes
 * advertiseLiveData fetch from Repository again. playAdvertise swaps the view, opens a logger and
 * schedules nextCheck on the handler. nextCheck then closes and stores that logger and calls
 * refreshAdvertise again, so playback loops until stopPlay or a null advertise. curLogger is
 * written both from the handler's thread and from the play calls, and nextCheck and saveLocation
 * take the same lock on the ViewModel.
 */
package cn.daldeno.taxiappkotlin.ui.play

import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import cn.daldeno.kurotool.util.DistanceUtil
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.kurotool.util.ThreadUtil
import cn.daldeno.taxiappkotlin.logic.Repository
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.dao.AdvertiseDao
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil
import cn.daldeno.taxiappkotlin.logic.dao.PositionAdvertiseDao
import cn.daldeno.taxiappkotlin.logic.enumType.CompanyType
import cn.daldeno.taxiappkotlin.logic.gps.GpsInformationListener
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.model.Container
import cn.daldeno.taxiappkotlin.logic.model.Location
import cn.daldeno.taxiappkotlin.logic.model.PlayLogger
import cn.daldeno.taxiappkotlin.logic.model.PositionAdvertise
import cn.daldeno.taxiappkotlin.logic.model.Regions
import cn.daldeno.taxiappkotlin.play.PlayerStatus
import cn.daldeno.taxiappkotlin.play.RefreshPlayer
import cn.daldeno.taxiappkotlin.ui.advertise.AdvertiseType
import kotlin.Result

/**
 * Takes the target FrameLayout directly, so every view change in playAdvertise and stopPlay must
 * run on the thread that owns that layout.
 */
class PlayViewModel(val lifecycle: Lifecycle, private val fl_play: FrameLayout) : ViewModel(), GpsInformationListener {
    val TAG = "PlayViewModel"

    /**
     * Its value is never set to anything new; posting the current value, even when it is null,
     * still counts as a change and re-runs the switchMap below.
     */
    private val playLiveData = MutableLiveData<Any>()

    //当前正在播放的广告
    private var curAdvertise: Advertise? = null

    //当前广告的播放记录
    private var curLogger: PlayLogger? = null


    /**
     * Last stored fix; saveLocation uses it as the base for the next point's distance and elapse.
     */
    private var curLocation:Location?=null

    // 当前播放的状态
    private var status = PlayerStatus.STOP

    //当前广告播放结束后的下一个任务
    private val nextCheck = Runnable {
        // Duration is wall time since the logger was created, so a 15000 ms ad that fires on time
        // stores about 15000; putLogger clears curLogger before refreshAdvertise asks for the next
        // ad.
        LogUtil.e("进入nextCheck")
        synchronized(this@PlayViewModel) {
            if (curLogger != null) {
                val end = System.currentTimeMillis()
                curLogger?.duration = end - curLogger!!.created_at
                putLogger()
                refreshAdvertise()
            } else {
                LogUtil.e("nextCheck curLogger等于空")
                Repository.updatePlayerUI(AdvertiseType.IDLE, PlayerStatus.START)
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the creating thread, so nextCheck runs there
     * and the ViewModel must be built on a looper thread.
     */
    private val handler: Handler = Handler()

    /** A pending timer would play on for a screen that is gone. */
    override fun onCleared() {
        handler.removeCallbacks(nextCheck)
    }

    val advertiseList = arrayListOf<Advertise>()
    /**
     * Each post to playLiveData swaps in a fresh Repository.getAdvertise() source and drops the
     * previous one, so only the latest fetch reaches observers.
     */
    val advertiseLiveData: LiveData<Result<Advertise>> = Transformations.switchMap(playLiveData) {
        Repository.getAdvertise()
    }

    fun refreshAdvertise() {
        LogUtil.e("刷新播放界面，开始播放")
        playLiveData.postValue(playLiveData.value)
    }

    fun refresh() {
        Repository.refreshCircularList()
    }

    /**
     * initPlayLogger only builds a logger when curLogger is null; playAdvertise clears it first
     * through putLogger, so each play gets its own record.
     */
    fun setCurAdvertise(advertise: Advertise) {
        this.curAdvertise = advertise
        initPlayLogger(advertise)
    }


    fun playAdvertise(advertise: Advertise?) {
        if (advertise != null) {
            // A refresh may come while one is playing: its timer goes, and its play is stored as
            // far as it was shown.
            handler.removeCallbacks(nextCheck)
            // putLogger also nulls curLogger, which is what lets setCurAdvertise open a new logger
            // below.
            curLogger?.let { it.duration = System.currentTimeMillis() - it.created_at; putLogger() }
            val startTime = System.currentTimeMillis()
            fl_play.removeAllViews()
            fl_play.addView(fl_play.createView(fl_play.context, advertise, 0))
            LogUtil.e("切换节目用时：${System.currentTimeMillis() - startTime}")
            LogUtil.e("播放素材更新 id = ${advertise.autoId} 是否在主线程${isMainThread()}")
            setCurAdvertise(advertise)
            val company = Settings.company
            // DORDADOR uses its own timer rule, while SANLE and HAOSHENG share the Sanle one; for
            // any other company no timer is set, so the advertise stays on screen until the next
            // playAdvertise or stopPlay.
            when {
                company == CompanyType.DORDADOR.name -> {
                    checkIsStartTimerByDordador()
                }
                company == CompanyType.SANLE.name -> {
                    checkIsStartTimerBySanle()
                }
                company == CompanyType.HAOSHENG.name -> {
                    checkIsStartTimerBySanle()
                }
            }
        } else {
            LogUtil.e("收到的广告为空停止播放")
            stopPlay()
        }
    }

    /**
     * Drops the current logger without storing it, so a play cut short here leaves no record,
     * unlike a play replaced in playAdvertise.
     */
    fun stopPlay(){
        fl_play.removeAllViews()
        handler.removeCallbacks(nextCheck)
        curAdvertise = null
        curLogger = null
        LogUtil.e("停止播放")
    }


    /**
     * 西汛的播放判断
     */
    private fun checkIsStartTimerByDordador() {
        if (curLogger != null) {
            this.status = PlayerStatus.START
            LogUtil.e("checkIsStartTimer ThreadId: ${Thread.currentThread().id} ,curAdvertise:$curAdvertise ,curlogger: $curLogger")
            // The delay is the time left: the ad duration minus what the logger has already
            // counted, e.g. 15000 and 4000 give 11000 ms; a null advertise or duration throws
            // here.
            handler.postDelayed(nextCheck, curAdvertise?.duration?.toLong()!! - curLogger!!.duration)
        }
    }

    /**
     * 三乐的播放判断
     */
    private fun checkIsStartTimerBySanle() {
        if (curLogger != null) {
            Repository.getPlayCircularList()
            this.status = PlayerStatus.START
            // The full ad duration in ms is the delay, whatever the logger has counted; a null
            // advertise or duration throws.
            val duration = curAdvertise?.duration?.toLong()!!
            LogUtil.e("设置下一个任务 duration:" + duration + " ThreadId: ${Thread.currentThread().id} ,curAdvertise:$curAdvertise ,curlogger: $curLogger")
            // Cancels any pending nextCheck before scheduling so that two quick playAdvertise
            // calls leave only one timer.
            handler.removeCallbacks(nextCheck)
            handler.postDelayed(nextCheck, duration)
        } else {
            LogUtil.e("设置下一个任务时curLogger为空")
        }
    }

    /**
     * 更新播放记录
     */
    private fun putLogger() {
        // curLogger is cleared even when nothing was stored, so after this call a new play always
        // starts a new record.
        if (curLogger != null) {
            LogUtil.e("TID: " + Thread.currentThread().id + ", insert normal play logger")
            curLogger?.end_play_ts = System.currentTimeMillis()
            DaoUtil.playLoggerDao.insert(curLogger)
        }
        curLogger = null
    }

    /**
     * 初始化播放记录
     */
    private fun initPlayLogger(advertise: Advertise) {
        if (curLogger == null) {
            // Only the first stored container is used; with an empty table ad_container_id stays
            // null.
            val containers = DaoUtil.containerDao.loadAll()
            var container: Container? = null
            if (containers.isNotEmpty()) {
                container = containers[0]
            }
            curLogger = PlayLogger().apply {
                this.ad_id = advertise.ad_id
                this.ad_type = advertise.belongTo
                this.begin_play_ts = System.currentTimeMillis()
                this.created_at = System.currentTimeMillis()
                this.media_url = advertise.media_url
                // region_id is copied only for AREA advertises, so other kinds store no region.
                if (advertise.belongTo == AdvertiseType.AREA.ordinal) {
                    this.region_id = advertise.region_id
                }
                this.ad_container_id = container?.ad_container_id
            }
            LogUtil.e("初始化curLogger")
        } else {
            LogUtil.e("初始化curLogger不等于空")
        }
    }

    override fun onLocationChanged(
        longitude: Double,
        latitude: Double,
        bearing: Float,
        speed: Float,
    ) {
        // Each fix is handled on a pool thread, so database work stays off the caller's thread,
        // and two fixes can run at the same time.
        ThreadUtil.executeByPool(Runnable {
            LogUtil.i("当前坐标 latitude:${latitude},longitude: ${longitude}","location")
            saveLocation(longitude,latitude,bearing,speed)
            // For SANLE the location is still saved; only the region-advertise handling below is
            // skipped.
            if (Settings.company == CompanyType.SANLE.name) {//如果是三乐则返回
                return@Runnable
            }
            // Each region is handled on its own: inside its radius, its advertise is added once;
            // outside, it is deleted if present.
            val regions = DaoUtil.region.loadAll()
            for (region in regions) {
                LogUtil.i("当前两点间距离:${DistanceUtil.getDistance(region.lat, region.lng, latitude, longitude)}")
                if (DistanceUtil.inRadius(
                        latA = region.lat,
                        lngA = region.lng,
                        latB = latitude,
                        lngB = longitude,
                        radius = region.radius
                    )
                ) {
                    LogUtil.i("进圈 regionId: ${region.id}")
                    // A region counts as handled when an advertise with ad_id equal to its
                    // regionAdId exists, which matches the ad_id that setAdvertiseByPosition
                    // writes.
                    if (isHavePositionAdvertise(region)) {
                        LogUtil.i("进圈但已经存在广告，不再添加")
                        continue
                    }
                    // unique() expects at most one position advertise per region advertise id; a
                    // region without one adds nothing.
                    val positionAdvertise = DaoUtil.positionAdvertise.queryBuilder()
                        .where(PositionAdvertiseDao.Properties.Region_ad_id.eq(region.regionAdId)).unique() ?: continue

                    // The new row reuses the PositionAdvertise id, so the advertise and its source
                    // share one id.
                    val regionAdvertise = setAdvertiseByPosition(positionAdvertise, region.id)
                    DaoUtil.advertise.insert(regionAdvertise)
                    //通知player更新
                    RefreshPlayer.refresh()
                } else {
                    LogUtil.i("没进圈 regionId: ${region.id}")
                    //如果当前广告存在则删除
                    if (isHavePositionAdvertise(region)) {
                        // Looked up by the same regionAdId key that isHavePositionAdvertise just
                        // matched, so the row exists here unless another thread removed it.
                        val oldAdvertise = DaoUtil.advertise.queryBuilder()
                            .where(AdvertiseDao.Properties.Ad_id.eq(region.regionAdId)).unique()
                        DaoUtil.advertise.delete(oldAdvertise)
                        //通知player更新
                        RefreshPlayer.refresh()
                    }
                }
            }

        })
    }


    /**
     * Locked because pool threads from onLocationChanged can reach this at once and would both
     * read and replace curLocation.
     */
    private fun saveLocation(longitude: Double, latitude: Double, bearing: Float, speed: Float) {
        synchronized(this) {
            // The first fix has no earlier point, so it is stored with distance 0 and elapse 0.
            if (curLocation == null) {
                LogUtil.i("当前curLocation == null","curLocation")
                val location = Location()
                location.timestamp = System.currentTimeMillis()
                location.longitude = longitude
                location.latitude = latitude
                location.bearing = bearing
                location.speed = speed
                location.distance = 0.0f
                location.elapse = 0L
                DaoUtil.locationDao.insert(location)
                curLocation = location
            } else {
                // Exact double comparison: any change in either coordinate, however small, is
                // stored as a new point.
                if (curLocation?.longitude == longitude && curLocation?.latitude == latitude) {
                    //相等就不保存
                } else {
                    LogUtil.i("当前位置不相等${curLocation},当前longitude =$longitude,latitude =$latitude","curLocation")
                    val location = Location()
                    location.timestamp = System.currentTimeMillis()
                    location.longitude = longitude
                    location.latitude = latitude
                    location.bearing = bearing
                    location.speed = speed
                    //计算距离
                    val fs = FloatArray(1)
                    // distanceBetween writes the distance in meters from the previous stored point
                    // into fs[0].
                    android.location.Location.distanceBetween(
                        curLocation?.latitude!!,
                        curLocation?.longitude!!,
                        latitude,
                        longitude,
                        fs
                    )
                    location.distance = fs[0]
                    // Elapse is ms since the previous stored point, e.g. stored at 1000 and now
                    // 6000 gives 5000.
                    location.elapse = location.timestamp - curLocation?.timestamp!!
                    DaoUtil.locationDao.insert(location)
                    curLocation = location
                }
            }
        }
    }



    /**
     * Speed events are not acted on; speed is stored only through onLocationChanged.
     */
    override fun onSpeedChanged(speed: Float) {
    }

    override fun onSpeedStop(stop: Boolean) {
    }

    // 是否已经存在广告位广告
    private fun isHavePositionAdvertise(region: Regions): Boolean {
        // Null from unique() means no advertise carries this region's regionAdId yet.
        return DaoUtil.advertise.queryBuilder()
            .where(AdvertiseDao.Properties.Ad_id.eq(region.regionAdId)).unique() != null
    }

    // 将属性从PositionAdvertise->Advertise
    private fun setAdvertiseByPosition(
        positionAdvertise: PositionAdvertise,
        regionId: String,
    ): Advertise {

        LogUtil.e("setAdvertiseByPosition")

        // Maps a region's PositionAdvertise to a playable Advertise, with region_ad_id becoming
        // ad_id so the presence and delete checks above can find it.
        val advertise = Advertise()
        advertise.id = positionAdvertise.id
        advertise.media_url = positionAdvertise.media_url
        advertise.media_type = positionAdvertise.media_type
        advertise.belongTo = positionAdvertise.belongTo
        advertise.ad_id = positionAdvertise.region_ad_id
        advertise.pathName = positionAdvertise.pathName
        advertise.duration = positionAdvertise.duration
        advertise.region_id = regionId
        return advertise
    }
}
