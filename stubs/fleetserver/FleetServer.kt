// Stand-in for the fleet server, which can't be had here: a plain server on loopback (OkHttp's mockwebserver)
// that answers the app from what it is sent and what it is given. It registers a card with a token and its
// own addresses, keeps the taxi info that updateTaxiInfo sends, keeps and prints the play and GPS logs, serves
// the files of a folder as media by id, and on the WebSocket prints what the app sends and pushes the commands
// it is given, in order.
package fleetserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.net.InetAddress
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class FleetServer(private val mediaDir: File? = null) {
    private val server = MockWebServer()
    private val gson = Gson()
    private val registered = AtomicInteger()
    private val pending = ConcurrentLinkedQueue<String>()
    @Volatile
    private var socket: WebSocket? = null

    /** What the app sent: register bodies, updateTaxiInfo bodies, log posts, socket texts. */
    val registrations = CopyOnWriteArrayList<RecordedRequest>()
    val taxiInfos = CopyOnWriteArrayList<String>()
    val playerLogs = CopyOnWriteArrayList<RecordedRequest>()
    val gpsLogs = CopyOnWriteArrayList<RecordedRequest>()
    val socketMessages = CopyOnWriteArrayList<String>()

    /** The address to give the app as its taxiBaseUrl. */
    val baseUrl: String get() = server.url("/").toString()

    fun start(): FleetServer = apply {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        log("listening at $baseUrl")
    }

    fun shutdown() = server.shutdown()

    /** Pushes a command to the app over the WebSocket now, or as soon as one opens. */
    fun push(command: String) {
        pending.add(command)
        socket?.let { flush(it) }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: ""
        log("${request.method} ${request.path}")
        return when (path) {
            "/v1/cms/taxi/register" -> register(request)
            "/v1/cms/taxi/updateTaxiInfo" -> {
                taxiInfos.add(request.body.readUtf8().also { log("taxi info: $it") })
                json("{}")
            }
            "/log/postPlayerLog" -> keepLog(playerLogs, request)
            "/log/postGpsLocationLog" -> keepLog(gpsLogs, request)
            "/media" -> media(request.requestUrl?.queryParameter("id"))
            "/ws" -> MockResponse().withWebSocketUpgrade(socketListener)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun register(request: RecordedRequest): MockResponse {
        registrations.add(request)
        val cardId = gson.fromJson(request.body.clone().readUtf8(), JsonObject::class.java)
            ?.get("card_id")?.takeUnless { it.isJsonNull }?.asString ?: ""
        val url = server.url("/")
        val taxiInfo = taxiInfos.lastOrNull()?.let { gson.fromJson(it, JsonObject::class.java) }
        val answer = JsonObject().apply {
            addProperty("token", "token-$cardId-${registered.incrementAndGet()}")
            addProperty("taxi_service_url", "ws://${url.host}:${url.port}/ws")
            addProperty("log_service_url", "${url}log/")
            addProperty("media_download_url", "${url}media")
            addProperty("driver_name", taxiInfo?.get("driverName")?.asString ?: "")
            addProperty("driver_tel", taxiInfo?.get("driverTel")?.asString ?: "")
            addProperty("licence", taxiInfo?.get("licensePlateNumber")?.asString ?: "")
        }
        log("registered card '$cardId': $answer")
        return json(answer.toString())
    }

    private fun keepLog(logs: MutableList<RecordedRequest>, request: RecordedRequest): MockResponse {
        logs.add(request)
        log("${request.path}: ${request.body.clone().readUtf8()}")
        return json("{}")
    }

    private fun media(id: String?): MockResponse {
        val file = id?.let { File(mediaDir, File(it).name) }
        if (mediaDir == null || file == null || !file.isFile) return MockResponse().setResponseCode(404)
        return MockResponse().setBody(Buffer().write(file.readBytes()))
    }

    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            log("WebSocket open")
            socket = webSocket
            flush(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            log("WebSocket got: $text")
            socketMessages.add(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
            if (socket === webSocket) socket = null
        }
    }

    @Synchronized
    private fun flush(webSocket: WebSocket) {
        while (true) {
            val command = pending.poll() ?: return
            log("WebSocket push: $command")
            webSocket.send(command)
        }
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun log(msg: String) = println("fleet-server: $msg")
}
