/*
 * Runs the full-screen ad playback screen. onCreate registers receivers for network changes and
 * bus signals, builds PlayViewModel around the fl_play frame, and starts the play task through
 * Repository and RefreshPlayer. Network callbacks restart playback or stop it, depending on the
 * company setting. Bus callbacks swap the picture in img_bus_top, preferring files in the program
 * directory over bundled mipmaps. A coroutine scope tied to job blinks a status image until
 * onDestroy cancels it and unregisters the receivers.
 */
package cn.daldeno.taxiappkotlin.ui.play

import android.Manifest
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import cn.daldeno.kurotool.net.webSocket.WsManager
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.R
import cn.daldeno.taxiappkotlin.TaxiApp
import cn.daldeno.taxiappkotlin.jetpack.MyObserver
import cn.daldeno.taxiappkotlin.jetpack.PlayViewModelFactory
import cn.daldeno.taxiappkotlin.logic.Repository
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.enumType.CompanyType
import cn.daldeno.taxiappkotlin.logic.gps.GpsUtils
import cn.daldeno.taxiappkotlin.logic.network.ConnManger
import cn.daldeno.taxiappkotlin.logic.network.JoeyDownloadManager
import cn.daldeno.taxiappkotlin.logic.network.NetUtil
import cn.daldeno.taxiappkotlin.logic.network.NetworkCallback
import cn.daldeno.taxiappkotlin.logic.network.NetworkReceiver
import cn.daldeno.taxiappkotlin.logic.network.NetworkType
import cn.daldeno.taxiappkotlin.play.RefreshPlayer
import cn.daldeno.taxiappkotlin.ui.broadcaskReceiver.BusCallback
import cn.daldeno.taxiappkotlin.ui.broadcaskReceiver.BusReceiver
import cn.daldeno.taxiappkotlin.ui.custom.BmpCanvas
import cn.daldeno.taxiappkotlin.dordadorUtil.OnScreenSizeListener
import cn.daldeno.taxiappkotlin.dordadorUtil.Dordador
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as NetworkCallback for NetworkReceiver and JoeyDownloadManager, and as BusCallback for
 * BusReceiver.
 */
class PlayActivity : AppCompatActivity(), NetworkCallback, BusCallback {

    /**
     * Both receivers are registered in registerBroadcastReceivers and unregistered in onDestroy;
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private val netBroadcastReceiver: NetworkReceiver = NetworkReceiver()
    private val busReceiver: BusReceiver = BusReceiver()

    /**
     * onLost reads this, and initAdvertise may call onLost, so onCreate must assign it before
     * startTask.
     */
    private lateinit var playViewModel: PlayViewModel
    var wsManager: WsManager? = null
    /**
     * Every launch on scope names Dispatchers.Main, and cancelling job ends them all, including
     * the registerStatus cycle.
     */
    val job = Job()
    val scope = CoroutineScope(job)
    val timer = Timer()


    companion object {
        private var current: PlayActivity? = null
        // Throws unless an activity is between onCreate and onDestroy.
        fun instance() = current!!
    }

