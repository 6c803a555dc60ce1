package com.elsaria.chanmxw.datetime;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import cmxwK9h.cmxwvDp.cmxwXJd.cmxwsXY9;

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

    /**
     * placeholderRes is accepted but not applied to the load request.
     */
    public static final void loadImage(ImageView imageView, Object model, @DrawableRes int placeholderRes) {
        cmxwsXY9.cmxwESIo6(imageView).cmxwFrZAM(model).cmxwb8rbf(imageView);
    }
}
