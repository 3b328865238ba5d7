/*
 * Three connectivity states that NetworkReceiver switches on after asking NetUtil.
 */
package cn.daldeno.taxiappkotlin.logic.network

enum class NetworkType {
    NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI
}
