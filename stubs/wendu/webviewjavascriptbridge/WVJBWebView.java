/*
 * Stand-in for wendu's WebViewJavascriptBridge (com.github.wendux:WebViewJavascriptBridge), which
 * Maven Central does not serve: the WebView with a message bridge between page and app, only the
 * members the app calls. Messages are JSON objects that go by handler name, with callback ids:
 *  - page -> app: the page's script calls window.WVJBInterface.onMessage(json) with
 *    {"handlerName", "data", "callbackId"} to call a handler the app registered, or with
 *    {"responseId", "responseData"} to answer the app's callHandler;
 *  - app -> page: the app runs window.WVJBBridge.receive(message) in the page, with
 *    {"handlerName", "data", "callbackId"} to call a handler of the page, or with
 *    {"responseId", "responseData"} to answer the page's call.
 */
package wendu.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {

    public interface WVJBResponseCallback<T> {
        void onResult(T data);
    }

    public interface WVJBHandler<T, R> {
        void handler(T data, WVJBResponseCallback<R> callback);
    }

    private final Map<String, WVJBHandler<Object, Object>> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback<Object>> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId = 0;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "WVJBInterface");
    }

    /** Lets the page call {@code handler} under {@code handlerName}. */
    public void registerHandler(String handlerName, WVJBHandler<Object, Object> handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler {@code handlerName}; its answer comes to {@code responseCallback}. */
    public void callHandler(String handlerName, Object data, WVJBResponseCallback<Object> responseCallback) {
        JSONObject message = new JSONObject();
        put(message, "handlerName", handlerName);
        put(message, "data", data);
        if (responseCallback != null) {
            String callbackId = "native_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, responseCallback);
            put(message, "callbackId", callbackId);
        }
        dispatch(message);
    }

    /**
     * A message from the page. Its script calls this on the bridge thread; the message is handled
     * on the main thread.
     */
    @JavascriptInterface
    public void onMessage(final String json) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> onMessage(json));
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.w("WVJBWebView", "bad message from the page: " + json, e);
            return;
        }
        if (message.has("responseId")) {
            WVJBResponseCallback<Object> callback = responseCallbacks.remove(message.optString("responseId"));
            if (callback != null) {
                callback.onResult(value(message, "responseData"));
            }
            return;
        }
        WVJBHandler<Object, Object> handler = handlers.get(message.optString("handlerName"));
        if (handler == null) {
            Log.w("WVJBWebView", "no handler for " + json);
            return;
        }
        final String callbackId = message.has("callbackId") ? message.optString("callbackId") : null;
        handler.handler(value(message, "data"), responseData -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            put(response, "responseId", callbackId);
            put(response, "responseData", responseData);
            dispatch(response);
        });
    }

    /** Hands a message to the page's script, on the main thread (answers may come from any thread). */
    private void dispatch(JSONObject message) {
        final String script = "window.WVJBBridge && window.WVJBBridge.receive(" + message + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    private static Object value(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    private static void put(JSONObject message, String key, Object value) {
        try {
            message.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
