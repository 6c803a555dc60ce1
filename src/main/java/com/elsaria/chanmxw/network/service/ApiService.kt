package com.elsaria.chanmxw.network.service

import com.elsaria.chanmxw.data.RecipePicUpdateEntity
import com.elsaria.chanmxw.network.core.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The recipe API.
 */
interface ApiService {
    /**
     * Asks for an address to upload one recipe picture to; params are file_ext and dir_name.
     */
    @POST("video/ai/upload_pic")
    suspend fun uploadPicture(@Body params: Map<String, String>): ApiResponse<RecipePicUpdateEntity>
}
