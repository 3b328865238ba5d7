/*
 * Checks advertise playback in PlayActivity under Robolectric with native graphics. It covers the
 * turn order and timing of image ads, the download of missing files, skipping by time span, region
 * ads driven by simulated GPS fixes, and the text and register views. A MockWebServer per test
 * instance serves the bytes put in media under their request path, records each path in asked, and
 * answers 404 otherwise. Ads are inserted straight into the store with a file in the program
 * folder. start() then sets Settings and builds the activity, and waitFor moves the main looper in
 * step with the wall clock so timers fire near their real times.
 */
package cn.daldeno.taxiappkotlin.ui.play

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.daldeno.kurotool.datastructure.CircularList
import cn.daldeno.taxiappkotlin.R
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil
import cn.daldeno.taxiappkotlin.logic.enumType.CompanyType
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.model.PositionAdvertise
import cn.daldeno.taxiappkotlin.logic.model.Regions
import cn.daldeno.taxiappkotlin.logic.model.TimeSpan
import cn.daldeno.taxiappkotlin.play.RefreshPlayer
import cn.daldeno.taxiappkotlin.ui.advertise.AdvertiseType
import cn.daldeno.taxiappkotlin.ui.advertise.MaterialType
import cn.daldeno.taxiappkotlin.ui.custom.JTextView
import cn.daldeno.taxiappkotlin.ui.net.RegisterImageView
import cn.daldeno.taxiappkotlin.util.SyncUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import launcher.PlayerHost
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaybackTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val media = mutableMapOf<String, ByteArray>()
    private val asked = mutableListOf<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The dispatcher runs on the server's thread while the test reads asked, so both sides
            // lock on it. The path is recorded before the lookup, so paths answered with 404 are
            // listed too.
            override fun dispatch(request: RecordedRequest) = synchronized(asked) { asked += request.path!! }
                .let { media[request.path]?.let { MockResponse().setBody(Buffer().write(it)) } ?: MockResponse().setResponseCode(404) }
        }
        start(InetAddress.getLoopbackAddress(), 0)
    }

    @After fun stop() = server.shutdown()

    /** Sets the company, screen and server addresses (registration gets a 404), then builds the activity. */
    private fun start(company: CompanyType = CompanyType.DORDADOR) = Robolectric.buildActivity(PlayActivity::class.java).also {
        Settings.taxiBaseUrl = server.url("/").toString()
        Settings.downloadUrl = server.url("/media/").toString()
        Settings.company = company.name
        Settings.screenSizeX = 320
        Settings.screenSizeY = 160
    }.setup()

    private fun clear() = listOf(DaoUtil.advertise, DaoUtil.timeSpan, DaoUtil.playLoggerDao, DaoUtil.locationDao,
        DaoUtil.region, DaoUtil.positionAdvertise).forEach { it.deleteAll() }

    /**
     * Encodes a solid-colour bitmap as PNG. color() later reads pixel (1,1) to tell which ad is
     * shown, for example RED for a and BLUE for b.
     */
    private fun png(color: Int, width: Int = 32, height: Int = 16) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Spans run all day from epoch 0 to end, so end alone decides whether an ad is within its
     * dates; 86_400_000 ms is one day after the epoch.
     */
    private fun span(id: String, end: Long) = DaoUtil.timeSpan.insert(TimeSpan(null, id, 0, end, "00:00:00", "23:59:59"))

    /** Stores an advertise of 1 s, all day until [end], whose file (in the program folder) holds [file] unless null. */
    private fun ad(id: String, file: ByteArray?, type: MaterialType = MaterialType.IMAGE, end: Long = 4102444800000) = Advertise().apply {
        ad_id = id; media_type = type.ordinal; media_url = "$id.png"; duration = "1000"; belongTo = AdvertiseType.NORMAL.ordinal
        // pathName is the program folder plus media_url, for example .../a.png, and the folder is
        // created if missing. A null file therefore leaves an ad whose file has to be downloaded.
        pathName = File(File(app.filesDir, app.getString(R.string.dir_program)).apply { mkdirs() }, media_url).path
        file?.let(File(pathName)::writeBytes)
        DaoUtil.advertise.insert(this)
        span(id, end)
    }

    /** Runs the main looper in step with the clock until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * Gives null unless the view is an ImageView showing a BitmapDrawable, so a text view or an
     * empty slot maps to null.
     */
    private fun View?.color() = ((this as? ImageView)?.drawable as? BitmapDrawable)?.bitmap?.getPixel(1, 1)

    @Test
    fun imageAdvertisesPlayInTurnEachForItsDurationAndEachPlayIsLogged() {
        clear()
        ad("a", png(Color.RED))
        ad("b", png(Color.BLUE))
        val t0 = System.currentTimeMillis()
        val fl = start().get().findViewById<FrameLayout>(R.id.fl_play)
        val shown = mutableListOf<Pair<Long, View>>() // (main clock, view) of each view put in fl_play
        // Records the current child with the main looper's uptime whenever it differs from the
        // last view recorded. It then reports whether at least n views have been seen.
        fun seen(n: Int) = fl.getChildAt(0).let { if (it != null && it !== shown.lastOrNull()?.second) shown += SystemClock.uptimeMillis() to it }
            .let { shown.size >= n }
        // Past the startup's SyncTimerTask refresh (due within the durations' gcd, 1 s), then at the start of a play:
        waitFor { seen(1) && System.currentTimeMillis() > t0 + 1500 }
        waitFor { seen(shown.size + 1) }
        // A refresh token (download done, region entered, network back) in mid-play moves on to the next one.
        val tToken = System.currentTimeMillis()
        RefreshPlayer.refresh()
        val from = shown.size
        // Four views after the refresh give three gaps to time.
        waitFor { seen(from + 4) }

        val played = shown.drop(from)
        assertEquals(320 to 160, played[0].second.layoutParams.run { width to height })
        // Each gap must be 950..1100 ms, the ads' 1000 ms duration plus looper steps of 50 ms.
        played.zipWithNext { x, y -> assertTrue("shown ${y.first - x.first} ms", y.first - x.first in 950..1100) }
        val ids = played.map { mapOf(Color.RED to "a", Color.BLUE to "b")[it.second.color()] }
        // The two ads alternate, starting from either one.
        assertEquals(listOf("a", "b", "a", "b").let { if (ids[0] == "a") it else it.reversed() }, ids)
        // Only plays logged from the refresh on are counted. The first three name the shown ads in
        // order, each with a duration of 1000..3000 and an end no earlier than begin plus
        // duration.
        val logs = DaoUtil.playLoggers.filter { it.begin_play_ts >= tToken }.sortedBy { it.begin_play_ts }
        assertEquals(ids.take(3), logs.take(3).map { it.ad_id })
        logs.take(3).forEach { assertTrue(it.duration in 1000..3000 && it.end_play_ts >= it.begin_play_ts + it.duration) }
    }

    @Test
    fun missingFileIsDownloadedOutOfSpanIsSkippedAndNonePlayableStops() {
        clear()
        ad("o", png(Color.RED), end = 86_400_000) // its span ended in 1970
        ad("m", null)
        media["/media/m.png"] = png(Color.GREEN)
        // The download service is bound before start so that m's missing file can be fetched.
        PlayerHost.bindDownloadService(app)
        PlayerHost.reportDiskSpace(app)
        val fl = start(CompanyType.HAOSHENG).get().findViewById<FrameLayout>(R.id.fl_play)

        // Until m's file has arrived nothing is shown: o is past its span and m has no file.
        waitFor { synchronized(asked) { "/media/m.png" in asked } }
        assertEquals(0, fl.childCount)
        waitFor { fl.childCount == 1 } // the download's completion refreshes the player
        assertEquals(Color.GREEN, fl.getChildAt(0).color())
        // A HAOSHENG screen leaves a seventh of the width to the bus panel.
        assertEquals(320 - 320 / 7 to 160, fl.getChildAt(0).layoutParams.run { width to height })

        // With m's span ended too nothing is playable, and a refresh empties the frame.
        DaoUtil.timeSpan.deleteAll()
        span("m", end = 86_400_000)
        RefreshPlayer.refresh()
        waitFor { fl.childCount == 0 }
    }

    @Test
    fun gpsFixesAreStoredAndRegionsAddAndRemoveTheirAdvertise() {
        clear()
        // Region r1 is centred at latitude 31.0, longitude 121.0 with radius 500, and its region
        // ad id is ra1.
        DaoUtil.region.insert(Regions(null, "r1", 31.0, 121.0, 500.0, "ra1"))
        // The AREA ad ra1 starts in the position-advertise table only; a fix inside r1 copies it
        // into the advertise table.
        DaoUtil.positionAdvertise.insert(PositionAdvertise(null, "p1", AdvertiseType.AREA.ordinal, 0, "ra1.png", null, "ra1", "/x/ra1.png", "1000"))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION) // coarse alone is enough
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true) // GPS is still taken, for its speed
        start()
        var n = 0L
        fun fix(lng: Double, lat: Double) {
            gps.simulateLocation(
                android.location.Location(LocationManager.GPS_PROVIDER).apply { longitude = lng; latitude = lat; elapsedRealtimeNanos = ++n * 2_000_000_000 })
            shadowOf(Looper.getMainLooper()).idle() // GpsUtils' listener gets it on the main thread
        }
        fun regionAd() = DaoUtil.advertises.singleOrNull { it.ad_id == "ra1" }

        fix(121.0, 31.0) // inside r1
        waitFor { regionAd() != null }
        // The first fix is stored with distance 0 and elapse 0, as there is no earlier fix.
        assertEquals(listOf(0f to 0L), DaoUtil.locations.map { it.distance to it.elapse })
        assertEquals("r1" to AdvertiseType.AREA.ordinal, regionAd()!!.run { region_id to belongTo })
        // A repeat fix at the same point adds no row.
        fix(121.0, 31.0)
        Thread.sleep(300)
        assertEquals(1, DaoUtil.locations.size)

        fix(121.01, 31.0) // about 953 m east: outside
        waitFor { regionAd() == null }
        // The second row's distance is measured from the stored fix: 953 m, give or take 5.
        DaoUtil.locations.run { assertEquals(2, size); assertEquals(953f, last().distance, 5f); assertTrue(last().elapse >= 300) }

        // Under SANLE a fix back inside r1 is stored as a location, but ra1 is not added again.
        Settings.company = CompanyType.SANLE.name
        fix(121.0, 31.0)
        waitFor { DaoUtil.locations.size == 3 }
        Thread.sleep(300)
        assertEquals(null, regionAd())
    }

    @Test
    fun spansTallImagesUnreadableFilesAndTheSyncTimeFollowTheirRules() {
        clear()
        // One span that allows the play now is enough, whatever comes after it.
        span("x", end = 4102444800000)
        span("x", end = 86_400_000)
        assertTrue(Advertise().apply { ad_id = "x" }.isPlayNow())
        // A tall image is scaled down for the screen; a file that can't be read gives no bitmap.
        val tall = File(app.filesDir, "tall.png").apply { writeBytes(png(Color.RED, 800, 1600)) }
        // An 800x1600 image is decoded for a 320x160 screen narrower than 800, while a one-byte
        // file gives null.
        assertTrue(thumbnail(tall.path, 320, 160)!!.width < 800)
        assertNull(thumbnail(File(app.filesDir, "bad.png").apply { writeBytes(ByteArray(1)) }.path, 320, 160))
        // Players switch together on the day's boundaries of the durations' greatest common divisor.
        val at = SyncUtil.getSyncTime(CircularList(listOf("60000", "90000").map { Advertise().apply { duration = it } })).time
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertTrue("$at", (at - midnight) % 30_000 < 1000 && at - System.currentTimeMillis() in 0..30_000)
    }

    @Test
    fun textIsDrawnThroughJTextViewAndTheRegisterTriangleBlinksEachSecond() {
        clear()
        // A Text ad whose file holds one byte still shows a JTextView with non-empty text.
        ad("t", ByteArray(1), MaterialType.Text)
        val controller = start()
        val fl = controller.get().findViewById<FrameLayout>(R.id.fl_play)
        waitFor { fl.childCount == 1 }
        val text = fl.getChildAt(0) as JTextView
        assertTrue(text.textInfo.text.isNotEmpty())
        val bitmap = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888)
        text.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY))
        text.layout(0, 0, 320, 160)
        text.draw(Canvas(bitmap))
        // Drawing into a 320x160 bitmap must leave at least one pure white pixel.
        assertTrue("text drawn", IntArray(320 * 160).also { bitmap.getPixels(it, 0, 320, 0, 0, 320, 160) }.any { it == Color.WHITE })
        // Lines with no font name are drawn too, a text that never scrolled restarts, and no background is no error.
        text.textInfo.text = "te\nst"
        text.draw(Canvas(bitmap))
        text.restart()
        assertNull(RegisterImageView(app).background)

        // A recreated screen gets a view model of its own, which plays into it.
        val again = controller.recreate().get().findViewById<FrameLayout>(R.id.fl_play)
        waitFor { again.childCount == 1 }

        val triangle = controller.get().findViewById<ImageView>(R.id.iv_register_statue)
        // Reads the triangle's colour at the start and after each of three 1 s steps, destroying
        // the activity before the last step.
        val frames = (0..3).map {
            if (it == 3) controller.destroy()
            if (it > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            triangle.color()
        }
        assertEquals(setOf(Color.BLACK, Color.YELLOW), frames.toSet())
        // The colour changes on each of the first two seconds and then stays the same after
        // onDestroy, so the blinking stops with the activity.
        assertEquals(listOf(true, true, false), frames.zipWithNext { x, y -> x != y }) // still after onDestroy
    }
}
