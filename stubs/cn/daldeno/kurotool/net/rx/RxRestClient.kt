// Stand-in for the maker's utility library (cn.daldeno.kurotool), which can't be had: a REST client that
// POSTs with OkHttp and hands the JSON answer, parsed with Gson, to a BaseObserver.
package cn.daldeno.kurotool.net.rx

import cn.daldeno.kurotool.util.LogUtil
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class RxRestClient private constructor(private val baseUrl: String, private val client: OkHttpClient) {
    private var url = ""
    private var body: RequestBody? = null
    private val headers = LinkedHashMap<String, String>()

    fun setURL(url: String) = apply { this.url = url }

    fun setBody(body: RequestBody) = apply { this.body = body }

    fun setHeader(name: String, value: String) = apply { headers[name] = value }

    fun <T> post(observer: BaseObserver<T>) {
        val request = try {
            Request.Builder().url(baseUrl + url).apply { headers.forEach { (k, v) -> addHeader(k, v) } }
                .post(body ?: ByteArray(0).toRequestBody()).build()
        } catch (e: IllegalArgumentException) {
            observer.onFailed(e.message)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = observer.onFailed(e.message)

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string() }
                if (!response.isSuccessful) {
                    observer.onFailed("HTTP ${response.code} ${response.message}")
                    return
                }
                val result: T? = try {
                    Gson().fromJson<T>(text, observer.type)
                } catch (e: RuntimeException) {
                    observer.onFailed(e.message)
                    return
                }
                if (result == null) observer.onFailed("empty answer") else observer.onGot(result)
            }
        })
    }

    class Builder {
        private var baseUrl = ""
        private var useInterceptor = false

        fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }

        /** Logs each request and its answer. */
        fun useInterceptor(use: Boolean) = apply { useInterceptor = use }

        fun build(): RxRestClient {
            val client = OkHttpClient.Builder()
            if (useInterceptor) client.addInterceptor { chain ->
                val request = chain.request()
                LogUtil.i("--> ${request.method} ${request.url}", "RxRestClient")
                chain.proceed(request).also { LogUtil.i("<-- ${it.code} ${request.url}", "RxRestClient") }
            }
            return RxRestClient(baseUrl, client.build())
        }
    }

    companion object {
        fun builder() = Builder()
    }
}
