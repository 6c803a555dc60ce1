/*
 * Sends the file extension and directory name to the picture-upload API call in the view model's
 * scope, then publishes the returned entity to recipePicLiveData or shows a toast when the call
 * fails.
 */
package com.elsaria.chanmxw.viewmodel

import androidx.lifecycle.MutableLiveData
import com.elsaria.chanmxw.network.service.ApiServiceLocator
import com.elsaria.chanmxw.data.RecipePicUpdateEntity
import com.elsaria.chanmxw.datetime.UiUtils
import com.elsaria.chanmxw.network.request.ScopeViewModel
import com.elsaria.chanmxw.network.request.requestFromViewModel

class CmxwRecipeViewModel : ScopeViewModel(){
    //修改回信息
    val recipePicLiveData = MutableLiveData<RecipePicUpdateEntity>()

    fun uploadRecipePic(fileExt : String, dirName :String){
        val map = mapOf(
            "file_ext" to fileExt,
            "dir_name" to dirName,
        )
        requestFromViewModel<RecipePicUpdateEntity> {
            request {
                ApiServiceLocator.apiService.uploadPicture(map)
            }
            setSuccessHandler {
                // A successful call can still carry a null body, which is reported like a failure.
                if (it != null) {
                    // Assigning value rather than posting assumes this handler runs on the main
                    // thread.
                    recipePicLiveData.value = it
                } else {
                    UiUtils.showToast("登录失败，返回数据异常")
                }
            }
            // When e.msg is null, a fixed fallback message is shown instead.
            setErrorHandler { e ->
                UiUtils.showToast(e.msg ?: "登录失败")
            }
        }
    }
}
