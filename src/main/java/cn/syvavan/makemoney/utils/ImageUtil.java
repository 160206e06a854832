package cn.syvavan.makemoney.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.syvavan.makemoney.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Watermarking and saving of the photos a task publisher uploads.
 */
public class ImageUtil {

    /**
     * A copy of src with a watermark drawn in its centre: the app's name, half transparent, about
     * a third of the picture's width.
     */
    public static Bitmap createWaterMaskCenter(Context context, Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mark = createWaterMask(context, Math.max(1, width / 3));
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(mark, (width - mark.getWidth()) / 2f, (height - mark.getHeight()) / 2f, null);
        mark.recycle();
        return result;
    }

    /** The watermark bitmap: the app's label drawn to fit markWidth. */
    private static Bitmap createWaterMask(Context context, int markWidth) {
        String text = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(128);
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        paint.setTextSize(100f);
        float measured = paint.measureText(text);
        if (measured > 0) {
            paint.setTextSize(100f * markWidth / measured);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int h = Math.max(1, bounds.height() + 4);
        Bitmap mark = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(mark).drawText(text, 0, h - 2 - bounds.bottom, paint);
        return mark;
    }

    /** Saves the bitmap as a JPEG file in the app's cache directory and returns that file. */
    public static File saveBitmapFile(Bitmap bitmap) {
        File file = new File(App.getInstance().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
