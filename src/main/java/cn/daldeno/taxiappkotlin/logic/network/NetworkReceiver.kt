/*
 * Broadcast receiver that turns connectivity-change broadcasts into NetworkCallback calls. It
 * classifies the current network with NetUtil, then maps mobile or Wi-Fi to onAvailable and no
 * network to onLost.
 */
package cn.daldeno.taxiappkotlin.logic.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import cn.daldeno.kurotool.util.LogUtil

class NetworkReceiver : BroadcastReceiver() {

    /**
     * Stays null until setCallback is called; until then broadcasts are logged but reach no
     * listener.
     */
    private var networkCallback: NetworkCallback? = null

    fun setCallback(networkCallback: NetworkCallback) {
        this.networkCallback = networkCallback
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            LogUtil.e("网络发生变化")
            when (NetUtil.getNetWorkState(context!!)) {
                NetworkType.NETWORK_MOBILE -> networkCallback?.onAvailable()
                NetworkType.NETWORK_NONE -> networkCallback?.onLost()
                NetworkType.NETWORK_WIFI -> networkCallback?.onAvailable()
            }
        }
    }
}
