package com.elsaria.chanmxw.data

import androidx.annotation.Keep

import java.io.Serializable
import kotlin.random.Random

/**
 * starNum is drawn on each construction, from 4 to 5 since the upper bound 6 is exclusive, so
 * copies made by the constructor differ in rating.
 */
@Keep
data class CmxwFoodPictureInfo(
    val name: String = "",  //名称
    val img_name: String = "",  //图片名称
    val tags: String = "",  //标签
    val tip: String = "",  //小妙招
    val material: String = "",  //材料（搭配产品），一行一个
    val stepList: String = "", //制作步骤
    val stepImg: String = "",   //步骤对应的图片
    val desc: String = "",  //描述
    val video: String = "",  //视频名
    var starNum: Int? = Random.nextInt(4, 6),    //星级
    var type: Int? = 2, //属于热门还是收藏，1.表示热门, 2.表示收藏
    var recommendList: MutableList<CmxwFoodPictureInfo>? = null //推荐的美食
) : Serializable
