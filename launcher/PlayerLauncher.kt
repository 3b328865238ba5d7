// The start: Robolectric is this app's host here. This launcher does the host's part and no more: it starts the
// fleet-server stand-in on loopback and points Settings.taxiBaseUrl at it, lets service binding reach CardService
// (SettingsService on the card-system stand-in) and FileDownloader's download service as the phone would, reports
// the disk's free space to StatFs, creates TaxiApp and PlayActivity, runs the main looper for the given seconds and
// writes a PNG of the screen.
// Options (-D...): seconds (30), company (DORDADOR), screen (1920x1080, what the card reports), commands (a file
// of JSON commands, one a line, that the server pushes over the WebSocket), media (a folder served as media by
// id), png (target/player.png).
package launcher

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.ui.play.PlayActivity
import com.dordador.joey.aidlset.SettingsService
import com.dordador.joey.application.MyApp
import com.liulishuo.filedownloader.services.FileDownloadService
import fleetserver.FleetServer
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

/** The host's part of binding, shared with the tests. */
object PlayerHost {
    /** CardService's intent reaches SettingsService, reporting the given screen size. */
    fun bindCardService(app: Application, width: Int, height: Int) {
        // Set before the service is built, so SettingsService reports this size to the app.
        MyApp.runningInformation.screenSize.set(width, height)
        // Same action and package as the app's own bind intent; the shadow hands the binder only
        // to an intent that matches.
        val intent = Intent("com.dordador.joey.aidlset.SettingsService").setPackage("com.dordador.joey.cardsystem")
        // Built and created here so that bindService gets the binder at once, with no service
        // process to start.
        val binder = Robolectric.buildService(SettingsService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName("com.dordador.joey.cardsystem", SettingsService::class.java.name), binder)
    }

    /** FileDownloader's downloads run in its service, which the phone binds by itself. */
    fun bindDownloadService(app: Application) {
        // Registers the download service's binder so FileDownloader's bind from the app reaches
        // it.
        val intent = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
    }

    /** The free space of the app's files folder, which Robolectric's StatFs reports as the phone would. */
    fun reportDiskSpace(app: Application) {
        // Counted in 4096-byte blocks and capped to Int because registerStats takes ints. For
        // example, 64 GiB free gives 16,777,216 blocks.
        val blocks = (app.filesDir.usableSpace / 4096).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        ShadowStatFs.registerStats(app.filesDir, blocks, blocks, blocks)
    }

    /** Runs the main looper in step with the clock for the given time. */
    fun run(millis: Long) {
        // Wall-clock end, so the run lasts the given time however long each step takes.
        val end = System.nanoTime() + millis * 1_000_000
        while (System.nanoTime() < end) {
            // Advancing the looper clock by 50 ms and then sleeping 50 ms keeps posted delays in
            // step with threads that run on the real clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }
}

/**
 * Native graphics make draw() give real pixels for the PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerLauncher {
    @Test
    fun start() {
        // "1920x1080" gives 1920 and 1080. Anything without exactly one "x" and two numbers throws
        // here.
        val (width, height) = System.getProperty("screen", "1920x1080").split("x").map { it.toInt() }
        // At mdpi one dp is one pixel, so the screen is exactly width by height pixels.
        RuntimeEnvironment.setQualifiers("w${width}dp-h${height}dp-land-mdpi")
        val app = RuntimeEnvironment.getApplication()
        val server = FleetServer(System.getProperty("media")?.let { File(it) }).start()
        // Blank lines are skipped. Commands are pushed before the activity starts.
        System.getProperty("commands")?.let { file -> File(file).readLines().filter { it.isNotBlank() }.forEach(server::push) }
        // Must come before the activity is built, so its first request goes to this server.
        Settings.taxiBaseUrl = server.baseUrl
        Settings.company = System.getProperty("company", "DORDADOR")
        PlayerHost.bindCardService(app, width, height)
        PlayerHost.bindDownloadService(app)
        PlayerHost.reportDiskSpace(app)

        // setup() takes the activity through create, start and resume, so it is laid out before
        // the looper runs.
        val activity = Robolectric.buildActivity(PlayActivity::class.java).setup().get()
        PlayerHost.run(System.getProperty("seconds", "30").toLong() * 1000)

        val view = activity.window.decorView
        // The view has its laid-out size only after setup and the looper run.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(System.getProperty("png", "target/player.png"))
        // PNG is lossless, so the quality argument of 100 has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("launcher: screen written to ${png.absolutePath}")
        server.shutdown()
    }
}