    var playActivity: PlayActivity? = null
    /**
     * Both caches are off, so a file swapped under the same name, such as busLicence or turnLeft,
     * is read again on each load rather than served from cache.
     */
    val options: RequestOptions = RequestOptions() //Glide缓存策略
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        JoeyDownloadManager.getInstance().setCallBack(this)
        // Runs after setContentView because it looks up views from that layout.
        customView()
        registerBroadcastReceivers()
        playActivity = this
        current = this
        requestLocationAndStorage() //请求地理权限
        this.lifecycle.addObserver(MyObserver(this.lifecycle))//生命周期监听
        // Runs on Main because registerStatus sets bitmaps on a view.
        scope.launch(Dispatchers.Main) { registerStatus() }
        // The factory gets this lifecycle and the fl_play frame. ViewModelProvider returns the
        // instance already held in viewModelStore, if there is one.
        playViewModel =
            ViewModelProvider(
                this,
                PlayViewModelFactory(
                    this.lifecycle,
                    findViewById<FrameLayout>(R.id.fl_play)
                )
            )
                .get(PlayViewModel::class.java)
        // Each emission starts playback with the list, or with null when the Result holds a
        // failure.
        playViewModel.advertiseLiveData.observe(this,
            { result ->
                LogUtil.e(
                    "刷新播放列表"
                )
                playViewModel.playAdvertise(result.getOrNull())
            })
        startTask(playViewModel)
    }

    /**
     * 处理自定义界面
     */
    private fun customView() {
        // Only the HAOSHENG setting shows the bus panel; for any other company, ll_bus keeps the
        // visibility set in the layout.
        if (Settings.company == CompanyType.HAOSHENG.name) {
            findViewById<LinearLayout>(R.id.ll_bus).visibility = View.VISIBLE
            val layoutParams: ViewGroup.LayoutParams = findViewById<LinearLayout>(R.id.ll_bus).layoutParams
            LogUtil.e("豪胜公交屏幕 宽：${Settings.screenSizeX} ,高:${Settings.screenSizeY}")
            // The panel takes one seventh of the screen width and the full height; with
            // screenSizeX 1400, the width is 200. The parameters are changed in place before the
            // first layout pass.
            layoutParams.width = Settings.screenSizeX / 7
            layoutParams.height = Settings.screenSizeY
            findViewById<ImageView>(R.id.img_bus_top).visibility = View.VISIBLE
            // A busLicence file in the program directory overrides the bundled licence image;
            // normalBus uses the same lookup.
            val licenceFile = File(
                File(TaxiApp.instance().filesDir, TaxiApp.instance().getString(R.string.dir_program)),
                "busLicence"
            )
            if (licenceFile.exists()) {
                Glide.with(this).load(licenceFile).apply(options).into(findViewById(R.id.img_bus_top))
            } else {
                Glide.with(this).load(R.mipmap.bus_licence).apply(options).into(findViewById(R.id.img_bus_top))
            }
        }

    }

    //注册灯牌状态，两张图交替显示后递归继续
    suspend fun registerStatus() {
        val bitmaps = listOf(
            BmpCanvas.createTriangleImage(200, 200, 200, Color.YELLOW),
            BmpCanvas.createTriangleImage(200, 200, 200, Color.BLACK)
        )
        // Each cycle shows bitmaps[1] for one second, then bitmaps[2 % 2], that is bitmaps[0], for
        // one second, so the two bitmaps alternate.
        findViewById<AppCompatImageView>(R.id.iv_register_statue).setImageBitmap(bitmaps[1])
        var i = 1
        LogUtil.e("设置注册图片1 $i")
        i++
        delay(1000)
        LogUtil.e("设置注册图片2 $i")
        findViewById<AppCompatImageView>(R.id.iv_register_statue).setImageBitmap(bitmaps[i % 2])
        delay(1000)
        // Each cycle starts the next in a new coroutine, so no chain of calls grows, and the cycle
        // only ends when scope's job is cancelled.
        scope.launch(Dispatchers.Main) { registerStatus() }
    }

    //    注册广播监听
    private fun registerBroadcastReceivers() {
        // NetworkReceiver turns these Wi-Fi and connectivity broadcasts into onAvailable and
        // onLost calls on this activity.
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        netBroadcastReceiver.setCallback(this)
        this.registerReceiver(netBroadcastReceiver, intentFilter)
        val busFilter = IntentFilter()
        // BusReceiver listens for this action and reports to this activity through its BusCallback
        // methods.
        busFilter.addAction("dordador.intent.action.IOStateHS")
        busReceiver.setCallback(this)
        this.registerReceiver(busReceiver, busFilter)
    }

    /**
     * 开始播放任务
     */
    private fun startTask(playViewModel: PlayViewModel) {
        // The first ad list is set up before GPS updates start flowing to the view model.
        initAdvertise()
        GpsUtils.getInstance().setGpsInformationListener(playViewModel)
        //注册公司
        ConnManger.registerApp()

    }

    //    初始化第一个播放的广告
    private fun initAdvertise() {
        LogUtil.e("startTask")
        initListenerOnScreenSize()
        // The same three steps run again from the screen-size listener, so both paths build the
        // play list the same way.
        Repository.refreshCircularList()
        Repository.initLastThread(playViewModel)
        Repository.initRefreshPlayerList()

        //三乐在无网络时按网络丢失处理，停止播放
        if (Settings.company == CompanyType.SANLE.name) {
            // For SANLE, having no network at start counts as a loss, so playback is stopped
            // instead of refreshed.
            if (NetUtil.getNetWorkState(this) == NetworkType.NETWORK_NONE) {
                onLost()
            } else {
                LogUtil.e("初始化广告 网络正常")
                RefreshPlayer.refresh()
            }
        } else {
            RefreshPlayer.refresh()
        }


    }

    //监听屏幕尺寸变化并刷新播放列表
    private fun initListenerOnScreenSize() {
        // On every size report, the play list is rebuilt and the view model is asked to reload the
        // ads.
        Dordador.setOnScreenListener(object : OnScreenSizeListener {
            override fun onSizeChanged(width: Int, height: Int) {
                Repository.refreshCircularList()
                Repository.initRefreshPlayerList()
                playViewModel.refreshAdvertise()
            }
        })
        // The listener is set first, so a size reported after this call reaches it.
        Dordador.getCardWidthHeight()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Each receiver is unregistered here to match its registration in onCreate.
        this.unregisterReceiver(netBroadcastReceiver)
        this.unregisterReceiver(busReceiver)
        job.cancel()
        timer.cancel()
        // From here on, instance() throws until another PlayActivity runs onCreate.
        current = null
        // The view model plays into this activity's views, so it goes with them, also when the
        // activity is recreated.
        viewModelStore.clear()
    }

    /**
     * 请求获取定位、存储权限
     */
    fun requestLocationAndStorage() {
        // The result is only logged; playback goes on whether or not the permissions are granted.
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .request { allGranted, _, _ ->
                if (allGranted) {
                    LogUtil.e("已授权")
                } else {
                    LogUtil.e("未授权")
                }
            }
    }

    override fun onAvailable() {
        LogUtil.e("网络可用")
        // On reconnect, every company refreshes the player, including SANLE after stopPlay.
        RefreshPlayer.refresh()
    }

    override fun onLost() {
        LogUtil.e("网络丢失")
        // Only SANLE stops on loss; other companies keep playing what they have.
        if (Settings.company == CompanyType.SANLE.name) {
            playViewModel.stopPlay()

        }
    }

    /**
     * Called when no bus signal is active; it restores the licence image with the same
     * file-or-mipmap fallback as customView.
     */
    override fun normalBus() {
        LogUtil.i("bus信号 无触发")
        val licenceFile = File(
            File(TaxiApp.instance().filesDir, TaxiApp.instance().getString(R.string.dir_program)),
            "busLicence"
        )
        if (licenceFile.exists()) {
            LogUtil.i("bus本地文件存在使用本地文件")
            Glide.with(this).load(licenceFile).apply(options).into(findViewById(R.id.img_bus_top))
        } else {
            LogUtil.i("bus本地文件不存在")
            Glide.with(this).load(R.mipmap.bus_licence).apply(options).into(findViewById(R.id.img_bus_top))
        }
    }

    override fun turnLeft() {
        LogUtil.i("bus信号 左转")
        glideToSignal(R.mipmap.turn_left, File(
            File(TaxiApp.instance().filesDir, TaxiApp.instance().getString(R.string.dir_program)), "turnLeft"))
    }

    override fun turnRight() {
        LogUtil.i("bus信号 右转")
        glideToSignal(R.mipmap.turn_right, File(
            File(TaxiApp.instance().filesDir, TaxiApp.instance().getString(R.string.dir_program)), "turnRight"))
    }

    override fun turnStop() {
        LogUtil.i("bus信号 刹车")
        glideToSignal(R.mipmap.turn_stop, File(
            File(TaxiApp.instance().filesDir, TaxiApp.instance().getString(R.string.dir_program)), "turnStop"))
    }

    /**
     * Turn and stop signals load as GIFs. The file named for the signal is used if it exists;
     * otherwise the bundled mipmap is used.
     */
    private fun glideToSignal(mipmap: Int, signal: File) {
        if (signal.exists()) {
            Glide.with(this).asGif().load(signal).apply(options).into(findViewById(R.id.img_bus_top))
        } else {
            Glide.with(this).asGif().load(mipmap).apply(options).into(findViewById(R.id.img_bus_top))
        }
    }
}
