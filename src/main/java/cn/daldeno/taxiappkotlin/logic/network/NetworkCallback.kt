/*
 * Two-method callback that NetworkReceiver drives when connectivity becomes available or lost.
 */
package cn.daldeno.taxiappkotlin.logic.network

/**
 * 网络改变自定义接口回调
 */
interface NetworkCallback {
    fun onAvailable()

    fun onLost()
}
