/*
 * Loads any model Glide accepts into an ImageView, showing the given drawable resource while the
 * request is pending.
 */
package com.elsaria.chanmxw.datetime;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;

import com.elsaria.chanmxw.R;

public final class ImageViewUtilsKt {
    public static final void loadImage(ImageView imageView, Object model, @DrawableRes int placeholderRes) {
        Glide.with(imageView).load(model).placeholder(placeholderRes).into(imageView);
    }
}
