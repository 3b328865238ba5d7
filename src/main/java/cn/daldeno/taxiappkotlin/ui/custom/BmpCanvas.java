/*
 * Draws a filled right triangle into a new width by height bitmap, with legs of px pixels along
 * the top and left edges from the top-left corner.
 */
package cn.daldeno.taxiappkotlin.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class BmpCanvas {

    public static Bitmap createTriangleImage(int px, int width, int height, int line_color){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();

        Path path = new Path();
        path.moveTo(0,0);
        path.lineTo(px,0);
        path.lineTo(0,px);
        path.close();

        // The paint keeps its default FILL style, so the closed path is filled rather than
        // outlined.
        paint.setColor(line_color);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
