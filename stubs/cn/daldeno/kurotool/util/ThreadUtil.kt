// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: a shared thread pool.
package cn.daldeno.kurotool.util

import java.util.concurrent.Executors

object ThreadUtil {
    private val pool = Executors.newCachedThreadPool()

    fun executeByPool(runnable: Runnable) {
        pool.execute(runnable)
    }
}
