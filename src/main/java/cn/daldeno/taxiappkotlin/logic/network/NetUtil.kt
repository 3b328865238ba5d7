package cn.daldeno.taxiappkotlin.logic.network

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {
    /**
     * The kind of the active connection: none, mobile or Wi-Fi (any other connected kind counts as mobile).
     */
    fun getNetWorkState(context: Context): NetworkType {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no active network, which counts as NETWORK_NONE.
        val info = manager.activeNetworkInfo
        return when {
            // A network that is still connecting is not yet connected, so it also counts as none.
            info == null || !info.isConnected -> NetworkType.NETWORK_NONE
            info.type == ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI
            else -> NetworkType.NETWORK_MOBILE
        }
    }
}
