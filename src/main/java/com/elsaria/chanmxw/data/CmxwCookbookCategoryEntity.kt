/*
 * Mutable integer image id with a selection flag that starts false.
 */
package com.elsaria.chanmxw.data

import androidx.annotation.Keep

@Keep
data class CmxwCookbookCategoryEntity(var imageId: Int, var isSelected: Boolean = false)
