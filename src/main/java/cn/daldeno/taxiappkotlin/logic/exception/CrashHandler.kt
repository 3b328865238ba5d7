/*
 * Keeps a chain of uncaught-exception handlers: getInstance gives one shared handler, setInfo and
 * setPost configure it, and init makes it the JVM default while remembering the previous default.
 * On a crash it writes a report file, uploads it as JSON when a url is set, and then passes the
 * throwable on to the remembered handler if there is one.
 */
package cn.daldeno.taxiappkotlin.logic.exception

import android.content.Context
import android.util.Log
import cn.daldeno.kurotool.net.rx.BaseObserver
import cn.daldeno.kurotool.net.rx.RxRestClient
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.logic.model.CrashResponse
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Records an uncaught exception, with the info given, in the app's files folder ("crash"), posts it to the
 * url given when there is one, then hands it to the handler that was there before.
 */
class CrashHandler private constructor(private var context: Context) : Thread.UncaughtExceptionHandler {
    /**
     * Insertion-ordered, so the report lists the set keys in the order they were added, ahead of
     * thread, time and stackTrace.
     */
    private val info = LinkedHashMap<String, String>()
    private var postUrl = ""
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    fun setInfo(key: String, value: String) = apply { info[key] = value }

    fun setPost(url: String) = apply { postUrl = url }

    fun init() {
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Skipping itself on a second init keeps the earlier handler and stops the handler from
        // calling itself in an endless loop.
        if (current !== this) defaultHandler = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        try {
            // A copy, so per-crash entries never land in the shared info map.
            val report = LinkedHashMap<String, String>(info)
            report["thread"] = thread.name
            report["time"] = System.currentTimeMillis().toString()
            report["stackTrace"] = Log.getStackTraceString(e)
            val text = report.entries.joinToString("\n") { "${it.key}: ${it.value}" }
            val dir = File(context.filesDir, "crash").apply { mkdirs() }
            // The same time string names the file; time 1234, for example, gives crash-1234.log.
            File(dir, "crash-${report["time"]}.log").writeText(text)
            LogUtil.e("程序崩溃：$text", "CrashHandler")
            if (postUrl.isNotEmpty()) post(Gson().toJson(report))
        } catch (ex: Exception) {
            // A failure while recording is logged here, so the throwable still reaches the
            // previous handler below.
            Log.e("CrashHandler", "记录崩溃失败", ex)
        }
        defaultHandler?.uncaughtException(thread, e)
    }

    /** Waits a few seconds for the answer, as the process goes down right after. */
    private fun post(json: String) {
        val done = CountDownLatch(1)
        RxRestClient.builder().baseUrl(postUrl).build()
            .setBody(body = json.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
            .post(object : BaseObserver<CrashResponse>() {
                override fun onGot(t: CrashResponse) = done.countDown()

                override fun onFailed(msg: String?) {
                    LogUtil.e("上传崩溃信息失败：$msg", "CrashHandler")
                    done.countDown()
                }
            })
        // Either callback counts down; await returns after at most 5 seconds even if neither
        // fires, so a hung upload cannot hold back the crash.
        done.await(5, TimeUnit.SECONDS)
    }

    companion object {
        private var instance: CrashHandler? = null

        @Synchronized
        fun getInstance(context: Context): CrashHandler =
            (instance ?: CrashHandler(context).also { instance = it }).apply { this.context = context }
    }
}
