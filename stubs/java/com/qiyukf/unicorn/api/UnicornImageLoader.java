/*
 * Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api.UnicornImageLoader): the image
 * loader the app hands to Unicorn.init for the service screen.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    void loadImage(String uri, int width, int height, ImageLoaderListener listener);

    Bitmap loadImageSync(String uri, int width, int height);
}
