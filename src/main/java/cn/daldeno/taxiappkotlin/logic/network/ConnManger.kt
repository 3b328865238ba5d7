/*
 * Keeps the taxi device connected to its content server. registerApp posts the card id, saves the
 * returned token and service URLs in Settings, and then starts the location and play-log uploads
 * and the websocket. Those uploads read pending rows from DaoUtil, post them with the saved
 * appToken and reschedule themselves through DelayTimer. Registration, uploads and reconnect share
 * the Runnable fields and the isRegisterSuccess flag. bindAccount reads an account id from a
 * token; when the id differs from the stored one, it wipes the local data and calls reconnect.
 */
package cn.daldeno.taxiappkotlin.logic.network

import android.os.Looper
import android.os.RemoteException
import cn.daldeno.kurotool.net.rx.BaseObserver
import cn.daldeno.kurotool.net.rx.RxRestClient
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.kurotool.util.ThreadUtil
import cn.daldeno.taxiappkotlin.TaxiApp
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.dao.DaoUtil
import cn.daldeno.taxiappkotlin.logic.dao.PlayLoggerDao
import cn.daldeno.taxiappkotlin.logic.model.PlayLogger
import cn.daldeno.taxiappkotlin.logic.model.RegisterRequest
import cn.daldeno.taxiappkotlin.logic.model.RegisterResponse
import cn.daldeno.taxiappkotlin.logic.model.SendTaxiInfoResponse
import cn.daldeno.taxiappkotlin.logic.model.TaxiInfo
import cn.daldeno.taxiappkotlin.play.RefreshPlayer
import cn.daldeno.taxiappkotlin.util.checkAppToken
import cn.daldeno.taxiappkotlin.dordadorUtil.Dordador
import com.amused.joey.DelayTimer
import com.google.gson.Gson
import java.io.IOException
import net.fentato.taxiapp.ITaxiListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

object ConnManger {
    /**
     * The getter reads Settings on each access, so a changed taxiBaseUrl is used by the next
     * request without rebuilding anything.
     */
    val baseUrl get() = Settings.taxiBaseUrl
    /**
     * These Runnables are held as fields so that one instance is passed to DelayTimer.timer and
     * later to DelayTimer.cancel.
     */
    private val registerRunnable = Runnable { registerApp() }
    private val sendLoggerRunnable = Runnable { sendLogger() }
    private val sendLocationRunnable = Runnable { sendLocation() }

