/*
 * Callback contract through which GPS updates deliver position, bearing, speed and stop flags.
 */
package cn.daldeno.taxiappkotlin.logic.gps

interface GpsInformationListener {

    fun onLocationChanged(longitude: Double, latitude: Double, bearing: Float, speed: Float)

    fun onSpeedChanged(speed: Float)

    fun onSpeedStop(stop: Boolean)
}
