/*
 * Serializable pair of URL strings, presigned and relative, kept by @Keep from shrinking.
 */
package com.elsaria.chanmxw.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RecipePicUpdateEntity(
    val presigned_url: String,
    val relative_url: String
) : Serializable
