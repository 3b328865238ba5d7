/*
 * Robolectric tests of how the app takes the screen size from the card service and of how
 * SettingsService answers over a binder. listen puts Settings at 800×600 and records every size
 * the listener is told in sizes. askSize then asks Dordador for the size and polls ShadowLog until
 * a new line with the given start appears. The last test wraps the service's binder so that every
 * call is written to and read from Parcels.
 */
package com.dordador.joey.aidlset

import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import cn.daldeno.taxiappkotlin.dordadorUtil.Dordador
import cn.daldeno.taxiappkotlin.dordadorUtil.OnScreenSizeListener
import cn.daldeno.taxiappkotlin.logic.Settings
import launcher.PlayerHost
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CardSystemTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A thread-safe list, because the listener may be called on another thread while the test
     * thread reads the list.
     */
    private val sizes = CopyOnWriteArrayList<Pair<Int, Int>>()

    private fun waitFor(cond: () -> Boolean) {
        // The condition is polled for up to 10 000 ms, idling the main looper every 20 ms so that
        // work posted to it runs. The final assert fails the test if the condition never held.
        val end = System.currentTimeMillis() + 10_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(cond())
    }

    /** Asks for the size and waits until the pool thread logged its end ([mark]), then a little more. */
    private fun askSize(mark: String) {
        // Only marks logged after this call count. In the first test the second askSize waits for
        // a second "watchWidthHeight" line, not the one the first ask left behind.
        val before = ShadowLog.getLogs().count { it.msg.startsWith(mark) }
        Dordador.getCardWidthHeight()
        waitFor { ShadowLog.getLogs().count { it.msg.startsWith(mark) } > before }
        Thread.sleep(200)
    }

    private fun listen() {
        // Both values differ from the 1920×1080 the service reports, so a saved size shows as a
        // change, and the test without the service can check that nothing moved.
        Settings.screenSizeX = 800
        Settings.screenSizeY = 600
        Dordador.setOnScreenListener(object : OnScreenSizeListener {
            override fun onSizeChanged(width: Int, height: Int) { sizes.add(width to height) }
        })
    }

    @Test
    fun screenSizeFromCardServiceIsSavedAndToldOnlyWhenChanged() {
        PlayerHost.bindCardService(app, 1920, 1080)
        listen()
        askSize("watchWidthHeight")
        assertEquals(listOf(1920 to 1080), sizes)
        assertEquals(1920 to 1080, Settings.screenSizeX to Settings.screenSizeY)
        askSize("watchWidthHeight")
        // Asking again with an unchanged size must not call the listener a second time.
        assertEquals(1, sizes.size)

        // autoBind runs on its own thread while waitFor keeps idling the main looper, so a wait
        // inside autoBind for work done on that looper can still finish.
        val bound = Executors.newSingleThreadExecutor().submit<CardService> { CommunicationJoey.autoBind(app) }
        waitFor { bound.isDone }
        assertEquals(1920, bound.get().screenWidth)
    }

    @Test
    fun withoutCardServiceSettingsStayAsTheyWere() {
        listen()
        // With no card service bound, the test waits for this error mark instead of the size mark.
        askSize("获取屏幕尺寸异常")
        assertEquals(800 to 600, Settings.screenSizeX to Settings.screenSizeY)
        assertTrue(sizes.isEmpty())
    }

    @Test
    fun settingsServiceKeepsWhatIsSetAndAnswersUnknownCommandsWithAnError() {
        val intent = Intent("com.dordador.joey.aidlset.SettingsService")
        val stub = Robolectric.buildService(SettingsService::class.java, intent).create().get().onBind(intent)!!
        val remote = object : Binder() {
            // A null local interface makes asInterface build a proxy instead of handing back the
            // stub. onTransact then passes each call to the real stub through Parcels, and the
            // assertNotSame below checks that a proxy was made.
            override fun queryLocalInterface(descriptor: String) = null
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = stub.transact(code, data, reply, flags)
        }
        val card = CardService.Stub.asInterface(remote)
        assertNotSame(stub, card)

        assertTrue(card.setBrightness(37))
        assertEquals(37, card.brightness)
        assertTrue(card.setAlarmTemperature(ThresholdRange().apply { floor = -20f; ceiling = 70f }))
        // The second interface is the local stub itself, so the range is read once through a
        // Parcel and once straight from the service.
        for (c in listOf(card, CardService.Stub.asInterface(stub))) // as sent, and as SettingsService keeps it
            assertEquals(-20f to 70f, c.alarmTemperature.let { it.floor to it.ceiling })
        // An unknown _type gets an answer whose _type is "Error" and whose commandId copies the
        // request's id, here "c7".
        val error = JSONObject(card.executeJsonCommand("""{"_type":"NoSuchCommand","id":"c7"}"""))
        assertEquals("Error" to "c7", error.getString("_type") to error.getString("commandId"))
    }
}
