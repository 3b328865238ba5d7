/*
 * Application subclass that publishes itself as a static instance on start. It then sets up crash
 * reporting, verbose logging, the download manager, Stetho debugging and a global RxJava error
 * handler.
 */
package cn.daldeno.taxiappkotlin

import android.app.Application
import cn.daldeno.kurotool.util.LogLevel
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.exception.CrashHandler
import cn.daldeno.taxiappkotlin.logic.network.JoeyDownloadManager
import com.facebook.stetho.Stetho
import io.reactivex.plugins.RxJavaPlugins

class TaxiApp : Application() {

    val TAG = "TaxiApp"

    /**
     * Twice the core count plus one; for example, 4 cores give 9.
     */
    val poolSize: Int = Runtime.getRuntime().availableProcessors() * 2 + 1

    override fun onCreate() {
        super.onCreate()
        // Set first so that instance() works for the code below; instance() throws if it is called
        // before onCreate.
        instance = this
        CrashHandler.getInstance(this)
            .setInfo("熙讯ID", Settings.cardId)
            .setPost("")
            .init()
        LogUtil.setShowLevel(LogLevel.V)

        JoeyDownloadManager.init(this, 30000, 30000)

        Stetho.initialize(
                Stetho.newInitializerBuilder(this)
                    .enableDumpapp(
                        Stetho.defaultDumperPluginsProvider(this))
                    .enableWebKitInspector(
                        Stetho.defaultInspectorModulesProvider(this))
                    .build())

        setRxJavaErrorHandler()
    }

    private fun setRxJavaErrorHandler() {
        // Without a handler, RxJava rethrows undeliverable errors and crashes the process; here
        // they are only printed.
        RxJavaPlugins.setErrorHandler { throwable -> throwable.printStackTrace() }
    }

    companion object {
        private var instance: Application? = null
        fun instance(): Application = instance!!
        val isTest = false
        var isFirstRegister: Boolean = true
    }
}
