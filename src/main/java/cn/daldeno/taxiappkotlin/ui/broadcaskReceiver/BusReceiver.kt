/*
 * Receives one IO-state broadcast action, reads its integer signal and forwards it to the callback
 * set via setCallback; without one, signals are only logged.
 */
package cn.daldeno.taxiappkotlin.ui.broadcaskReceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.daldeno.kurotool.util.LogUtil

class BusReceiver : BroadcastReceiver() {
    private var busCallback: BusCallback? = null

    fun setCallback(busCallback: BusCallback) {
        this.busCallback = busCallback
    }

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        if (intent != null && intent.action == "dordador.intent.action.IOStateHS") {
            // A missing extra defaults to 0, so it is handled as the normal state.
            val signal = intent.getIntExtra("signalState", 0)
            LogUtil.i("收到bus信号 ：${signal}")
            // Values outside 0 to 3 match no branch and trigger no callback.
            when (signal) {
                0 -> {
                    busCallback?.normalBus()
                }

                1 -> {
                    busCallback?.turnLeft()
                }

                2 -> {
                    busCallback?.turnRight()
                }

                3 -> {
                    busCallback?.turnStop()
                }
            }
        }
    }
}
