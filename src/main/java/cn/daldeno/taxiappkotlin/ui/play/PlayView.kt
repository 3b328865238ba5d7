/*
 * Builds one ready-to-attach View for an Advertise, chosen by its media_type ordinal: a
 * downsampled still image, a GIF loaded through Glide, a looping video that can start partway in,
 * or a text view. Every view it creates gets FrameLayout params sized from the Settings screen
 * dimensions, with a narrower width for one company. The still-image path goes through thumbnail,
 * which first reads only the file's bounds and then decodes it with a sample size from
 * calculateInSampleSize.
 */
package cn.daldeno.taxiappkotlin.ui.play

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.daldeno.kurotool.util.LogUtil
import cn.daldeno.taxiappkotlin.logic.Settings
import cn.daldeno.taxiappkotlin.logic.enumType.CompanyType
import cn.daldeno.taxiappkotlin.logic.model.Advertise
import cn.daldeno.taxiappkotlin.logic.model.TextInfo
import cn.daldeno.taxiappkotlin.ui.advertise.MaterialType
import cn.daldeno.taxiappkotlin.ui.custom.JTextView
import cn.daldeno.taxiappkotlin.ui.custom.JVideoView
import com.bumptech.glide.Glide
import java.io.File
import kotlin.math.roundToInt

/**
 * Returns null when media_type matches none of the handled ordinals, since no branch assigns a
 * view and the layout block is skipped.
 */
fun View.createView(context: Context, advertise: Advertise, seek: Int): View? {
    var view: View? = null
    when (advertise.media_type) {
        MaterialType.IMAGE.ordinal -> {
            LogUtil.e("素材是图片:" + Settings.downloadUrl + advertise.media_url + " 是否在主线程：" + isMainThread())
            view = ImageView(context)
            // Decoding happens synchronously on the calling thread, and the log above records
            // whether that is the main thread.
            val bm = thumbnail(advertise.pathName, Settings.screenSizeX, Settings.screenSizeY)
            view.setImageBitmap(bm)
            view.scaleType = ImageView.ScaleType.FIT_XY
        }
        MaterialType.Gif.ordinal -> {
            LogUtil.e("素材是Gif:" + Settings.downloadUrl + advertise.media_url)
            view = ImageView(context)
            Glide.with(view.context).asGif().load(Uri.fromFile(File(advertise.pathName))).into(view)
            view.scaleType = ImageView.ScaleType.FIT_XY
        }
        MaterialType.Video.ordinal -> {
            LogUtil.e("素材是视频:" + Settings.downloadUrl + advertise.media_url)
            val video = JVideoView(context)
            video.setVideoPath(advertise.pathName)
            video.setOnPreparedListener {
                it.isLooping = true
                if (seek > 0) {
                    // The modulo wraps a position past the clip length back into it; for example,
                    // seek 25000 with a 10000 ms clip seeks to 5000.
                    it.seekTo(seek % it.duration)
                    it.setOnSeekCompleteListener {
                        it.start()
                    }
                }
                LogUtil.e("视频准备完成")
                LogUtil.e("视频的播放时长" + video.duration)
                it.start()
            }
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            video.setOnErrorListener { mp, what, extra -> true }
            view = video
        }
        MaterialType.Text.ordinal -> {
            val info = TextInfo()
            info.text = "test"
            info.color = "#FFFFFF"
            info.size = 64
            info.backgroundColor = "#000000"
            info.stoke = 0
            view = JTextView(context, info)
        }
    }
    view?.run {
        LogUtil.e("创建view时屏幕大小：${Settings.screenSizeX},${Settings.screenSizeY}")

        // For example, with screenSizeX 1920 the HAOSHENG width is 1920 - 1920/7 = 1920 - 274 =
        // 1646, using integer division.
        val params by lazy {
            // HAOSHENG devices only use six sevenths of the screen width
            if (Settings.company == CompanyType.HAOSHENG.name) {
                FrameLayout.LayoutParams(
                    (Settings.screenSizeX - (Settings.screenSizeX / 7)),
                    Settings.screenSizeY
                )
            } else {
                FrameLayout.LayoutParams(
                    Settings.screenSizeX,
                    Settings.screenSizeY
                )
            }
        }
        params.leftMargin = 0
        params.topMargin = 0
        layoutParams = params
    }
    return view
}

/**
 * Returns null when the file cannot be decoded. RGB_565 stores two bytes per pixel with no alpha,
 * which is half of what ARGB_8888 uses.
 */
fun thumbnail(path: String, maxWidth: Int, maxHeight: Int): Bitmap? {
    val options = BitmapFactory.Options()
    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight, which
    // calculateInSampleSize reads next.
    options.inJustDecodeBounds = true
    var bitmap = BitmapFactory.decodeFile(path, options)
    options.inJustDecodeBounds = false
    options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
    options.inPreferredConfig = Bitmap.Config.RGB_565
    options.inPurgeable = true
    options.inInputShareable = true
    if (bitmap != null && !bitmap.isRecycled) {
        bitmap.recycle()
    }
    // Second pass decodes the actual pixels, downsampled by inSampleSize; null when the file
    // can't be decoded.
    bitmap = BitmapFactory.decodeFile(path, options)
    return bitmap
}

/**
 * Keeps 1 when the image fits both limits. Otherwise it divides the height by maxHeight for
 * landscape images, or the width by maxWidth for the rest, and rounds. For example, a 4000x3000
 * image with limits 1920x1080 gives 3000/1080 ≈ 2.78, so the result is 3.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
    var inSampleSize = 1
    val imageHeight = options.outHeight
    val imageWidth = options.outWidth
    if (imageHeight > maxHeight || imageWidth > maxWidth) {
        if (imageWidth > imageHeight) {
            inSampleSize = (imageHeight / maxHeight.toFloat()).roundToInt()
        } else {
            inSampleSize = (imageWidth / maxWidth.toFloat()).roundToInt()
        }
    }
    return inSampleSize
}

fun isMainThread(): Boolean {
    // Compares thread identity with the main looper's thread.
    return Looper.getMainLooper().thread === Thread.currentThread()
}
