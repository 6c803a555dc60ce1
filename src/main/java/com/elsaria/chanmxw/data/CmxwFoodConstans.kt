package com.elsaria.chanmxw.data

/**
 * Holds the recipe the detail page shows; screens set it before opening the page. Null when the
 * looked-up recipe does not exist.
 */
object CmxwFoodConstans {
    /**
     * A single shared slot: setting it for one recipe replaces the recipe set before.
     */
    var mPicInfo: CmxwFoodPictureInfo? = null
}
