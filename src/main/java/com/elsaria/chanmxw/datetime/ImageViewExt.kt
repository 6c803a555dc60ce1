package com.elsaria.chanmxw.datetime

import android.widget.ImageView
import com.elsaria.chanmxw.R

/** Kotlin form of ImageViewUtilsKt.loadImage, with the default placeholder. */
fun ImageView.loadImage(model: Any?) = ImageViewUtilsKt.loadImage(this, model, R.drawable.default_image_background)
