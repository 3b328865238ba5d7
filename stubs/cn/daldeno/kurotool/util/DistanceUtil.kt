// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: great-circle distances.
package cn.daldeno.kurotool.util

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object DistanceUtil {
    private const val EARTH_RADIUS = 6371008.8 // metres

    /** Metres between two points given in degrees (haversine). */
    fun getDistance(latA: Double, lngA: Double, latB: Double, lngB: Double): Double {
        val dLat = Math.toRadians(latB - latA)
        val dLng = Math.toRadians(lngB - lngA)
        val h = sin(dLat / 2).pow(2) +
            cos(Math.toRadians(latA)) * cos(Math.toRadians(latB)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS * asin(sqrt(h))
    }

    fun inRadius(latA: Double, lngA: Double, latB: Double, lngB: Double, radius: Double): Boolean =
        getDistance(latA, lngA, latB, lngB) <= radius
}
