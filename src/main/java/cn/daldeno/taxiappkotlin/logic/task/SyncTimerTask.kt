/*
 * On each timer tick, logs a start message and refreshes advertisements through the PlayViewModel.
 */
package cn.daldeno.taxiappkotlin.logic.task

import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.ui.play.PlayViewModel

import java.util.TimerTask

class SyncTimerTask(val playViewModel: PlayViewModel) : TimerTask() {

    override fun run() {
        // Runs of this same instance happen one at a time.
        synchronized(this) {
            LogUtil.e("同步任务开始")
            playViewModel.refreshAdvertise()
        }
    }
}
