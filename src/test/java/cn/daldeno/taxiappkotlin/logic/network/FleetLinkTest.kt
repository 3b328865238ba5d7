/*
 * Drives the app's network link end to end against an in-process FleetServer and MockWebServer
 * instances. It covers registration and its retry, socket commands for the DORDADOR, SANLE and
 * HAOSHENG company types, the play-log and GPS uploads, and the AIDL service. Most tests get a
 * fresh server through fleet(), which also clears the tables, resets the link flag and prepares
 * FileDownloader. They then either build the play activity or call registerApp, and wait until the
 * socket has sent "beat", which marks an open link. Commands are pushed over the socket as JSON.
 * The tests poll the store, the views and the socket's answers through waitFor, and @After closes
 * the socket and unbinds the download service.
 */
package cn.daldeno.taxiappkotlin.logic.network

import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import cn.daldeno.taxiappkotlin.R
import cn.daldeno.taxiappkotlin.aidl.localserver.TaxiServiceAIDL
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.model.Location
import cn.daldeno.taxiappkotlin.logic.model.PlayLogger
import cn.daldeno.taxiappkotlin.logic.model.TaxiInfo
import cn.daldeno.taxiappkotlin.ui.advertise.AdvertiseType
import cn.daldeno.taxiappkotlin.ui.play.PlayActivity
import com.google.gson.Gson
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.MessageSnapshotGate
import com.liulishuo.filedownloader.message.MessageSnapshotFlow
import fleetserver.FleetServer
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.Base64
import java.util.concurrent.TimeUnit.SECONDS
import launcher.PlayerHost
import net.fentato.taxiapp.ITaxiListener
import net.fentato.taxiapp.ITaxiService
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FleetLinkTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The program folder, where media arrive under their ad id or panel name, for example
     * program/ad1 for the ad whose media_url is ad1.png.
     */
    private val dir get() = File(app.filesDir, "program")
    /**
     * One span covering all day, from date_start 0 to a large date_end; advertises pushed with it
     * are shown at once in the tests below.
     */
    private val span = """{"date_start":0,"date_end":4102444800000,"day_start":"00:00:00","day_end":"23:59:59"}"""
    /**
     * The server's media folder, a new temp dir per test instance, filled from the app's own
     * resources: two PNG copies of the licence image and one GIF.
     */
    private val media = createTempDir("media").apply {
        for (n in listOf("ad1.png", "ad2.png")) File("src/main/res/mipmap/bus_licence.png").copyTo(File(this, n))
        File("src/main/res/mipmap/turn_left.gif").copyTo(File(this, "left.gif"))
    }

    /**
     * Polls ok for up to 20 s. Each round advances the main looper by 50 ms and also sleeps 50 ms
     * for real, because the link's callbacks come from network threads. On timeout the assertion
     * fails, naming what was awaited.
     */
    private fun waitFor(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!ok()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /**
     * A server on a free loopback port that answers every request with 500, used to see what the
     * app does when a request fails.
     */
    private fun failing() = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        start(InetAddress.getLoopbackAddress(), 0)
    }

    /** Answers 200 once [during] has run, as if that happened while the request was on its way. */
    private fun answering(during: (RecordedRequest) -> Unit) = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // during runs on the server's dispatch thread before the response is returned, so the
            // app is still waiting for its answer while during runs.
            override fun dispatch(request: RecordedRequest) = MockResponse().also { during(request) }
        }
        start(InetAddress.getLoopbackAddress(), 0)
    }

    private fun clearTables() = with(DaoUtil) {
        // The eight DAOs are listed by hand, so a table left out here keeps its rows between
        // tests.
        listOf(advertise, timeSpan, region, positionAdvertise, sanleAdvertise, containerDao, playLoggerDao, locationDao)
            .forEach { it.deleteAll() }
    }

    /** A fleet server that the app is pointed at, with a fresh, not yet registered link. */
    private fun fleet(company: String = "DORDADOR") = FleetServer(media).start().also {
        clearTables()
        Settings.taxiBaseUrl = it.baseUrl
        Settings.company = company
        // The flag lives in ConnManger across tests, so it is reset before each test's link.
        ConnManger.isRegisterSuccess = false
        PlayerHost.bindDownloadService(app)
        // FileDownloader's state outlives a test: each test's service takes over the JVM-wide message flow (give it
        // back to the app's side), and batched UI messages stall for good once Robolectric clears the main looper.
        MessageSnapshotFlow.getImpl().setReceiver(MessageSnapshotGate())
        // Sets a fresh MessageSnapshotGate as the receiver of the shared message flow and turns
        // off FileDownloader's frame-drop avoidance, for the reasons given above.
        FileDownloader.disableAvoidDropFrame()
        PlayerHost.reportDiskSpace(app)
    }

    private fun player(server: FleetServer): PlayActivity {
        // The card service is bound before the activity is built; the wait for "beat" then relies
        // on the link that the activity's start-up opens.
        PlayerHost.bindCardService(app, 980, 140)
        val activity = Robolectric.buildActivity(PlayActivity::class.java).setup().get()
        waitFor("socket open") { "beat" in server.socketMessages }
        return activity
    }

    private fun link(server: FleetServer) {
        // Opens the link without an activity, for tests that only check the store and the socket's
        // answers.
        ConnManger.registerApp()
        waitFor("socket open") { "beat" in server.socketMessages }
    }

    /**
     * The text of a pushed command, and the text the app sends back when it finishes a task.
     * answer is matched with in against whole socket messages, so its field order must equal the
     * app's.
     */
    private fun cmd(type: String, task: String) = """{"type":"$type","task":$task}"""
    private fun answer(task: String, id: String, type: String) = """{"task_id":"$task","id":"$id","type":"$type"}"""
    /**
     * A three-part token whose middle part is unpadded URL-safe Base64 of {"account_id":...}. The
     * asserts on Settings.accountId show that the account is read from this payload.
     */
    private fun jwt(account: String) =
        "h." + Base64.getUrlEncoder().withoutPadding().encodeToString("""{"account_id":"$account"}""".toByteArray()) + ".s"

    /** The servers stay up so that the closed link ends cleanly instead of retrying into the next test. */
    @After
    fun closeLink() {
        WsManager.stopConnect()
        // Unbinds the download service that fleet() bound, so the next test binds it again.
        FileDownloader.getImpl().unBindService()
    }

    @Test
    fun registrationRetriesAfterFailureThenStoresTheAnswerAndOpensTheSocket() {
        val server = FleetServer().start()
        Settings.taxiBaseUrl = server.baseUrl
        // Taxi info goes to the working server first; its driver and plate are read back from
        // Settings.taxiInfo at the end of the test.
        ConnManger.sendTaxiInfo(TaxiInfo().apply { driverName = "Li"; licensePlateNumber = "A1" })
        waitFor("taxi info") { server.taxiInfos.isNotEmpty() }
        val bad = failing()
        Settings.taxiBaseUrl = bad.url("/").toString()
        ConnManger.isRegisterSuccess = false
        // registerApp gets a 500 here and must retry on its own; the test makes no second call.
        ConnManger.registerApp()
        assertEquals("/v1/cms/taxi/register", bad.takeRequest(5, SECONDS)!!.path)
        // The gap is timed from the moment takeRequest returned the first request. The asserted
        // 3500..6000 ms window therefore bounds the app's delay before it retries.
        val start = System.nanoTime()
        bad.takeRequest(8, SECONDS)!!
        val gap = (System.nanoTime() - start) / 1_000_000
        assertTrue("retried after $gap ms", gap in 3500..6000)
        // The base URL is switched back before the retry is sent, and the retry reaches the
        // working server, which shows the retry reads the URL again.
        Settings.taxiBaseUrl = server.baseUrl

        waitFor("socket open") { "beat" in server.socketMessages }
        assertTrue(Settings.appToken.startsWith("token-"))
        // The registration answer yields three addresses built from the server's base URL. The
        // socket URL swaps http for ws and appends ws, the log URL appends log/, and the download
        // URL appends media?id=.
        assertEquals(server.baseUrl.replace("http", "ws") + "ws", Settings.taxiServiceUrl)
        assertEquals(server.baseUrl + "log/", Settings.logServiceUrl)
        assertEquals(server.baseUrl + "media?id=", Settings.downloadUrl)
        val info = Gson().fromJson(Settings.taxiInfo, TaxiInfo::class.java)
        assertEquals("Li" to "A1", info.driverName to info.licensePlateNumber)
        // Two seconds later the socket has carried only the one beat: no second beat and no other
        // message in that time.
        Thread.sleep(2000)
        assertEquals(listOf("beat"), server.socketMessages)
    }

    @Test
    fun dordadorCommandsChangeTheStoreAndThePlayer() {
        val server = fleet()
        val fl = player(server).findViewById<FrameLayout>(R.id.fl_play)
        // add_position_ad stores a NORMAL advertise and its span, downloads ad1.png into
        // program/ad1, and shows it as the single ImageView in fl_play.
        server.push(cmd("add_position_ad", """{"id":"1","ad_id":"ad1","media_type":0,"media_url":"ad1.png","duration":"60000","time_span":[$span]}"""))
        waitFor("ad1 shown") { File(dir, "ad1").exists() && fl.childCount == 1 }
        assertTrue(fl.getChildAt(0) is ImageView)
        assertEquals("ad1" to AdvertiseType.NORMAL.ordinal, DaoUtil.advertises.single().let { it.ad_id to it.belongTo })
        assertEquals(listOf("ad1"), DaoUtil.timeSpan.loadAll().map { it.advertiseId })
        // delete_position_ad removes the row, its span, its file and the view.
        server.push(cmd("delete_position_ad", """{"ad_id":"ad1"}"""))
        waitFor("ad1 gone") { DaoUtil.advertises.isEmpty() && fl.childCount == 0 }
        assertFalse(File(dir, "ad1").exists())
        assertTrue(DaoUtil.timeSpan.loadAll().isEmpty())

        // Logs are cleared so the two messages checked below can only come from this batch of
        // commands.
        ShadowLog.clear()
        // Two add_ad_container commands leave only c2 stored, so each one replaces the stored
        // container.
        for (c in listOf("c1", "c2")) server.push(cmd("add_ad_container", """{"id":"$c","ad_container_id":"$c"}"""))
        // An unknown type and a cut-off JSON text each only log a message; the link keeps going,
        // since the two commands after them are still carried out.
        server.push(cmd("no_such_command", "{}"))
        server.push("""{"type":"add_position_ad","task":""")
        // place_region_ad stores an AREA position advertise with region g1. Its span is stored
        // under the region ad id r1, ahead of ad2's span, which follows command order.
        server.push(cmd("place_region_ad", """{"id":"p1","ad_id":"a1","region_ad_id":"r1","media_type":0,"media_url":"ad1.png","duration":"60000","time_span":[$span],"regions":[{"id":"g1","lat":31.2,"lng":121.4,"radius":500}]}"""))
        server.push(cmd("add_position_ad", """{"id":"2","ad_id":"ad2","media_type":0,"media_url":"ad1.png","duration":"60000","time_span":[$span]}"""))
        // An advertise count of 1 means ad2 alone: the region ad goes into the position-advertise
        // table, not the advertise table.
        waitFor("ad2 and r1 stored") { DaoUtil.advertises.size == 1 && DaoUtil.region.loadAll().isNotEmpty() }
        assertEquals(listOf("c2"), DaoUtil.containerDao.loadAll().map { it.ad_container_id })
        assertEquals(AdvertiseType.AREA.ordinal, DaoUtil.positionAdvertises.single { it.region_ad_id == "r1" }.belongTo)
        assertEquals(listOf("r1", "ad2"), DaoUtil.timeSpan.loadAll().map { it.advertiseId })
        assertEquals(listOf("g1" to "r1"), DaoUtil.region.loadAll().map { it.id to it.regionAdId })
        val logs = ShadowLog.getLogs().map { it.msg }
        assertTrue(logs.any { "熙讯 未知命令" in it } && logs.any { "熙讯长连接执行命令出现异常" in it })

        // The update commands replace media_url and spans. updatePositionAdvertise also replaces
        // the region list, so g1 gives way to g2.
        server.push(cmd("updateNormalAdvertise", """{"ad_id":"ad2","media_type":0,"media_url":"ad2.png","time_span":[$span]}"""))
        server.push(cmd("updatePositionAdvertise", """{"region_ad_id":"r1","media_type":0,"media_url":"ad2.png","time_span":[$span],"regions":[{"id":"g2","lat":31.3,"lng":121.5,"radius":300}]}"""))
        waitFor("ad2 and r1 updated") {
            DaoUtil.advertises.single().media_url == "ad2.png" && DaoUtil.positionAdvertises.single().media_url == "ad2.png"
        }
        assertEquals(listOf("g2" to "r1"), DaoUtil.region.loadAll().map { it.id to it.regionAdId })
        // A SANLE row is inserted straight into the table so the two delete commands can be seen
        // to leave it.
        DaoUtil.advertise.insert(Advertise().apply { ad_id = "s1"; belongTo = AdvertiseType.SANLE.ordinal })
        server.push(cmd("delete_region_ad", """{"id":"p1","region_ad_id":"r1"}"""))
        server.push(cmd("delete_ad_container", "{}"))
        waitFor("all gone") { DaoUtil.advertises.map { it.ad_id } == listOf("s1") && DaoUtil.positionAdvertises.isEmpty() }
        assertTrue(DaoUtil.region.loadAll().isEmpty())
        // ad2's advertise row is gone while its span remains; r1's span and region are gone.
        assertEquals(listOf("ad2"), DaoUtil.timeSpan.loadAll().map { it.advertiseId })
    }

    @Test
    fun sanleTasksAreStoredRemovedAndAnsweredAndTheAccountSwitches() {
        val server = fleet("SANLE")
        link(server)
        // For a SANLE fleet, place_task_ad stores the task and an advertise keyed by the task id
        // t1 with belongTo SANLE. It then answers over the socket with task_id, id and type.
        server.push(cmd("place_task_ad", """{"id":"s1","task_id":"t1","media_type":0,"media_url":"ad1.png","duration":"60000","time_span":[$span]}"""))
        waitFor("place answered") { answer("t1", "s1", "place_task_ad") in server.socketMessages }
        assertEquals("t1", DaoUtil.sanleAdvertises.single().task_id)
        assertEquals(AdvertiseType.SANLE.ordinal, DaoUtil.advertises.single { it.ad_id == "t1" }.belongTo)
        // offline_task_ad removes both rows before it answers.
        server.push(cmd("offline_task_ad", """{"task_id":"t1","id":"s1"}"""))
        waitFor("offline answered") { answer("t1", "s1", "offline_task_ad") in server.socketMessages }
        assertTrue(DaoUtil.sanleAdvertises.isEmpty() && DaoUtil.advertises.isEmpty())

        val other = FleetServer().start()
        // switch_taxi_account names a second server and an account token. The app registers at
        // that server and stores its base URL, along with the account id from the token's payload.
        server.push(cmd("switch_taxi_account", """{"taxiServerURL":"${other.baseUrl}","account_id_token":"${jwt("acc2")}","task_id":"t3","id":"w3"}"""))
        waitFor("registered at the new server") { "beat" in other.socketMessages }
        assertEquals(other.baseUrl to "acc2", Settings.taxiBaseUrl to Settings.accountId)
        val switched = answer("t3", "w3", "switch_taxi_account")
        // The answer may go out on either link, depending on whether it is sent before or after
        // the switch.
        waitFor("switch answered") { switched in server.socketMessages || switched in other.socketMessages }
    }

    @Test
    fun haoshengBusPanelShowsDownloadedAndSignalledImages() {
        val server = fleet("HAOSHENG")
        val img = player(server).findViewById<ImageView>(R.id.img_bus_top)
        // Reads by reflection the model of the Glide target kept in the view's tag, that is, the
        // resource id or File that was last loaded into img_bus_top.
        fun shown() = img.getTag(R.id.glide_custom_view_target_tag)
            .let { r -> r.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(r) }
        fun signal(s: Int) {
            // Signals arrive as a broadcast carrying signalState; idle() runs the receiver and the
            // image load it starts on the main looper.
            app.sendBroadcast(Intent("dordador.intent.action.IOStateHS").putExtra("signalState", s))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // With no signal the licence image is shown. Signal 2 shows the built-in right-turn image,
        // since no downloaded file exists yet.
        assertEquals(R.mipmap.bus_licence, shown())
        signal(2)
        assertEquals(R.mipmap.turn_right, shown())

        // set_taxi_background with type turn_left downloads left.gif into program/turnLeft. The
        // panel goes back to the licence image and the task is answered.
        server.push(cmd("set_taxi_background", """{"media_id":"left.gif","task_id":"t2","background_type":"turn_left","id":"b2"}"""))
        waitFor("turn image downloaded, licence shown again, answered") {
            File(dir, "turnLeft").exists() && shown() == R.mipmap.bus_licence &&
                answer("t2", "b2", "set_taxi_background") in server.socketMessages
        }
        // Once files exist for all four names, each signal shows its downloaded file instead of
        // the built-in image: 1 is turnLeft, 2 turnRight, 3 turnStop and 0 busLicence.
        for (n in listOf("turnRight", "turnStop", "busLicence")) File(media, "left.gif").copyTo(File(dir, n))
        for ((s, n) in listOf(1 to "turnLeft", 2 to "turnRight", 3 to "turnStop", 0 to "busLicence")) {
            signal(s)
            assertEquals(File(dir, n), shown())
        }
    }

    @Test
    fun uploadsDeleteTheStoredRowsOnlyAfter200() {
        clearTables()
        DaoUtil.playLoggerDao.insert(PlayLogger().apply { ad_id = "ad1" })
        DaoUtil.locationDao.insert(Location().apply { latitude = 31.2 })
        Settings.appToken = "tk"
        // Both uploads first hit the 500 server. The two requests can arrive in either order, so
        // their paths are compared as a set.
        val bad = failing()
        Settings.logServiceUrl = bad.url("/log/").toString()
        ConnManger.sendLogger()
        ConnManger.sendLocation()
        val paths = listOf(bad.takeRequest(5, SECONDS)!!, bad.takeRequest(5, SECONDS)!!).map { it.path }
        assertEquals(setOf("/log/postPlayerLog", "/log/postGpsLocationLog"), paths.toSet())
        // Half a second after the failures, both rows must still be stored.
        Thread.sleep(500)
        assertEquals(1 to 1, DaoUtil.playLoggers.size to DaoUtil.locations.size)

        val server = FleetServer().start()
        Settings.logServiceUrl = server.baseUrl + "log/"
        ConnManger.sendLogger()
        ConnManger.sendLocation()
        waitFor("rows deleted") { DaoUtil.playLoggers.isEmpty() && DaoUtil.locations.isEmpty() }
        val log = server.playerLogs.single()
        // Each upload carries the app token as a Bearer Authorization header, and its body holds
        // the stored row's fields as JSON.
        assertEquals("Bearer tk" to "Bearer tk", log.getHeader("Authorization") to server.gpsLogs.single().getHeader("Authorization"))
        assertTrue(log.body.readUtf8().contains("\"ad_id\":\"ad1\""))
        assertTrue(server.gpsLogs.single().body.readUtf8().contains("\"latitude\":31.2"))

        // Rows stored while an upload is on its way stay for the next one.
        DaoUtil.playLoggerDao.insert(PlayLogger().apply { ad_id = "ad1"; created_at = 1000 })
        DaoUtil.locationDao.insert(Location().apply { latitude = 31.2 })
        // A row is added while each request is in flight. Only those rows remain afterwards, so a
        // 200 deletes just the rows that were sent.
        Settings.logServiceUrl = answering {
            if (it.path!!.endsWith("postPlayerLog")) DaoUtil.playLoggerDao.insert(PlayLogger().apply { ad_id = "ad2"; created_at = 2000 })
            else DaoUtil.locationDao.insert(Location().apply { latitude = 31.3 })
        }.url("/log/").toString()
        ConnManger.sendLogger()
        ConnManger.sendLocation()
        waitFor("sent rows deleted") {
            DaoUtil.playLoggers.map { it.ad_id } == listOf("ad2") && DaoUtil.locations.map { it.latitude } == listOf(31.3)
        }
    }

    @Test
    fun aidlSetsAndGetsTaxiInfoAndBindsANewAccount() {
        val server = fleet()
        // The service is bound with an empty intent. asInterface on a binder in the same process
        // returns the stub itself, so each call finishes before the next line and answers fills in
        // call order.
        val binder = Robolectric.buildService(TaxiServiceAIDL::class.java).create().get().onBind(Intent())
        val answers = mutableListOf<String>()
        val listener = object : ITaxiListener.Stub() {
            override fun onSuccess(s: String?) { answers += "ok:$s" }
            override fun onError(s: String?) { answers += "error:$s" }
        }
        // Each command is a JSON string wrapped in an object under jsonCommand.
        fun call(json: String) = ITaxiService.Stub.asInterface(binder).excute(Gson().toJson(mapOf("jsonCommand" to json)), listener)
        call("""{"action":"SetTaxiInfo","driverName":"Li","licensePlateNumber":"A1"}""")
        call("""{"action":"GetTaxiInfo"}""")
        call("""{"action":"GetAccountID"}""")
        val got = Gson().fromJson(answers[1].removePrefix("ok:"), TaxiInfo::class.java)
        assertEquals(listOf("GetTaxiInfo", "Li", "A1"), listOf(got.action, got.driverName, got.licensePlateNumber))
        // GetAccountID answers through onError at this point, before any BindAccount.
        assertTrue(answers[2], answers[2].startsWith("error:"))
        waitFor("taxi info posted") { server.taxiInfos.any { "\"driverName\":\"Li\"" in it } }

        // An advertise, a location and an old play are stored so the bind can be seen to clear the
        // first two and to upload the third.
        DaoUtil.advertise.insert(Advertise().apply { ad_id = "x" })
        DaoUtil.locationDao.insert(Location())
        // The old account's plays are sent; the answer comes after the new account has stored one.
        DaoUtil.playLoggerDao.insert(PlayLogger().apply { ad_id = "old"; created_at = 1000 })
        val old = answering {
            while ("beat" !in server.socketMessages) Thread.sleep(20) // the new account is linked
            DaoUtil.playLoggerDao.insert(PlayLogger().apply { ad_id = "new"; created_at = 2000 })
        }
        Settings.logServiceUrl = old.url("/log/").toString()
        val token = jwt("账号") // its payload has the URL-safe alphabet's "-"
        call("""{"action":"BindAccount","accountIdToken":"$token"}""")
        // BindAccount answers true at once. It stores the account id from the token's payload and
        // empties the advertise and location tables.
        assertEquals("ok:true", answers.last())
        assertEquals("账号", Settings.accountId)
        assertTrue(DaoUtil.advertises.isEmpty() && DaoUtil.locations.isEmpty())
        // Registration is sent again with the new token as its Bearer header.
        waitFor("registered again") { server.registrations.any { it.getHeader("Authorization") == "Bearer $token" } }
        assertTrue(old.takeRequest(10, SECONDS)!!.body.readUtf8().contains("\"ad_id\":\"old\""))
        waitFor("old plays answered") { ShadowLog.getLogs().any { "重置账号上传日志成功" in it.msg } }
        Thread.sleep(300)
        // After the upload succeeds, only the play stored during the upload remains; the uploaded
        // old play was deleted.
        assertEquals(listOf("new"), DaoUtil.playLoggers.map { it.ad_id })
    }
}
