/*
 * Receives the outcome of an asynchronous upload and relays it to two string callbacks on the
 * Android main thread. Transport errors go to onFailure, while a response has its body read on the
 * network thread and then goes to onSuccess or onFailure by HTTP status.
 */
package com.elsaria.chanmxw.datetime;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.net.UnknownHostException;

/**
     * 上传回调：切换到主线程处理结果
     */
public final class UploadCallback implements Callback {
        @SuppressWarnings("unchecked")
        UploadCallback(Function1<? super String, Unit> onFailure, Function1<? super String, Unit> onSuccess) {
                super();
                // The casts only narrow the wildcard types so that both callbacks can be stored as
                // functions taking a String.
                this.onFailure = (Function1<String, Unit>) onFailure;
                this.onSuccess = (Function1<String, Unit>) onSuccess;
            }        final Function1<String, Unit> onFailure;
        final Function1<String, Unit> onSuccess;

    private static final void notifyFailure(IOException e, Function1<String, Unit> onFailure) {
        String message = e.getMessage();
        String prefix;
        if (e instanceof UnknownHostException) {
            prefix = "";
        } else {
            if (message == null) {
                message = "";
            }
            prefix = "";
        }
        onFailure.invoke(prefix + message);
    }

    /**
     * Any status outside 2xx, including one that RetryInterceptor stopped retrying, goes to
     * onFailure with the status code and body text.
     */
    private static final void notifySuccess(Response response, Function1<String, Unit> onSuccess, String responseStr,
            Function1<String, Unit> onFailure) {
        if (response.isSuccessful()) {
                    onSuccess.invoke("上传成功！响应：" + responseStr);
                } else {
                    onFailure.invoke("" + response.code() + "" + responseStr);
                }
    }

                @Override
                public void onFailure(Call call, IOException e) {
					new Handler(Looper.getMainLooper()).post(() -> notifyFailure(e, onFailure));}

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody responseBody = response.body();
                    // The body is read here, on OkHttp's thread, so the main thread does no
                    // network I/O. string() consumes the body, so its text must be captured before
                    // posting.
                    String safeResponse = responseBody != null ? responseBody.string() : "";
                    if (safeResponse == null) {
					        safeResponse = "";}

                    final String finalResponse = safeResponse;
					new Handler(Looper.getMainLooper()).post(() -> notifySuccess(response, onSuccess, finalResponse, onFailure));
                    // Closing right after posting works because the posted task uses only the
                    // status and the text already read.
                    response.close();
            }
			}
