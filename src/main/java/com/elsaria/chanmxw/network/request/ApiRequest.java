package com.elsaria.chanmxw.network.request;

import cmxwwxH.cmxw3zs.cmxwvDp.cmxwJ4HG;
import cmxwwxH.cmxw3zs.cmxwvDp.cmxwVNNs;
import cmxwwxH.cmxwaC5x;
import cmxwwxH.cmxwaH2.cmxwL6Cs;

import com.elsaria.chanmxw.network.core.ApiException;
import com.elsaria.chanmxw.network.core.ApiResponse;

/**
 * Collects the call and its callbacks for one request; only api is required, and any handler left
 * unset stays null.
 */
public final class ApiRequest<T> {

    public cmxwVNNs<? super cmxwL6Cs<? super ApiResponse<T>>, ? extends Object> api;

    private cmxwJ4HG<? super T, ? super cmxwL6Cs<? super cmxwaC5x>, ? extends Object> successHandler;

    private cmxwJ4HG<? super ApiException, ? super cmxwL6Cs<? super cmxwaC5x>, ? extends Object> errorHandler;
    /**
     * No setter exists for errorFilter in this class, so getErrorFilter() returns null unless it
     * is set some other way.
     */
    private cmxwJ4HG<? super ApiException, ? super cmxwL6Cs<? super Boolean>, ? extends Object> errorFilter;

    /**
     * No setter exists for requestBlock in this class either, so getRequestBlock() may also return
     * null.
     */
    private cmxwVNNs<? super cmxwL6Cs<? super cmxwaC5x>, ? extends Object> requestBlock;

    public final cmxwJ4HG<T, cmxwL6Cs<? super cmxwaC5x>, Object> getSuccessHandler() {
        // The double cast only narrows the wildcard types for callers and does not check anything
        // at runtime.
        return (cmxwJ4HG<T, cmxwL6Cs<? super cmxwaC5x>, Object>) (cmxwJ4HG) successHandler;
    }

    public final void setApiCall(cmxwVNNs<? super cmxwL6Cs<? super ApiResponse<T>>, ? extends Object> api) {
        this.api = api;
    }

    public final void setSuccessHandler(
            cmxwJ4HG<? super T, ? super cmxwL6Cs<? super cmxwaC5x>, ? extends Object> block
    ) {
        this.successHandler = block;
    }

    public final void setErrorHandler(
            cmxwJ4HG<? super ApiException, ? super cmxwL6Cs<? super cmxwaC5x>, ? extends Object> block
    ) {
        this.errorHandler = block;
    }

    public final cmxwVNNs<cmxwL6Cs<? super cmxwaC5x>, Object> getRequestBlock() {
        return (cmxwVNNs<cmxwL6Cs<? super cmxwaC5x>, Object>) (cmxwVNNs) requestBlock;
    }

    /**
     * Call this only after request() or setApiCall(); reading it before then fails instead of
     * returning null.
     */
    public final cmxwVNNs<cmxwL6Cs<? super ApiResponse<T>>, Object> getApiCall() {
        if (api == null) {
            // 未设置请求时抛出未初始化属性异常
            cmxwwxH.cmxw3zs.cmxwK9h.cmxwVNNs.cmxweTGgm("api");
            // Never reached, because the call above always throws.
            throw null;
        }
        return (cmxwVNNs<cmxwL6Cs<? super ApiResponse<T>>, Object>) (cmxwVNNs) api;
    }

    public final cmxwJ4HG<ApiException, cmxwL6Cs<? super cmxwaC5x>, Object> getErrorHandler() {
        return (cmxwJ4HG<ApiException, cmxwL6Cs<? super cmxwaC5x>, Object>) (cmxwJ4HG) errorHandler;
    }

    public final cmxwJ4HG<ApiException, cmxwL6Cs<? super Boolean>, Object> getErrorFilter() {
        return (cmxwJ4HG<ApiException, cmxwL6Cs<? super Boolean>, Object>) (cmxwJ4HG) errorFilter;
    }

    /**
     * Only stores the block and does not start the call.
     */
    public final void request(cmxwVNNs<? super cmxwL6Cs<? super ApiResponse<T>>, ? extends Object> block) {
        setApiCall(block);
    }
}
