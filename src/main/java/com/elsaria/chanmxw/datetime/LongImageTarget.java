/*
 * Glide target for full-size previews that takes a decoded bitmap and shows it in one of two
 * views. Bitmaps the library judges long go to the subsampling view, and all others go to the
 * plain ImageView. The optional callback brackets the load: onShowLoading when it starts and
 * onHideLoading on either success or failure.
 */
package com.elsaria.chanmxw.datetime;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class LongImageTarget extends ImageViewTarget<Bitmap> {
    /**
     * May be null; every use is guarded.
     */
    final com.luck.picture.lib.listener.OnImageCompleteCallback callback;
    final ImageView imageView;
    /**
     * Shown only for long images, so it and imageView are never both visible after a bitmap
     * arrives.
     */
    final SubsamplingScaleImageView longImageView;

    LongImageTarget(ImageView imageView, com.luck.picture.lib.listener.OnImageCompleteCallback callback, SubsamplingScaleImageView longImageView) {
        super(imageView);
        this.imageView = imageView;
        this.callback = callback;
        this.longImageView = longImageView;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        if (this.callback != null) {
            this.callback.onShowLoading();
        }
    }

    @Override
    protected void setResource(Bitmap bitmap) {
        // Loading is hidden before the null check, so a null bitmap still ends the loading state
        // but leaves both views' visibility unchanged.
        if (this.callback != null) {
            this.callback.onHideLoading();
        }
        if (bitmap != null) {
            // long images go to the subsampling view, others to the plain image view
            boolean isLongImage = com.luck.picture.lib.tools.MediaUtils.isLongImg(bitmap.getWidth(), bitmap.getHeight());
            // Exactly one of the two views is shown.
            this.longImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
            this.imageView.setVisibility(!isLongImage ? View.VISIBLE : View.GONE);
            if (isLongImage) {
                this.longImageView.setQuickScaleEnabled(true);
                this.longImageView.setZoomEnabled(true);
                this.longImageView.setDoubleTapZoomDuration(100);
                // Center-crop scaling with double-tap zoom settings tuned for tall images that are
                // scrolled rather than fitted.
                this.longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                this.longImageView.setDoubleTapZoomDpi(2);
                // The bitmap is handed over with an explicit starting view state of scale 0,
                // origin (0, 0) and orientation 0.
                this.longImageView.setImage(com.luck.picture.lib.widget.longimage.ImageSource.bitmap(bitmap),
                        new com.luck.picture.lib.widget.longimage.ImageViewState(0.0f, new PointF(0.0f, 0.0f), SubsamplingScaleImageView.ORIENTATION_0));
                // Returning here skips setting the bitmap on the hidden plain view.
                return;
            }
            this.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // A failed load also ends the loading shown since the start.
        super.onLoadFailed(drawable);
        if (this.callback != null) {
            this.callback.onHideLoading();
        }
    }
}
