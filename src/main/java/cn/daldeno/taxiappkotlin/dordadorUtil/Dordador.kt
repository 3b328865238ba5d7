/*
 * Reads a card id from a file and derives a short string from it, and reads the screen size from a
 * bound card service on a pool thread. The size read is compared with the one stored in Settings.
 * Only a change is saved and passed to each listener from setOnScreenListener, so listeners must
 * be added before getCardWidthHeight runs to hear that change.
 */
package cn.daldeno.taxiappkotlin.dordadorUtil

import android.graphics.Point
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.kurotool.util.ThreadUtil
import cn.daldeno.taxiappkotlin.TaxiApp
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.util.FileUtils
import com.dordador.joey.aidlset.CardService
import java.io.File

object Dordador {
    /**
     * Listeners are kept in the order they were added, and a listener added twice is called twice.
     */
    private val screenListeners = mutableListOf<OnScreenSizeListener>()

    fun setOnScreenListener(listener:OnScreenSizeListener){
        screenListeners.add(listener)
    }

    fun getCardId():String{
        val bytes = FileUtils.read(File("/data/joey/signed/card.id"),0)
        // An empty read gives an empty id without calling cardHash.
        return if(bytes.size ==0) ""
        else cardHash(bytes)?:""
    }

    fun getCardWidthHeight(){
        // The lookup runs on a pool thread, so listeners are called on that thread and not on the
        // caller's.
        ThreadUtil.executeByPool(object :Runnable{
            override fun run() {
                try {
                    val aidlUtils = AidlUtils.Builder(TaxiApp.instance())
                        .setAction("com.dordador.joey.aidlset.SettingsService")
                        .setToPackageName("com.dordador.joey.cardsystem")
                        .setClazz(CardService::class.java)
                        .build()
                    // If the bound object is not a CardService, the cast throws and the catch
                    // below only logs it.
                    val cardService = aidlUtils.`object` as CardService
                    val heightPixels = cardService.screenHeight
                    val widthPixels = cardService.screenWidth

                    LogUtil.e("watchWidthHeight: sw:$widthPixels, sh$heightPixels")
                    val newScreenSize = Point(widthPixels, heightPixels)
                    val oldScreenPoint = Point(Settings.screenSizeX, Settings.screenSizeY)

                    // Settings is updated before any listener runs, so a listener that reads
                    // Settings sees the new size.
                    if (oldScreenPoint.x != newScreenSize.x || oldScreenPoint.y != newScreenSize.y) {
                        LogUtil.i("Screen size changed ==> [" + oldScreenPoint.x + " x " + oldScreenPoint.y + "] -> [" + newScreenSize.x + " x " + newScreenSize.y + "]")
                        // Save new screen size info
                        Settings.screenSizeX = widthPixels
                        Settings.screenSizeY = heightPixels
                        // Notify screen size changed
                        screenListeners.forEach { listener -> listener.onSizeChanged(newScreenSize.x, newScreenSize.y) }
                    }
                } catch (e:Exception) {
                    LogUtil.e("获取屏幕尺寸异常：${e.message}")
                }

            }
        })

    }

    /**
     * For each i from 0 to 19, output byte i combines the input pair at 2i and 2i+1 with key byte
     * i and i itself. Input shorter than 40 bytes gives an empty string, and the decoded text is
     * cut to at most 13 characters.
     */
    private fun cardHash(src: ByteArray): String {
        // card key (placeholder)
        val byte = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        if (src.size < 40) {
            return ""
        }
        val dst=src
        for (i in 0..19) {
            dst[i] = (src[i*2] - byte[i] - i - (src[i*2+1] - 3)).toByte()
        }
        val s = String(dst)
        return if (s.length >= 13) s.substring(0, 13) else s
    }

    private fun cardHash(src: ByteArray, key: ByteArray, dst: ByteArray): ByteArray? {
        if (src.size < 40 || key.size < 20) {
            return null
        }
        for (i in 0..15) {
            dst[i] = (src[i * 2] - (key[i] + i) - i - (src[i * 2 + 1] - 3)).toByte()
        }
        return dst
    }
}
