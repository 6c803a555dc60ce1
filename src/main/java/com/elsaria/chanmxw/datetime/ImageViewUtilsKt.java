package com.elsaria.chanmxw.datetime;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

import com.elsaria.chanmxw.R;

public final class ImageViewUtilsKt {
    /**
     * Bit 2 of defaultMask marks placeholderRes as omitted and substitutes the default background.
     */
    public static void loadImage$default(ImageView imageView, Object model, int placeholderRes, int defaultMask, Object marker) {
        if ((defaultMask & 2) != 0) {
            placeholderRes = R.drawable.default_image_background;
        }
        loadImage(imageView, model, placeholderRes);
    }

    public static void loadImage(ImageView imageView, Object model, int placeholderRes, int defaultMask, Object marker) {
        loadImage$default(imageView, model, placeholderRes, defaultMask, marker);
    }

    public static final void loadImage(ImageView imageView, Object model, @DrawableRes int placeholderRes) {
        Glide.with(imageView).load(model).placeholder(placeholderRes).into(imageView);
    }
}
