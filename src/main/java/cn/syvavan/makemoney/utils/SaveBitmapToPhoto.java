/*
 * Writes a bitmap into the shared image collection as a full-quality JPEG and reports the outcome
 * with a short toast. It first inserts a MediaStore row with a name, a type and, on Android 10 and
 * later, the Pictures folder, then streams the compressed image into the Uri that row returned.
 * Any failure after the insert deletes that row, so a half-written entry is removed from the
 * gallery.
 */
package cn.syvavan.makemoney.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves a picture (a page's poster) into the phone's gallery through MediaStore.
 */
public class SaveBitmapToPhoto {

    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives saves made at different moments different file names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "poster_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from API 29 (Q), so older versions leave the folder to
            // MediaStore.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        // Declared outside the try so the catch can delete a row that was already inserted.
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                ToastUtils.showShort("保存失败");
                return;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A null stream or a false result from compress becomes an IOException, so the
                // catch below does the cleanup and shows the failure toast.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new java.io.IOException("write failed");
                }
            }
            ToastUtils.showShort("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            ToastUtils.showShort("保存失败");
        }
    }
}
