/*
 * Starts a fleet server and points the app's base URL at it, then builds the play activity under
 * Robolectric. It checks what start-up leaves behind: the crash handler, the play frame, the
 * network and bus receivers, and an observer on the advertise live data. It then pumps the main
 * looper until the server has recorded a registration request, and checks that request's path.
 */
package cn.daldeno.taxiappkotlin

import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.exception.CrashHandler
import cn.daldeno.taxiappkotlin.logic.network.NetworkReceiver
import cn.daldeno.taxiappkotlin.ui.broadcaskReceiver.BusReceiver
import cn.daldeno.taxiappkotlin.ui.play.PlayActivity
import cn.daldeno.taxiappkotlin.ui.play.PlayViewModel
import fleetserver.FleetServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appAndPlayerComeUpAndAskForRegistration() {
        val server = FleetServer().start()
        // The base URL is set before the activity is built, so the registration that start-up
        // sends reaches this server.
        Settings.taxiBaseUrl = server.baseUrl
        val activity = Robolectric.buildActivity(PlayActivity::class.java).setup().get()

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        assertTrue(activity.findViewById<FrameLayout>(R.id.fl_play) != null)
        val receivers = shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.map { it.broadcastReceiver }
        assertTrue(receivers.any { it is NetworkReceiver } && receivers.any { it is BusReceiver })
        val viewModel = ViewModelProvider(activity).get(PlayViewModel::class.java)
        assertTrue(viewModel.advertiseLiveData.hasObservers())

        // Polls for up to 10 s, both idling the main looper and sleeping for real, because the
        // request can be sent from another thread. If nothing arrived in time, first() throws
        // NoSuchElementException.
        val end = System.currentTimeMillis() + 10_000
        while (server.registrations.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("/v1/cms/taxi/register", server.registrations.first().path)
        server.shutdown()
    }
}
