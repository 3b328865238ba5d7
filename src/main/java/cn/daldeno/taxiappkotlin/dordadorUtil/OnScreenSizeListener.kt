/*
 * A callback that takes a width and height, for code that reports a change of screen size.
 */
package cn.daldeno.taxiappkotlin.dordadorUtil

interface OnScreenSizeListener {
    fun onSizeChanged(width: Int, height: Int)
}
