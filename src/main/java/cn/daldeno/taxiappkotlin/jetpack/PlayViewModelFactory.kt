/*
 * A ViewModelProvider factory that builds PlayViewModel from a lifecycle and a frame layout. It
 * ignores the requested class, so a request for any other view model still gets a PlayViewModel
 * and fails with ClassCastException where the caller uses it.
 */
package cn.daldeno.taxiappkotlin.jetpack

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.daldeno.taxiappkotlin.ui.play.PlayViewModel

/**
 * Makes the PlayViewModel that shows advertises in the activity's fl_play.
 */
class PlayViewModelFactory(private val lifecycle: Lifecycle, private val frameLayout: FrameLayout) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PlayViewModel(lifecycle, frameLayout) as T
}
