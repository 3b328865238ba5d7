/*
 * Contract for reacting to the four signal states BusReceiver decodes.
 */
package cn.daldeno.taxiappkotlin.ui.broadcaskReceiver

interface BusCallback {
    fun turnLeft()
    fun turnRight()
    fun turnStop()
    fun normalBus()
}
