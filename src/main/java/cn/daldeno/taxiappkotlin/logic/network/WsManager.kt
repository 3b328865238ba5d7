/*
 * Keeps a single OkHttp WebSocket to the taxi service and routes incoming text commands to
 * ProcessingCommands according to Settings.company. initWebSocket opens the connection; onOpen
 * stores the socket in mWebSocket and starts a heartbeat that re-arms itself through DelayTimer
 * every 30 seconds. A failure cancels the heartbeat and schedules reconnectRunnable, which calls
 * initWebSocket again after 10 seconds, so failures keep retrying until a connection opens or
 * stopConnect cancels the pending retry. send needs onOpen to have run first, and a close cancels
 * both timers without reconnecting.
 */
package cn.daldeno.taxiappkotlin.logic.network

import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.enumType.CompanyType

import com.amused.joey.DelayTimer

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

object WsManager {
    private const val TAG = "WsManager"
    private const val heartbeatTime = 30 * 1000L //心跳包间隔时间
    private const val reconnectTime = 10 * 1000L //重连时间

    private var okHttpClient: OkHttpClient? = null
    private var mRequest: Request? = null
    /**
     * Written on OkHttp's listener thread in onOpen and read by send from caller threads; volatile
     * makes the stored socket visible across them.
     */
    @Volatile
    private var mWebSocket: WebSocket? = null
    private var heartbeatContent: String = "beat"

    /**
     * Posted by tryReconnect; each run builds a fresh client and request, and a further failure
     * posts it again.
     */
    private val reconnectRunnable = Runnable {
        LogUtil.i("Reconnecting with server......", TAG)
        initWebSocket()
    }
    /**
     * Each run sends one beat and reposts itself, which forms the 30-second heartbeat loop.
     */
    private val heartbeatRunnable = Runnable { sendBeatData() }

    fun initWebSocket() {
        //创建okhttpclient
        okHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(true).build()
        LogUtil.e("长连接进行连接")
        // The token is appended as the auth_token query parameter, giving
        // <taxiServiceUrl>?auth_token=<appToken>.
        mRequest = Request.Builder().url(Settings.taxiServiceUrl + "?auth_token=${Settings.appToken}")
                .build()
        //建立连接
        okHttpClient!!.newWebSocket(mRequest!!, object : WebSocketListener() {
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                LogUtil.i("onClosed connection closed : $reason", TAG)
                super.onClosed(webSocket, code, reason)
                // Cancelling both runnables stops heartbeats and drops any pending reconnect, and
                // no new attempt is scheduled after a close.
                DelayTimer.cancel(heartbeatRunnable)
                DelayTimer.cancel(reconnectRunnable)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                LogUtil.i("onClosing connection closing :$reason", TAG)
                super.onClosing(webSocket, code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                val errBuilder = StringBuffer()
                // 请求异常类
                errBuilder.append("异常类: ${t.javaClass}\n")
                // 请求异常信息
                errBuilder.append("异常信息: ${t.message}\n\n")
                // Frames are numbered from 1, so the top frame is logged as 堆栈追踪 1, and each entry
                // lists class, method, file and line.
                t.stackTrace.forEachIndexed { index, _ ->
                    val num = index + 1
                    errBuilder.append("****堆栈追踪 $num\n")
                    errBuilder.append("类名: " + t.stackTrace[index].className + "\n")
                    errBuilder.append("方法: " + t.stackTrace[index].methodName + "\n")
                    errBuilder.append("文件: " + t.stackTrace[index].fileName + "\n")
                    errBuilder.append("行数: " + t.stackTrace[index].lineNumber + "\n\n")
                }
                LogUtil.i("onFailure  connection failed :${errBuilder.toString().trim()}", TAG)
                if (response != null) {
                    LogUtil.i("onFailure  response message :${response.message}", TAG)
                }
                // Covers both failed connects and dropped sessions; attempts repeat every 10
                // seconds for as long as they keep failing.
                tryReconnect() //尝试重新连接
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                LogUtil.i("onMessage message received: $text", TAG)
                super.onMessage(webSocket, text)
                // Dispatch is by company name: HAOSHENG uses the SANLE handler, and any other
                // value is only logged.
                val company = Settings.company
                if (company == CompanyType.DORDADOR.name) {
                    ProcessingCommands.executeByDordador(text)
                } else if (company == CompanyType.SANLE.name) {
                    ProcessingCommands.executeBySanle(text)
                } else if (company == CompanyType.HAOSHENG.name) {
                    ProcessingCommands.executeBySanle(text)
                } else {
                    LogUtil.e("未知公司的命令")
                }
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                LogUtil.i("onOpen: connecting is open", TAG)
                // Storing the socket here is what lets send succeed and gives the heartbeat a
                // target.
                mWebSocket = webSocket
                //发送心跳包
                sendBeatData()
            }
        })
        okHttpClient!!.dispatcher.executorService.shutdown()

    }

    //断开重新连接
    private fun tryReconnect() {
        LogUtil.i("tryReconnect: ", TAG)
        // The heartbeat is cancelled first so no beats fire against the failed socket while the
        // 10-second retry is pending.
        DelayTimer.cancel(heartbeatRunnable)
        DelayTimer.timer(reconnectRunnable, reconnectTime)
    }

    //发送指令
    fun send(msg: String) {
        // Precondition: a connection must have opened; otherwise the call throws
        // IllegalArgumentException instead of queueing the message.
        if (mWebSocket != null) {
            mWebSocket!!.send(msg)
        } else {
            throw IllegalArgumentException("mWebSocket is null not send!")
        }
    }

    //断开连接
    fun stopConnect() {
        // Cancelling the pending retry first keeps a scheduled reconnect from reopening the
        // connection after it is closed.
        DelayTimer.cancel(reconnectRunnable)
        try {
            if (mWebSocket != null) {
                LogUtil.i("stopConnect", TAG)
                // Closes with code 1003 and a reason; the returned flag only says whether a close
                // was started and is just logged, while the heartbeat is cancelled when onClosed
                // later fires.
                val close = mWebSocket!!.close(1003, "切换账户关闭连接")
                LogUtil.e("webSocket是否正常关闭：$close")
            }
        } catch (e: Throwable) {
            LogUtil.e("断开连接异常：${e.message}")
        }
    }

    /**
     * Sends one beat right away, then asks DelayTimer for the next one in 30 seconds.
     */
    private fun sendBeatData() {
        // With no stored socket nothing is sent, yet the next beat is still scheduled, so the loop
        // keeps running.
        mWebSocket?.send(heartbeatContent)
        LogUtil.i("heartbeat: $heartbeatContent", TAG)
        DelayTimer.timer(heartbeatRunnable, heartbeatTime)
    }
}
