/*
 * Adapts Glide to the Unicorn SDK's image-loader interface. loadImage fetches a URI as a bitmap in
 * the background and reports success or failure through the SDK's listener.
 */
package cn.syvavan.makemoney.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class QYGlideImageLoader implements UnicornImageLoader {

    private Context context;

    public QYGlideImageLoader(Context context) {
        // Keeps the application context so Glide requests are tied to the app's lifetime rather
        // than to the screen that was passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // A zero or negative size in either dimension turns both into SIZE_ORIGINAL, so a request
        // of 0 by 300 loads the image at its full size.
        if (width <= 0 || height <= 0) {
            width = Target.SIZE_ORIGINAL;
            height = Target.SIZE_ORIGINAL;
        }
        // Caches both source and transformed data on disk, so a repeat load of the same URI can
        // skip the network.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (listener != null) {
                            listener.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (listener != null) {
                            // The failure drawable is not passed on; the listener always receives
                            // null here.
                            listener.onLoadFailed(null);
                        }
                    }
                });
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
