package com.elsaria.chanmxw.datetime;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cmxwK9h.cmxwvDp.cmxwXJd.cmxw73K.cmxwXCY.cmxwL6Cs;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class LongImageTarget extends cmxwL6Cs<Bitmap> {
    final com.luck.picture.lib.cmxwbEb.cmxwvUOQ callback;
    final ImageView imageView;
    final SubsamplingScaleImageView longImageView;

    LongImageTarget(ImageView imageView, com.luck.picture.lib.cmxwbEb.cmxwvUOQ callback, SubsamplingScaleImageView longImageView) {
        super(imageView);
        this.imageView = imageView;
        this.callback = callback;
        this.longImageView = longImageView;
    }

    @Override
    public void cmxwCQuTc(Drawable drawable) {
        // Called on load start; the callback is notified after the base class has shown its
        // placeholder.
        super.cmxwCQuTc(drawable);
        com.luck.picture.lib.cmxwbEb.cmxwvUOQ callback = this.callback;
        if (callback != null) {
            callback.cmxwa8BFL();
        }
    }

    @Override
    protected void cmxwY8f1f(Bitmap bitmap) {
        // The callback fires before the bitmap is checked, so it runs even for a null bitmap.
        com.luck.picture.lib.cmxwbEb.cmxwvUOQ callback = this.callback;
        if (callback != null) {
            callback.cmxwa8BFL();
        }
        if (bitmap != null) {
            // long images go to the subsampling view, others to the plain image view
            boolean isLongImage = com.luck.picture.lib.cmxwFtJ.cmxwnPWj.cmxw0PXKd(bitmap.getWidth(), bitmap.getHeight());
            // 0 is VISIBLE and 8 is GONE; exactly one of the two views is shown.
            this.longImageView.setVisibility(isLongImage ? 0 : 8);
            this.imageView.setVisibility(isLongImage ^ true ? 0 : 8);
            if (isLongImage) {
                this.longImageView.setQuickScaleEnabled(true);
                this.longImageView.setZoomEnabled(true);
                this.longImageView.setDoubleTapZoomDuration(100);
                // Scale type 2 with double-tap zoom settings tuned for tall images that are
                // scrolled rather than fitted.
                this.longImageView.setMinimumScaleType(2);
                this.longImageView.setDoubleTapZoomDpi(2);
                this.longImageView.cmxwf4CmB(com.luck.picture.lib.widget.longimage.cmxwvUOQ.cmxwa8BFL(bitmap),
                        new com.luck.picture.lib.widget.longimage.cmxweePd(0.0f, new PointF(0.0f, 0.0f), 0));
                return;
            }
            this.imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void cmxwXB64E(Drawable drawable) {
        // On failure the callback gets its other notification instead of the one used on start and
        // success.
        super.cmxwXB64E(drawable);
        com.luck.picture.lib.cmxwbEb.cmxwvUOQ callback = this.callback;
        if (callback != null) {
            callback.cmxwuaEYD();
        }
    }
}
