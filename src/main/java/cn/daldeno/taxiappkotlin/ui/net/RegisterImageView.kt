package cn.daldeno.taxiappkotlin.ui.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.appcompat.widget.AppCompatImageView

import cn.daldeno.taxiappkotlin.ui.custom.BmpCanvas

class RegisterImageView(context: Context) : AppCompatImageView(context) {
    /**
     * Never changed here, so the yellow triangle is always chosen.
     */
    private var times = 0
    private val status = listOf(
        BmpCanvas.createTriangleImage(4, 4, 4, Color.YELLOW),
        BmpCanvas.createTriangleImage(4, 4, 4, Color.BLACK)
    )

    // The given bitmap is ignored; one of the two triangle states is shown instead
    override fun setImageBitmap(bm: Bitmap?) {
        // Even times shows the yellow triangle, odd shows the black one.
        super.setImageBitmap(
            if (times % 2 == 0) {
                status[0]
            } else {
                status[1]
            }
        )
    }

    /**
     * Only delegates to the superclass; null when no background is set.
     */
    override fun getBackground(): Drawable? {
        return super.getBackground()
    }
}
