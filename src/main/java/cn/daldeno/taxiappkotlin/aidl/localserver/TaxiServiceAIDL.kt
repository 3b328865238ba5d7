/*
 * Bound service exposing an AIDL command endpoint: each call carries a JSON envelope whose nested
 * jsonCommand string holds an action, and the reply goes back through the caller's ITaxiListener.
 * excute parses the envelope and the action in an RxJava Single, then dispatches the action to
 * account, taxi-info or binding handlers. Taxi info is kept in Settings.taxiInfo as JSON, so a
 * SetTaxiInfo call feeds later GetTaxiInfo replies. Parse failures reach the listener as errors.
 */
package cn.daldeno.taxiappkotlin.aidl.localserver

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.model.BindModel
import cn.daldeno.taxiappkotlin.logic.model.TaxiInfo
import cn.daldeno.taxiappkotlin.logic.network.ConnManger
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import net.fentato.taxiapp.ITaxiListener
import net.fentato.taxiapp.ITaxiService

class TaxiServiceAIDL : Service() {

    private val TAG: String = "TaxiServiceAIDL"

    private val gson = Gson()

    override fun onBind(intent: Intent?): IBinder {
        // A new binder is created for every bind, but all of them share this service's Gson and
        // Settings.
        return TaxiLocal()
    }

    inner class TaxiLocal : ITaxiService.Stub() {
        override fun excute(jsonCommand: String, listener: ITaxiListener) {

            // No scheduler is set, so parsing and dispatch run synchronously on the calling binder
            // thread.
            Single.create(SingleOnSubscribe<JSONObject> { emitter ->
                if (listener == null)
                    emitter.onError(Throwable("Input listener is null"))
                else {
                    Logger.json(jsonCommand)
                    emitter.onSuccess(JSON.parseObject(jsonCommand))
                }
            })
                    .map { json ->
                        Log.e("TAG", "map json: ${json}")
                        // Example: {"jsonCommand":"{\"action\":\"GetTaxiInfo\"}"} yields
                        // GetTaxiInfo; a malformed or missing field throws here and goes to
                        // onError.
                        JSON.parseObject(json.getString("jsonCommand"))
                                .getString("action")
                    }
                    .subscribe(
                            object : SingleObserver<String> {
                                override fun onSubscribe(d: Disposable) {
                                }

                                override fun onSuccess(type: String) {
                                    // The nested command is parsed again because only the action
                                    // string was passed down the chain.
                                    val string = JSON.parseObject(jsonCommand).getString("jsonCommand")
                                    when (type) {
                                        "GetAccountID" -> {
                                            if (Settings.appToken.isNotEmpty()) {
                                                LogUtil.e("GetAccountID")
                                                listener.onSuccess(Settings.appToken)
                                            } else {
                                                listener.onError("Token为空")
                                            }
                                        }
                                        "SetURL" -> {
                                            // Acknowledged with an empty reply; no URL is stored.
                                            listener.onSuccess("")
                                        }
                                        "SetTaxiInfo" -> setTaxiInfo(string, listener)
                                        "GetTaxiInfo" -> {
                                            getTaxiInfo(string, listener)
                                        }
                                        "BindAccount" -> {
                                            val bindModel = gson.fromJson(string, BindModel::class.java)
                                            // The reply is left to ConnManger, which receives the
                                            // listener.
                                            ConnManger.bindAccount(bindModel.accountIdToken, listener)
                                        }
                                        else -> {
                                            LogUtil.e("无效的远程json命令")
                                            listener.onError("无效的远程json命令")
                                        }
                                    }
                                }

                                override fun onError(e: Throwable) {
                                    if (listener != null) {
                                        try {
                                            LogUtil.e("远程命令出现异常" + e.message)
                                            // A RemoteException here means the caller is gone, so
                                            // it is only logged.
                                            listener.onError(e.message)
                                        } catch (e1: RemoteException) {
                                            e1.printStackTrace()
                                        }

                                    }
                                }
                            })
        }
    }

    fun setTaxiInfo(jsonString: String, listener: ITaxiListener) {

        val taxiInfo = gson.fromJson(jsonString, TaxiInfo::class.java)

        // Stored after re-serializing, so any fields that TaxiInfo does not declare are dropped.
        Settings.taxiInfo = gson.toJson(taxiInfo)

        // The caller gets its original JSON back as success before the info is forwarded to
        // ConnManger.
        sendByTaxiListener(listener, jsonString, true)

        ConnManger.sendTaxiInfo(taxiInfo)

        LogUtil.e("setTaxiInfo${taxiInfo}")

    }

    @Throws(RemoteException::class)
    fun getTaxiInfo(jsonString: String, listener: ITaxiListener) {
        LogUtil.e("获取车辆信息")

        val taxiInfo = Settings.taxiInfo
        // Gson returns null for null or empty input, which takes the empty-reply branch below.
        val fromJson: TaxiInfo? = gson.fromJson(taxiInfo, TaxiInfo::class.java)
        if (fromJson != null) {
            // The action is overwritten so the reply names GetTaxiInfo, whatever action was
            // stored.
            fromJson.action = "GetTaxiInfo"

            val toJson = gson.toJson(fromJson)

            sendByTaxiListener(listener, toJson, true)
            LogUtil.e("getTaxiInfo${toJson}")
        } else {
            listener.onSuccess("")
        }

    }

    /**
     * @param listener listener
     * @param msg      返回信息
     * @param success  回调成功或失败
     */
    private fun sendByTaxiListener(listener: ITaxiListener?, msg: String, success: Boolean) {
        // A null listener is skipped; a RemoteException from a dead caller is logged, not
        // rethrown.
        if (listener != null)
            try {
                if (success)
                    listener.onSuccess(msg)
                else
                    listener.onError(msg)
            } catch (e: RemoteException) {
                Logger.w("sendByTaxiListener: " + e.message)
            }

    }
}
