/*
 * Models the outcome of an API call as either Success, which holds data, or Error, which holds an
 * ApiException. Callers test the case with isSuccess or isError. They then take the matching value
 * with getOrNull or exceptionOrNull, and each of these returns null for the other case. Both
 * subclasses compare and hash by their single field.
 */
package com.elsaria.chanmxw.network.core;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public abstract class ApiResult<T> {

    private ApiResult() { /* no‑op */ }

    public ApiResult(DefaultConstructorMarker marker) {
        this();
    }

    public final boolean isSuccess() {
        return this instanceof ApiResult.Success;
    }

    public final boolean isError() {
        return this instanceof ApiResult.Error;
    }

    /**
     * A Success whose data is null also returns null here, so a null result alone does not tell
     * the two cases apart.
     */
    public final T getOrNull() {
        if (this instanceof ApiResult.Success) {
            return ((ApiResult.Success<T>) this).getData();
        }
        return null;
    }

    public final ApiException exceptionOrNull() {
        if (this instanceof ApiResult.Error) {
            return ((ApiResult.Error) this).getException();
        }
        return null;
    }

    /** 把“成功”包装出来 */
    public static final class Success<T> extends ApiResult<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public final T getData() {
            return data;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Success)) return false;
            Success<?> other = (Success<?>) o;
            // areEqual treats two null values as equal, so Success(null) equals Success(null).
            return Intrinsics.areEqual(data, other.data);
        }

        @Override
        public int hashCode() {
            // Null data hashes to 0, which keeps hashCode consistent with equals treating two
            // nulls as equal.
            return (data == null) ? 0 : data.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + data + ")";
        }
    }

    /** 把“失败”包装出来 */
    public static final class Error<T> extends ApiResult<T> {
        private final ApiException exception;

        public Error(ApiException exception) {
            this.exception = exception;
        }

        public final ApiException getException() {
            return exception;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Error)) return false;
            Error other = (Error) o;
            return Intrinsics.areEqual(exception, other.exception);
        }

        @Override
        public int hashCode() {
            return exception.hashCode();
        }

        @Override
        public String toString() {
            return "Error(exception=" + exception + ")";
        }
    }
}
