/*
 * Robolectric tests of three app-wide behaviours: the play view reacting to network changes, crash
 * recording with hand-off to the previous handler, and skipping downloads when free space is
 * short. Tests set shared state such as Settings, the DaoUtil tables and the default
 * uncaught-exception handler directly, and wait on asynchronous work with waitFor.
 */
package cn.daldeno.taxiappkotlin

import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.net.NetworkInfo
import android.os.Looper
import android.widget.FrameLayout
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil
import cn.daldeno.taxiappkotlin.logic.exception.CrashHandler
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.model.TimeSpan
import cn.daldeno.taxiappkotlin.logic.network.JoeyDownloadManager
import cn.daldeno.taxiappkotlin.ui.play.PlayActivity
import com.orhanobut.logger.LogAdapter
import com.orhanobut.logger.Logger
import fleetserver.FleetServer
import launcher.PlayerHost
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AppHelpersTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Re-checks cond every 20 ms while idling the main looper so posted work runs, and stops at
     * the deadline; the last check is returned, so a condition met right at timeout still passes.
     */
    private fun waitFor(millis: Long = 10_000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return cond()
    }

    /** Sets the active network (Wi-Fi or none) and tells the receivers. */
    private fun network(wifi: Boolean) {
        // A null active network is what makes the app see no connection; the broadcast and the
        // idle that follow let registered receivers run before this returns.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            if (wifi) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
        app.sendBroadcast(Intent(CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun networkBackRefreshesPlayAndLossStopsItOnlyForSanle() {
        val server = FleetServer().start()
        Settings.taxiBaseUrl = server.baseUrl
        Settings.company = "SANLE"
        // Emptying both tables first means the one ad inserted below is the only thing that can be
        // played.
        DaoUtil.advertise.deleteAll()
        DaoUtil.timeSpan.deleteAll()
        network(false)
        val play = Robolectric.buildActivity(PlayActivity::class.java).setup().get().findViewById<FrameLayout>(R.id.fl_play)
        val file = File(app.filesDir, "t.txt").apply { writeText("t") }
        DaoUtil.advertise.insert(Advertise(null, "i", "n1", 1, 3, "t.txt", file.path, "600000", null))
        // The span links to the ad through the shared id "n1" and its daily window covers the
        // whole day.
        DaoUtil.timeSpan.insert(TimeSpan(null, "n1", 0, 4102444800000, "00:00:00", "23:59:59"))
        // Expected false: with no network nothing may be added to fl_play within 1.5 seconds.
        assertFalse(waitFor(1500) { play.childCount > 0 })

        network(true)
        assertTrue(waitFor { play.childCount == 1 })
        network(false)
        // Checked without waiting, so for SANLE the view must already be cleared when network()
        // returns.
        assertEquals(0, play.childCount)

        Settings.company = "DORDADOR"
        network(true)
        assertTrue(waitFor { play.childCount == 1 })
        network(false)
        // With DORDADOR, losing the network leaves the playing view in place.
        assertEquals(1, play.childCount)
        server.shutdown()
    }

    @Test
    fun crashIsRecordedWithTheCardIdAndPassedOn() {
        val passed = CopyOnWriteArrayList<Throwable>()
        // Installed before init, so CrashHandler keeps it as the handler to pass on to, and passed
        // records the hand-off.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passed.add(e) }
        CrashHandler.getInstance(app).setInfo("熙讯ID", Settings.cardId).setPost("").init()
        val boom = IllegalStateException("boom")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), boom)

        // single() requires exactly one crash file, so the crash folder must be empty before this
        // test.
        val text = File(app.filesDir, "crash").listFiles()!!.single().readText()
        assertTrue(text, text.contains("熙讯ID: ${Settings.cardId}"))
        assertTrue(text, text.contains("IllegalStateException: boom") && text.contains("at cn.daldeno.taxiappkotlin.AppHelpersTest"))
        assertEquals(listOf(boom), passed)
    }

    @Test
    fun downloadIsSkippedWhenSpaceIsShort() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("media")); start(InetAddress.getLoopbackAddress(), 0) }
        Settings.downloadUrl = server.url("/").toString()
        PlayerHost.bindDownloadService(app)
        val logs = CopyOnWriteArrayList<String>()
        Logger.addLogAdapter(object : LogAdapter {
            override fun isLoggable(priority: Int, tag: String?) = true
            override fun log(priority: Int, tag: String?, message: String) { logs.add(message) }
        })
        val manager = JoeyDownloadManager.getInstance().setHoldSpace(52428800)

        // registerStats takes total, free and available blocks; at Robolectric's 4096-byte blocks,
        // 10 available blocks are 40,960 bytes, below the 52,428,800 held, while 20,000 blocks
        // give 81,920,000 bytes, above it.
        ShadowStatFs.registerStats(app.filesDir, 100, 10, 10)
        manager.downloadSingle("a.png", File(app.filesDir, "a.png").path)
        assertTrue(logs.any { it.startsWith("onSpaceLack, clean invalid advertise") })

        ShadowStatFs.registerStats(app.filesDir, 20_000, 20_000, 20_000)
        manager.downloadSingle("b.png", File(app.filesDir, "b.png").path)
        assertTrue(waitFor { server.requestCount > 0 })
        assertEquals("/b.png", server.takeRequest().path)
        // The one expected message is the space-lack line, so the second download must log nothing
        // through Logger.
        assertEquals(1, logs.size)
        server.shutdown()
    }
}
