package cn.syvavan.makemoney.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens PictureSelector to pick (or take) one photo. The picked photo is compressed; the result
 * comes back to the activity's onActivityResult under requestCode, read with
 * PictureSelector.obtainMultipleResult (its compress path holds the file).
 */
public class SelectPhotoUtils {
    private static SelectPhotoUtils instance;

    public static SelectPhotoUtils getInstance() {
        if (instance == null) {
            instance = new SelectPhotoUtils();
        }
        return instance;
    }

    /**
     * @param enableCrop crop the photo after picking it
     * @param circleCrop crop to a circle (avatars); only with enableCrop
     */
    public void selectSinglePhoto(Activity activity, int requestCode, boolean enableCrop, boolean circleCrop) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isCamera(true)
                .isEnableCrop(enableCrop)
                .circleDimmedLayer(circleCrop)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(requestCode);
    }

    /** The picker's thumbnails and previews, loaded with Glide. */
    private static class GlideEngine implements ImageEngine {
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadAsGifImage(Context context, String url, ImageView imageView) {
            Glide.with(context).asGif().load(url).into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
