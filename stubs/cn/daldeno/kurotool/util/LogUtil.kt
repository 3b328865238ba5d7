// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: logs to Android's log
// and to standard output, from the level set with setShowLevel up.
package cn.daldeno.kurotool.util

import android.util.Log

object LogUtil {
    private const val TAG = "TaxiApp"
    private var showLevel = LogLevel.V

    fun setShowLevel(level: LogLevel) {
        showLevel = level
    }

    fun v(msg: String, tag: String = TAG) = log(LogLevel.V, tag, msg)

    fun i(msg: String, tag: String = TAG) = log(LogLevel.I, tag, msg)

    fun e(msg: String, tag: String = TAG) = log(LogLevel.E, tag, msg)

    private fun log(level: LogLevel, tag: String, msg: String) {
        if (level < showLevel) return
        when (level) {
            LogLevel.V -> Log.v(tag, msg)
            LogLevel.I -> Log.i(tag, msg)
            else -> Log.e(tag, msg)
        }
        println("$level/$tag: $msg")
    }
}
