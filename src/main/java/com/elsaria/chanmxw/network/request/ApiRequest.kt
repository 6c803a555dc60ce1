package com.elsaria.chanmxw.network.request

import androidx.lifecycle.ViewModel
import com.elsaria.chanmxw.network.core.ApiException
import com.elsaria.chanmxw.network.core.ApiResponse
import com.elsaria.chanmxw.network.util.NetworkLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Launches the call in scope: block fills an ApiRequest, apiCall runs on the IO dispatcher, and
 * results are delivered on Main; the returned Job lets the caller cancel it.
 */
fun <T> request(
    scope: CoroutineScope,
    block: ApiRequest<T>.() -> Unit
): Job {
    return scope.launch {
        val request = ApiRequest<T>().apply(block)
        try {
            // apiCall is lateinit, so if block never called request() this throws, and the catch
            // below reports it like any other failure.
            val response = withContext(Dispatchers.IO) { request.apiCall() }
            withContext(Dispatchers.Main) {
                logResponseDetails(response)
                // Only errorCode 0 counts as success; any other code is wrapped with its message
                // and data into an ApiException.
                if (response.errorCode == 0) {
                    request.successHandler?.invoke(response.data)
                } else {
                    val ex = ApiException(
                        response.errorCode,
                        response.errorMessage,
                        response.data
                    )
                    // The error is logged and filtered before the caller's errorHandler sees it.
                    handleApiError(ex, request.errorFilter)
                    request.errorHandler?.invoke(ex)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkLogger.logError("Request exception: ${e.message}", e)
            withContext(Dispatchers.Main) {
                // Cancellation is only logged, so errorHandler is not called for a cancelled job.
                if (e is CancellationException) {
                    NetworkLogger.logDebug("Job was cancelled")
                } else {
                    // Transport, parsing or other thrown failures carry no response, so a generic
                    // ApiException is built instead.
                    val ex = ApiException.ofMessage()
                    handleApiError(ex, request.errorFilter)
                    request.errorHandler?.invoke(ex)
                }
            }
        } finally {
            // NonCancellable lets requestBlock still run on Main after cancellation, so it runs
            // once after success, error or cancel alike.
            withContext(NonCancellable + Dispatchers.Main) {
                request.requestBlock?.invoke()
            }
        }
    }
}

////////////////////////////////////////////////////////////////////////
/// 基于 ViewModel 的扩展
////////////////////////////////////////////////////////////////////////
fun <T> ViewModel.requestFromViewModel(block: ApiRequest<T>.() -> Unit): Job =
    request(
        getViewModelScope(this),
        block
    )

/**
 * Reuses the scope stored on a ScopeViewModel; otherwise builds one on a SupervisorJob, so one
 * failing request does not cancel its siblings.
 */
private fun getViewModelScope(model: ViewModel): CoroutineScope {
    var scope: CoroutineScope? = null
    if (model is ScopeViewModel) {
        scope = model.scope
    }
    if (scope == null) {
        val job = SupervisorJob()
        scope = CoroutineScope(job + Dispatchers.Main.immediate)
        // Storing scope and job on the model makes later calls share them; for any other ViewModel
        // a fresh scope is built on every call.
        if (model is ScopeViewModel) {
            model.scope = scope
            model.setJob(job)
        }
    }
    return scope
}
////////////////////////////////////////////////////////////////////////
/// 基于 ViewModel 的扩展
////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////
/// 私有函数与工具方法
////////////////////////////////////////////////////////////////////////
private fun <T> logResponseDetails(response: ApiResponse<T>) {
    NetworkLogger.logDebug(buildString {
        appendLine("\n----------------- RESPONSE START -----------------")
        appendLine("Code: ${response.errorCode}")
        appendLine("Msg: ${response.errorMessage}")
        appendLine("Data: ${response.data}")
        append("----------------- RESPONSE END -----------------")
    })
}

/**
 * Auth errors get a warning, and the message is logged only when no filter is set or the filter
 * returns true.
 */
private suspend fun handleApiError(
    ex: ApiException,
    errorFilter: (suspend (ApiException) -> Boolean)?
) {
    if (ex.isAuthError) {
        NetworkLogger.logWarn("Auth error: ${ex.msg}")
    }
    if (errorFilter == null || errorFilter.invoke(ex)) {
        if (ex.msg != null) {
            NetworkLogger.logDebug("Show error toast: ${ex.msg}")
        }
    }
}


////////////////////////////////////////////////////////////////////////
/// 私有函数与工具方法
////////////////////////////////////////////////////////////////////////

class ApiRequest<T> {

    /**
     * Must be assigned through request() inside the configuring block before the launched
     * coroutine reads it.
     */
    lateinit var apiCall: suspend () -> ApiResponse<T>

    /**
     * Receives response.data, which may be null even when errorCode is 0.
     */
    var successHandler: (suspend (T?) -> Unit)? = null
        private set

    var errorHandler: (suspend (ApiException) -> Unit)? = null
        private set

    /**
     * Returning false from this filter suppresses the error message log, but errorHandler is still
     * invoked.
     */
    var errorFilter: (suspend (ApiException) -> Boolean)? = null
        private set

    var requestBlock: (suspend () -> Unit)? = null
        private set

    fun setSuccessHandler(block: suspend (T?) -> Unit) {
        this.successHandler = block
    }

    fun setErrorHandler(block: suspend (ApiException) -> Unit) {
        this.errorHandler = block
    }

    fun request(block: suspend () -> ApiResponse<T>) {
        apiCall = block
    }
}
