/*
 * Glide bitmap target that shows each loaded bitmap in its ImageView with rounded corners;
 * PictureImageLoader uses it for folder cover images.
 */
package com.elsaria.chanmxw.datetime;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片圆角化
 */
public final class RoundedBitmapTarget extends BitmapImageViewTarget {
    final ImageView imageView;
    final Context context;

    RoundedBitmapTarget(ImageView imageView, Context context) {
        super(imageView);
        this.imageView = imageView;
        this.context = context;
    }

    @Override // com.bumptech.glide.request.target.BitmapImageViewTarget
    protected void setResource(Bitmap bitmap) {
        // Overrides the default setResource, so the bitmap is wrapped in a rounded drawable
        // instead of being set directly.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), bitmap);
        // The radius is 8 pixels.
        drawable.setCornerRadius(8.0f);
        this.imageView.setImageDrawable(drawable);
    }
}
