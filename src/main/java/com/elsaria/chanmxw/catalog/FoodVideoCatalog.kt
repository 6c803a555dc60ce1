/*
 * Getters for the video file names of each series. Each one reads the matching property of
 * FoodRepository.INSTANCE when it is called and returns that list unchanged.
 */
package com.elsaria.chanmxw.catalog

import com.elsaria.chanmxw.datetime.FoodRepository

/**
 * The video file names of each series, as FoodRepository holds them.
 */
object FoodVideoCatalog {
    /**
     * Reads the repository on every call and keeps nothing here.
     */
    fun getMeatVideos(): List<String> = FoodRepository.INSTANCE.meatVideos
    fun getStirFryVideos(): List<String> = FoodRepository.INSTANCE.stirFryVideos
    fun getDessertVideos(): List<String> = FoodRepository.INSTANCE.dessertVideos
    fun getDiyVideos(): List<String> = FoodRepository.INSTANCE.diyVideos
    fun getHealthTeaVideos(): List<String> = FoodRepository.INSTANCE.healthTeaVideos
    fun getHomeCookingVideos(): List<String> = FoodRepository.INSTANCE.homeCookingVideos
}
