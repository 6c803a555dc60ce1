package com.elsaria.chanmxw.datetime;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cmxwK9h.cmxwvDp.cmxwXJd.cmxwGLkJ;
import cmxwK9h.cmxwvDp.cmxwXJd.cmxwsXY9;

import cmxwwxH.cmxw3zs.cmxwK9h.cmxwSF1c;

import com.luck.picture.lib.cmxwaDO.cmxwfMRk;
import com.luck.picture.lib.cmxwbEb.cmxwvUOQ;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class PictureImageLoader implements cmxwfMRk {
    /**
     * Lazily created by Companion.getInstance; setInstance can replace it at any time.
     */
    private static PictureImageLoader instance;
    public static final Companion Companion = new Companion(null);

    private PictureImageLoader() {}

    public PictureImageLoader(cmxwSF1c marker) {
        this();
    }

    public static final void setInstance(PictureImageLoader pictureImageLoader) {
        instance = pictureImageLoader;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(cmxwSF1c marker) {
            this();
        }

        /**
         * Double-checked creation: the null check inside the lock stops two threads from each
         * creating a loader. The field is not volatile, so this relies on the lock for visibility.
         */
        public final PictureImageLoader getInstance() {
            PictureImageLoader current = PictureImageLoader.getInstance();
            if (current == null) {
                synchronized (PictureImageLoader.class) {
                    if (PictureImageLoader.getInstance() == null) {
                        PictureImageLoader.setInstance(new PictureImageLoader(null));
                    }
                }
                // Reads back after the lock so the caller gets whichever instance won the race.
                current = PictureImageLoader.getInstance();
            }
            return current;
        }
    }

    public static final PictureImageLoader getInstance() {
        return instance;
    }

    @Override // com.luck.picture.lib.cmxwaDO.cmxwfMRk
    public void cmxwCQuTc(Context context, String url, ImageView imageView) {
        // Identical to cmxwZTXHT; both load the URL straight into the view.
        cmxwsXY9.cmxweTGgm(context).cmxwV33IJ(url).cmxwb8rbf(imageView);
    }

    @Override // com.luck.picture.lib.cmxwaDO.cmxwfMRk
    public void cmxwZTXHT(Context context, String url, ImageView imageView) {
        cmxwsXY9.cmxweTGgm(context).cmxwV33IJ(url).cmxwb8rbf(imageView);
    }

    @Override // com.luck.picture.lib.cmxwaDO.cmxwfMRk
    public void cmxwa8BFL(Context context, String url, ImageView imageView) {
        // Requests a Bitmap rather than a Drawable so the target can wrap it in a rounded
        // drawable.
        cmxwGLkJ<Bitmap> builder = cmxwsXY9.cmxweTGgm(context).cmxwbw7dG();
        builder.cmxwV33IJ(url);
        builder.cmxw0PXKd(new RoundedBitmapTarget(imageView, context));
    }

    @Override // com.luck.picture.lib.cmxwaDO.cmxwfMRk
    public void cmxwh4IGW(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, cmxwvUOQ callback) {
        // Loads as a Bitmap so LongImageTarget can measure it and choose between the two views.
        cmxwGLkJ<Bitmap> builder = cmxwsXY9.cmxweTGgm(context).cmxwbw7dG();
        builder.cmxwV33IJ(url);
        builder.cmxw0PXKd(new LongImageTarget(imageView, callback, longImageView));
    }

    @Override // com.luck.picture.lib.cmxwaDO.cmxwfMRk
    public void cmxwuaEYD(Context context, String url, ImageView imageView) {
        cmxwGLkJ<cmxwK9h.cmxwvDp.cmxwXJd.cmxwuoN.cmxw73K.cmxwSPb.cmxwsXY9> builder = cmxwsXY9.cmxweTGgm(context).cmxwKgcZv();
        builder.cmxwV33IJ(url);
        builder.cmxwb8rbf(imageView);
    }
}
