/*
 * Image engine for the picture selector library that delegates every load to Glide. Plain and grid
 * loads put the URL straight into the view, and folder covers are decoded as bitmaps and rounded
 * by RoundedBitmapTarget. Previews go through LongImageTarget, which picks between a plain and a
 * subsampling view, and loadAsGifImage decodes animated GIFs. One shared instance lives in a
 * static field that Companion.getInstance and createEngine return.
 */
package com.elsaria.chanmxw.datetime;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;


import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class PictureImageLoader implements ImageEngine {
    /**
     * Created when the class loads; setInstance can replace it at any time.
     */
    private static PictureImageLoader instance = new PictureImageLoader();
    /**
     * Gives the static accessors an object form; it holds no state of its own.
     */
    public static final Companion Companion = new Companion();

    private PictureImageLoader() {}

    /**
     * Passing null makes the next Companion.getInstance call build a fresh loader.
     */
    public static final void setInstance(PictureImageLoader pictureImageLoader) {
        instance = pictureImageLoader;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the stored instance and creates one only when it is null. The check is repeated
         * after taking the class lock, so a loader created in the meantime is kept rather than
         * replaced.
         */
        public final PictureImageLoader getInstance() {
            PictureImageLoader current = PictureImageLoader.getInstance();
            if (current == null) {
                synchronized (PictureImageLoader.class) {
                    if (PictureImageLoader.getInstance() == null) {
                        PictureImageLoader.setInstance(new PictureImageLoader());
                    }
                }
                current = PictureImageLoader.getInstance();
            }
            return current;
        }

        public final PictureImageLoader createEngine() {
            return getInstance();
        }
    }

    /**
     * Unlike Companion.getInstance, this returns null if setInstance(null) was called.
     */
    public static final PictureImageLoader getInstance() {
        return instance;
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadImage(Context context, String url, ImageView imageView) {
        // Identical to loadGridImage; both load the URL straight into the view.
        Glide.with(context).load(url).into(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.into(new RoundedBitmapTarget(imageView, context));
    }

    @Override // com.luck.picture.lib.engine.ImageEngine
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(url);
        builder.into(new LongImageTarget(imageView, callback, longImageView));
    }

    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        RequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> builder = Glide.with(context).asGif();
        builder.load(url);
        builder.into(imageView);
    }
}
