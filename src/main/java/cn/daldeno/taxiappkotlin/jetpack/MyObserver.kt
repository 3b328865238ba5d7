/*
 * Logs, under the tag MyObserver, each lifecycle event it receives together with the current state
 * of the lifecycle passed to its constructor.
 */
package cn.daldeno.taxiappkotlin.jetpack

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.daldeno.kurotool.util.LogUtil

/**
 * Logs the activity's lifecycle events.
 */
class MyObserver(val lifecycle: Lifecycle) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        LogUtil.i("生命周期 $event, 当前状态 ${lifecycle.currentState}", "MyObserver")
    }
}
