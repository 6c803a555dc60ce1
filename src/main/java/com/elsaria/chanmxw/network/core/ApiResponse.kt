/*
 * Maps a server reply's error_code, error_message and data fields by their Gson names, then turns
 * it into an ApiResult: success carries data, anything else carries an ApiException.
 */
package com.elsaria.chanmxw.network.core

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * API 响应封装类
 * 统一处理服务器返回的 {error_code, error_message, data} 格式
 */
@Keep
data class ApiResponse<T>(
    @SerializedName("error_code")
    val errorCode: Int? = null,

    @SerializedName("error_message")
    val errorMessage: String? = null,

    @SerializedName("data")
    val data: T? = null
) {
    /**
     * A missing code counts as failure: only exactly 0 succeeds, so null or 5 both fail.
     */
    val isSuccess: Boolean get() = errorCode != null && errorCode == 0

    /**
     * 转换为 ApiResult
     */
    fun toResult(): ApiResult<T> {
        return if (isSuccess) {
            ApiResult.Success(data)
        } else {
            // The exception keeps code, message and any data together.
            ApiResult.Error(
                ApiException(
                    errorCode,
                    errorMessage,
                    data
                )
            )
        }
    }
}
