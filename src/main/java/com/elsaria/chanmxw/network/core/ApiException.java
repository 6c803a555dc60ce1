/*
 * Carries an optional numeric code, message and payload from a failed API call as a checked
 * exception, and also passes the message to Exception. The mask constructors mimic Kotlin default
 * arguments: each set bit replaces one argument with null. The companion factory adds a
 * message-only form with a fallback text.
 */
package com.elsaria.chanmxw.network.core;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * API 异常类
 */
@Keep
public final class ApiException extends Exception {
    private final Integer code;

    private final String msg;

    private final Object data;

    public ApiException() {
        // Mask 7 sets bits 1, 2 and 4, so code, msg and data are all null.
        this(null, null, null, 7, null);
    }

    public ApiException(Integer code,
                        String msg,
                        Object data) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    // 原构造器里带默认值，生成了合成构造器，
    // 需要这个辅助构造器声明
    public ApiException(Integer code, String msg, Object data,
               int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : code,
                (mask & 2) != 0 ? null : msg,
                (mask & 4) != 0 ? null : data
        );
    }

    public final Integer getCode() {
        return code;
    }

    public final Object getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final boolean isAuthError() {
        // The null check comes first so unboxing cannot throw; only a code of exactly 400 counts
        // as an auth error.
        return ((code != null) && (code == 400));
    }

    @Override
    public String toString() {
        return "ApiException(code=" + code + ", msg=" + msg + ", data=" + data + ")";
    }

    public static final class ApiExceptionFactory {
        private ApiExceptionFactory() {}

        public ApiExceptionFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final ApiException ofMessage(String message) {
            // Mask 5 sets bits 1 and 4, so code and data become null while the given message is
            // kept.
            return new ApiException(null, message, null, 5, null);
        }

        public static ApiException ofMessage$default(
                ApiExceptionFactory instance,
                String message,
                int mask,
                Object marker
        ) {
            // When bit 1 is set, the default text replaces whatever message was passed in,
            // including null.
            if ((mask & (1 << 0)) != 0) message = "网络错误，请重试";
            return instance.ofMessage(message);
        }
    }

    public static final ApiException.ApiExceptionFactory Companion = new ApiException.ApiExceptionFactory(null);

    public static ApiException ofMessage() {
        return ApiExceptionFactory.ofMessage$default(Companion, null, 1, null);
    }
}
