/*
 * Callback interface with one no-argument notification method, busInfoDownLoaded.
 */
package cn.daldeno.taxiappkotlin.logic.network

interface BusInfoDownLoadCallback {
    fun busInfoDownLoaded()
}
