package cn.daldeno.taxiappkotlin.logic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.daldeno.kurotool.datastructure.CircularList
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.task.BlockQueueTask
import cn.daldeno.taxiappkotlin.logic.task.SyncTimerTask
import cn.daldeno.taxiappkotlin.play.ChangeStatus
import cn.daldeno.taxiappkotlin.play.PlayerStatus
import cn.daldeno.taxiappkotlin.play.RefreshPlayer
import cn.daldeno.taxiappkotlin.ui.advertise.AdvertiseType
import cn.daldeno.taxiappkotlin.ui.play.PlayViewModel
import cn.daldeno.taxiappkotlin.ui.play.isAllowPlay
import cn.daldeno.taxiappkotlin.util.SyncUtil
import java.util.Timer

/**
 * Where the player gets its advertises: the stored list, gone round in turn, and the refresh tokens that
 * make the player ask again.
 */
object Repository {
    /**
     * The list is swapped whole on refresh. Readers copy the reference once, so a single call sees
     * a single list.
     */
    @Volatile
    private var playCircularList = CircularList<Advertise>()
    private var playViewModel: PlayViewModel? = null
    private var refreshTask: BlockQueueTask<Any>? = null
    /**
     * Daemon timer, so a pending sync does not keep the process alive.
     */
    private val timer = Timer(true)
    private var syncTimerTask: SyncTimerTask? = null

    /** The ad_id of the advertise given last; the next one is looked for after it. */
    private var lastAdId: String? = null

    /** The last level and status that the player was asked to change to. */
    var changeStatus: ChangeStatus? = null
        private set

    fun refreshCircularList() {
        playCircularList = CircularList(DaoUtil.advertises)
    }

    fun getPlayCircularList(): CircularList<Advertise> = playCircularList

    /** Each refresh token reloads the list and asks the view model for the next advertise. */
    fun initLastThread(playViewModel: PlayViewModel) {
        this.playViewModel = playViewModel
        // The earlier task is stopped before a new one starts, so repeated calls do not stack up
        // consumers of the tokens.
        refreshTask?.stop()
        refreshTask = object : BlockQueueTask<Any>(RefreshPlayer.getContainer(), 0) {
            override fun execOnReceiveItem(item: Any) {
                refreshCircularList()
                this@Repository.playViewModel?.refreshAdvertise()
            }
        }.apply { start() }
    }

    /** Schedules the next synchronised refresh of the player, replacing one scheduled before. */
    fun initRefreshPlayerList() {
        syncTimerTask?.cancel()
        // Nothing is scheduled until initLastThread has given a view model.
        val viewModel = playViewModel ?: return
        // A fresh task each time, because a TimerTask cannot be scheduled twice.
        syncTimerTask = SyncTimerTask(viewModel).also { timer.schedule(it, SyncUtil.getSyncTime(playCircularList)) }
    }

    /** The next advertise, in turn from the last one given, that may play now; a failure when none may. */
    fun getAdvertise(): LiveData<Result<Advertise>> {
        // One read of the volatile list, so a refresh mid-search cannot change the list being
        // walked.
        val list = playCircularList
        // The search starts one past the last advertise given, so that one comes round again only
        // after the others.
        val start = list.indexOf { it.ad_id == lastAdId } + 1
        // Each of size() positions is tried once. An empty list goes straight to the failure.
        for (i in 0 until list.size()) {
            val advertise = list.getItem(start + i)
            if (advertise.isAllowPlay()) {
                lastAdId = advertise.ad_id
                return MutableLiveData(Result.success(advertise))
            }
        }
        LogUtil.e("没有可以播放的广告")
        return MutableLiveData(Result.failure(NoSuchElementException("no advertise may play now")))
    }

    fun updatePlayerUI(level: AdvertiseType, status: PlayerStatus) {
        // Stored before the refresh so that whoever takes the token reads the new status.
        changeStatus = ChangeStatus(level, status)
        RefreshPlayer.refresh()
    }
}