    /**
     * The work runs on a pool thread. It returns at once if the isRegisterSuccess flag is set. On
     * failure it schedules registerRunnable, which calls this method again after 4000 ms until a
     * response succeeds.
     */
    fun registerApp() {
        ThreadUtil.executeByPool {
            if (isRegisterSuccess) {
                return@executeByPool
            }
            LogUtil.e("开始注册 TID:${Thread.currentThread().id}")
            val registerRequest = RegisterRequest()
            // Test builds register under a fixed card id instead of the one read from Dordador.
            if (TaxiApp.isTest) {
                registerRequest.card_id = "e30-112-40018"
            } else {
                registerRequest.card_id = Dordador.getCardId()
            }

            val gson = Gson()
            val json = gson.toJson(registerRequest)
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())

            val client = RxRestClient.builder()
                    .baseUrl("${baseUrl}v1/cms/taxi/")
                    .useInterceptor(true)
                    .build()
            LogUtil.e("isFirstRegister ${TaxiApp.isFirstRegister}")
            // The IsFirstRegister header sends TaxiApp.isFirstRegister as "true" or "false". It is
            // cleared after the first success, so later attempts send "false".
            client.setURL("register")
                    .setBody(body = body)
                    .setHeader("Authorization", "Bearer " + Settings.registerToken)
                    .setHeader("IsFirstRegister", TaxiApp.isFirstRegister.toString())
                    .post(object : BaseObserver<RegisterResponse>() {
                        override fun onGot(registerResponse: RegisterResponse) {
                            // This cancels any retry still queued from an earlier failure, so it
                            // cannot start a second registration after this one succeeded.
                            DelayTimer.cancel(registerRunnable)
                            TaxiApp.isFirstRegister = false
                            isRegisterSuccess = true
                            LogUtil.e("注册请求成功$registerResponse")
                            // Later calls read these values. appToken authorizes the log and
                            // location posts, and logServiceUrl is the prefix of their endpoints.
                            Settings.appToken = registerResponse.token
                            Settings.taxiServiceUrl = registerResponse.taxi_service_url
                            Settings.logServiceUrl = registerResponse.log_service_url
                            // The trailing "?id=" lets readers of downloadUrl append a media id
                            // directly.
                            Settings.downloadUrl = registerResponse.media_download_url + "?id="
                            // The saved TaxiInfo holds only the driver and plate fields from the
                            // response. Action and picture URL are empty strings, and the whole
                            // object is stored in Settings as a JSON string.
                            val taxiInfo = TaxiInfo().apply {
                                action = ""
                                driverName = registerResponse.driver_name
                                driverTel = registerResponse.driver_tel
                                licensePlateNumber = registerResponse.licence
                                taxiPictureUrl = ""
                            }
                            Settings.taxiInfo = gson.toJson(taxiInfo)
                            // Both uploads schedule themselves every 30 s once started, so this
                            // success path is what starts the periodic reporting.
                            sendLogger()
                            sendLocation()
                            WsManager.initWebSocket()

                        }

                        override fun onFailed(msg: String?) {
                            LogUtil.e("注册失败，重新开始注册:$msg")
                            DelayTimer.timer(registerRunnable, 4000L)
                            isRegisterSuccess = false
                        }

                    })
        }


    }

    /**
     * This posts the TaxiInfo as JSON to updateTaxiInfo. It authorizes with registerToken instead
     * of appToken and adds the card id as a Card_ID header. On failure it resends the same object
     * after 8000 ms and repeats until a response succeeds.
     */
    fun sendTaxiInfo(taxiInfo: TaxiInfo) {
        val client = RxRestClient.builder()
                .baseUrl("${baseUrl}v1/cms/taxi/")
                .useInterceptor(true)
                .build()
        val json = Gson().toJson(taxiInfo)
        val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        client.setURL("updateTaxiInfo")
                .setBody(body = body)
                .setHeader("Authorization", "Bearer " + Settings.registerToken)
                .setHeader("Card_ID", Dordador.getCardId())
                .post(object : BaseObserver<SendTaxiInfoResponse>() {

                    override fun onGot(sendTaxiInfoResponse: SendTaxiInfoResponse) {
                        DelayTimer.cancel {
                            sendTaxiInfo(taxiInfo)
                        }
                    }

                    override fun onFailed(msg: String?) {
                        LogUtil.e("发送车辆信息失败，重新发送:$msg")
                        DelayTimer.timer({
                            sendTaxiInfo(taxiInfo)
                        }, 8000L)

                    }

                })
    }

    /**
     * The pending locations are read on a pool thread and posted asynchronously. The next run is
     * scheduled after 30 s whether the list was empty, the post failed or it succeeded. Because
     * enqueue returns at once, that schedule is set before the response arrives.
     */
    fun sendLocation() {
        ThreadUtil.executeByPool {
            LogUtil.i("sendLocation in Thread is ${Looper.getMainLooper().thread == Thread.currentThread()}")
            val locations = DaoUtil.locations
            if (locations.isNotEmpty()) {
                val client = OkHttpClient()
                LogUtil.e("准备上传坐标，上传地址：${Settings.logServiceUrl}")
                val json = ProcessingCommands.gson.toJson(locations)
                val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                LogUtil.e("sendLocation:$json")
                val request = Request.Builder()
                        .url(Settings.logServiceUrl + "postGpsLocationLog")
                        .addHeader("Authorization", "Bearer " + Settings.appToken)
                        .post(body)
                        .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LogUtil.e("上传坐标失败：${e.message}")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        LogUtil.e("上传坐标成功：${response.message},response isSussceful ${response.isSuccessful}${response.code}")
                        if (response.code == 200) {
                            // Only the rows that were serialized are deleted, so locations stored
                            // after the read stay for the next round. Any status other than 200
                            // keeps them all.
                            DaoUtil.locationDao.deleteInTx(locations)
                        }
                        response.close()
                    }

                })
            }

            DelayTimer.timer(sendLocationRunnable, 30000L)
        }
    }

    /**
     * This has the same 30 s cycle as sendLocation, but on HTTP 200 it deletes by creation time
     * through deleteUploaded instead of by entity.
     */
    fun sendLogger() {
        ThreadUtil.executeByPool {
            LogUtil.i("sendLogger in Thread is ${Looper.getMainLooper().thread == Thread.currentThread()}")
            val playLoggers = DaoUtil.playLoggers
            if (playLoggers.isNotEmpty()) {
                val client = OkHttpClient()
                LogUtil.e("准备上传日志，上传地址：${Settings.logServiceUrl}")

                val json = ProcessingCommands.gson.toJson(playLoggers)
                val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
                LogUtil.e("sendLogger:$json")
                val request = Request.Builder()
                        .url(Settings.logServiceUrl + "postPlayerLog")
                        .addHeader("Authorization", "Bearer " + Settings.appToken)
                        .post(body)
                        .build()
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        LogUtil.e("上传日志失败：${e.message}")
                    }

                    override fun onResponse(call: Call, response: Response) {
                        LogUtil.e("上传日志成功：${response.message},response isSussceful ${response.isSuccessful}${response.code}")
                        if (response.code == 200) {
                            // This branch runs only after the isNotEmpty check above, so
                            // deleteUploaded never receives an empty list. Its maxOf would throw
                            // on an empty list.
                            deleteUploaded(playLoggers)
                        }
                        response.close()
                    }

                })
            }

            DelayTimer.timer(sendLoggerRunnable, 30000L)
        }
    }

    /**
     * Set true on a successful registration, and false on failure and in reconnect. While it is
     * true, registerApp does nothing.
     */
    var isRegisterSuccess = false

    /** Plays are stored in the order they were created, so those created up to the last uploaded one were sent. */
    private fun deleteUploaded(playLoggers: List<PlayLogger>) {
        // For example, if the sent logs have created_at values 10, 20 and 30, every stored row
        // with created_at of 30 or less is deleted.
        DaoUtil.playLoggerDao.queryBuilder()
                .where(PlayLoggerDao.Properties.Created_at.le(playLoggers.maxOf { it.created_at }))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
    }

    /**
     * This is synchronized on the object, so the two bindAccount overloads never run at the same
     * time. The account data is reset only when the token's account id differs from
     * Settings.accountId. In both cases the token is saved and the listener gets
     * onSuccess("true"). A RemoteException goes to listener.onError, and an InterruptedException
     * passes to the caller.
     */
    @Synchronized
    @Throws(RemoteException::class, InterruptedException::class)
    fun bindAccount(token: String, listener: ITaxiListener) {
        try {
            LogUtil.e("准备绑定账号")
            val accountId = checkAppToken(token)

            if (accountId != Settings.accountId) {
                Settings.accountId = accountId
                //重置账号相关字段
                resetAccountCleanDao()

                // The new token is stored before reconnect, because registerApp sends
                // registerToken in its Authorization header.
                Settings.registerToken = token
                reconnect()
                LogUtil.e("用户不同，账号重新绑定")
            }

            LogUtil.e("账号绑定完成")
            Settings.registerToken = token
            listener.onSuccess("true")
        } catch (e: RemoteException) {
            e.printStackTrace()
            listener.onError(e.message)
        }
    }

    /**
     * This works like the listener overload, but nothing is reported back, and registerToken is
     * set only when the account changes.
     */
    @Synchronized
    @Throws(InterruptedException::class)
    fun bindAccount(token: String) {
        try {
            LogUtil.e("准备转移账号")
            val accountId = checkAppToken(token)

            if (accountId != Settings.accountId) {
                Settings.accountId = accountId
                //重置账号相关字段
                resetAccountCleanDao()

                Settings.registerToken = token
                reconnect()
                LogUtil.e("用户不同，账号重新绑定")
            }

            LogUtil.e("账号转移完成")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Pending play logs are posted first, while appToken and logServiceUrl still hold the old
     * account's values. Then the stored taxi info and each listed table are cleared.
     */
    @Throws(InterruptedException::class)
    private fun resetAccountCleanDao() {
        //重置账号发送日志
        resetAccountSendLogger()
        Settings.taxiInfo = ""

        //清空Advertise
        DaoUtil.advertise.deleteAll()
        DaoUtil.sanleAdvertise.deleteAll()
        DaoUtil.positionAdvertise.deleteAll()

        //清空ContainerDao
        DaoUtil.containerDao.deleteAll()
        //清空位置记录
        DaoUtil.locationDao.deleteAll()
        DaoUtil.playLoggerDao.deleteAll()
        //清空Region
        DaoUtil.region.deleteAll()
        //清空TimeSpan
        DaoUtil.timeSpan.deleteAll()
        //刷新播放列表
        RefreshPlayer.refresh()
    }

    /**
     * This is a one-off form of sendLogger. It runs on the caller's thread and schedules no
     * further upload.
     */
    private fun resetAccountSendLogger() {
        LogUtil.e("resetAccountSendLogger in Thread is ${Looper.getMainLooper().thread == Thread.currentThread()}")
        val playLoggers = DaoUtil.playLoggers
        if (playLoggers.isNotEmpty()) {
            val client = OkHttpClient()
            LogUtil.e("重置账号准备上传日志，上传地址：${Settings.logServiceUrl}")

            val json = ProcessingCommands.gson.toJson(playLoggers)
            val body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
            LogUtil.e("resetAccountSendLogger:$json")
            val request = Request.Builder()
                    .url(Settings.logServiceUrl + "postPlayerLog")
                    .addHeader("Authorization", "Bearer " + Settings.appToken)
                    .post(body)
                    .build()
            // The post is asynchronous, so this method returns before the response. On HTTP 200
            // deleteUploaded removes rows up to the newest sent created_at.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LogUtil.e("上传日志失败：${e.message}")
                }

                override fun onResponse(call: Call, response: Response) {
                    LogUtil.e("重置账号上传日志成功：${response.message},response isSussceful ${response.isSuccessful}${response.code}")
                    if (response.code == 200) {
                        deleteUploaded(playLoggers)
                    }
                    response.close()
                }

            })
        }
    }


    /**
     * The order matters. Clearing isRegisterSuccess after cancelling any queued retry lets
     * registerApp run a fresh registration instead of returning early.
     */
    fun reconnect() {
        WsManager.stopConnect()
        DelayTimer.cancel(registerRunnable)
        isRegisterSuccess = false
        registerApp()
    }

}
