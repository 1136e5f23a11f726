/*
 * Flattens a bitmap's transparency by drawing it over solid black on a new ARGB_8888 bitmap of the
 * same size, so transparent pixels become black and translucent ones are blended with black; the
 * input bitmap is left unchanged.
 */
package com.velravik.video.sdk.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BitmapProcessor {

    public static Bitmap replaceLucency(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }

        Bitmap bgBitmap;
        try {
            bgBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ome) {
            // A failed allocation gives null, the same result as null input.
            return null;
        }
        Canvas canvas = new Canvas(bgBitmap);
        canvas.drawColor(Color.BLACK);
        Paint pt = new Paint();
        pt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bmp, 0, 0, pt);
        return bgBitmap;
    }

}
