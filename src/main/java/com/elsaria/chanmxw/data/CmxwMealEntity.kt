/*
 * Mutable, serializable meal record whose defaults allow building it empty; each instance gets its
 * own new images list.
 */
package com.elsaria.chanmxw.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class CmxwMealEntity(
    var mealId: Long = 0,   //ID
    var time: String = "", //时间
    var meal: Int = 1, //	餐类：1.早餐，2.午餐，3.晚餐
    var name: String = "", //名称
    var price: Double = 0.0, //	花销
    var rating: Int = 0, //	评分
    var position: String = "", //地点
    var remarks: String = "", //	备注
    var images: ArrayList<String> = ArrayList()
) : Serializable
