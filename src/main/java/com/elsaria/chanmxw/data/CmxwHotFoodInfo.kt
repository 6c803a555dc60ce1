/*
 * Serializable record of name, image name and description, plus a nullable type code defaulting to
 * 2.
 */
package com.elsaria.chanmxw.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class CmxwHotFoodInfo(
    val name: String = "",  //名称
    val img_name: String = "",  //图片名称
    val desc: String = "",  //描述
    var type: Int? = 2 //属于热门还是收藏，1.表示热门, 2.表示收藏
) : Serializable
