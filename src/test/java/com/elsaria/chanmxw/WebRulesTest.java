/*
 * Checks the rules beneath the H5 tabs: ApiRequestKt.request's three outcomes, the recipe upload's
 * extension check, the resolvable picker and camera screens, and how load errors and back behave
 * on both web pages. The request helper runs a real coroutine on the main scope and waits through
 * AppRun until a handler fills its two-element result. The web tests reuse WebBridgeTest's helpers
 * to reach the recipe tab and PictureSelector's listener. They simulate load failures by calling
 * the web view client directly with a proxied request.
 */
package com.elsaria.chanmxw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elsaria.chanmxw.network.core.ApiException;
import com.elsaria.chanmxw.network.core.ApiResponse;
import com.elsaria.chanmxw.network.request.ApiRequest;
import com.elsaria.chanmxw.network.request.ApiRequestKt;
import com.elsaria.chanmxw.viewmodel.CmxwRecipeViewModel;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.yalantis.ucrop.PictureMultiCuttingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScopeKt;
import wendu.webviewjavascriptbridge.WVJBWebView;

/** The rules under the H5 tabs: the API layer's request paths, the upload's format check, load errors and back. */
@RunWith(RobolectricTestRunner.class)
public class WebRulesTest {

    /** Runs one request whose API call is call; returns {success data, error}. */
    private static Object[] request(Function1<Continuation<? super ApiResponse<String>>, Object> call) {
        // out[0] receives the success data and out[1] the error; each case below expects exactly
        // one of them set.
        Object[] out = new Object[2];
        // The builder sets the call and both handlers, and each lambda returns Unit as the Kotlin
        // function types require.
        ApiRequestKt.request(CoroutineScopeKt.MainScope(), (ApiRequest<String> r) -> {
            r.request(call);
            r.setSuccessHandler((data, c) -> {
                out[0] = data;
                return Unit.INSTANCE;
            });
            r.setErrorHandler((e, c) -> {
                out[1] = e;
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Waits for either handler, because the request completes on a coroutine.
        assertTrue(AppRun.await(() -> out[0] != null || out[1] != null));
        return out;
    }

    @Test
    public void request_successApiErrorAndException() {
        // Code 0 counts as success and passes the data field to the success handler.
        Object[] ok = request(c -> new ApiResponse<>(0, "ok", "presigned"));
        assertEquals("presigned", ok[0]);
        assertNull(ok[1]);

        // Any other code becomes an ApiException carrying the code, message and data.
        Object[] apiError = request(c -> new ApiResponse<>(7, "no quota", "d"));
        assertNull(apiError[0]);
        ApiException e = (ApiException) apiError[1];
        assertEquals(Integer.valueOf(7), e.getCode());
        assertEquals("no quota", e.getMsg());
        assertEquals("d", e.getData());

        // A thrown exception also reaches the error handler, with no code and a fixed
        // network-error message.
        Object[] thrown = request(c -> {
            throw new IllegalStateException("connection reset");
        });
        assertNull(thrown[0]);
        assertNull(((ApiException) thrown[1]).getCode());
        assertEquals("网络错误，请重试", ((ApiException) thrown[1]).getMsg());
    }

    @Test
    public void upload_takesPngJpgJpeg_refusesOtherFormats() throws Exception {
        AppRun.backend().uploads.clear();
        FragmentActivity activity = AppRun.start();
        WVJBWebView wv = WebBridgeTest.recipeTab(activity);
        OnResultCallbackListener<LocalMedia> picker = WebBridgeTest.choosePicture(activity, wv);
        // A .gif and a name with no extension are both refused with the format toast; the reset
        // makes each check see only its own toast.
        for (String name : new String[]{"dish.gif", "dish"}) {
            ShadowToast.reset();
            picker.onResult(new ArrayList<>(Collections.singletonList(WebBridgeTest.picture(name))));
            assertEquals("图片格式不支持", ShadowToast.getTextOfLatestToast());
        }
        // png, JPG and jpeg are all accepted; each one is awaited until an uploaded key ends with
        // its lowercased extension, so dish.JPG is found as .jpg.
        for (String name : new String[]{"dish.png", "dish.JPG", "dish.jpeg"}) {
            picker.onResult(new ArrayList<>(Collections.singletonList(WebBridgeTest.picture(name))));
            String ext = name.substring(name.indexOf('.')).toLowerCase(Locale.ROOT);
            assertTrue(name, AppRun.await(() -> AppRun.backend().uploads.keySet().stream().anyMatch(k -> k.endsWith(ext))));
        }
        // The backend holds exactly the three accepted files and none of the refused ones.
        assertEquals(3, AppRun.backend().uploads.size());

        // an API error answer shows its message
        ShadowToast.reset();
        // A direct upload request that the backend refuses: the toast shows the backend's own
        // message, not the app's format text.
        new CmxwRecipeViewModel().uploadRecipePic("gif", "love");
        assertTrue(AppRun.await(() -> "unsupported file_ext".equals(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * With the permissions already granted, 拍摄 opens the camera screen at once; it, the picker's preview and
     * multi-crop screens (the meal photo crops) and the camera-file provider are the app's own (AAR manifests are not merged).
     */
    @Test
    public void chooseImage_grantedCameraAndPickerScreensResolve() {
        FragmentActivity activity = AppRun.start();
        WVJBWebView wv = WebBridgeTest.recipeTab(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Child 0 is 拍摄, the camera choice.
        AppRun.click(WebBridgeTest.chooseImageSheet(activity, wv).getChildAt(0));
        // With all three permissions already granted, no request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(), camera.getComponent().getClassName());

        for (Intent screen : new Intent[]{camera, new Intent(activity, PicturePreviewActivity.class),
                new Intent(activity, PictureMultiCuttingActivity.class)}) {
            AppRun.declared(screen);
        }
        // The camera file's URI has the content scheme, so it comes from a file provider rather
        // than a file path.
        assertEquals("content", PictureFileUtils.parUri(activity, new File(activity.getCacheDir(), "shot.jpg")).getScheme());
    }

    /** The web view's client hears that a load failed: the page itself, or one of its images or scripts. */
    private static void fails(WVJBWebView wv, boolean page) {
        // The proxy answers every method with the page flag, so isForMainFrame reports whether the
        // page itself failed.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> page);
        // A host lookup failure delivered through the request-based overload of onReceivedError.
        shadowOf(wv).getWebViewClient().onReceivedError(wv, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "offline";
            }
        });
        AppRun.idle();
    }

    /** The page has not committed an address yet (a real web view's url is null until then). */
    private static void nothingCommitted(WVJBWebView wv) {
        // A history entry with a null url leaves the web view with no committed address.
        shadowOf(wv).pushEntryToHistory(null);
    }

    /**
     * Both H5 pages (the recipe tab, the shell's page): only the page's own failure shows the error view; back on a
     * failed page or before any page is committed leaves at once, without asking the page.
     */
    @Test
    public void webPages_errorViewOnlyForThePage_backWithoutALoadedPageLeaves() {
        FragmentActivity activity = AppRun.start();
        WVJBWebView recipe = WebBridgeTest.recipeTab(activity);
        // A failure in one of the page's resources leaves the web view shown.
        fails(recipe, false);
        assertEquals(View.VISIBLE, recipe.getVisibility());
        fails(recipe, true);
        // The page's own failure shows cl_neterror, found beside the web view in its parent.
        assertEquals(View.VISIBLE, ((View) recipe.getParent()).findViewById(R.id.cl_neterror).getVisibility());
        // Back on the failed page finishes the activity at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = AppRun.start();
        // A fresh start with nothing committed: back finishes the activity here too.
        nothingCommitted(WebBridgeTest.recipeTab(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = AppRun.start();
        Fragment web = AppRun.open(activity, "/module_king/webview1", null);
        WVJBWebView wv = web.requireView().findViewById(R.id.webView);
        // On the shell's page, a resource failure keeps layoutError hidden.
        fails(wv, false);
        assertEquals(View.GONE, web.requireView().findViewById(R.id.layoutError).getVisibility());
        fails(wv, true);
        // After the page's own failure, back leaves the page without a clickBack answer.
        activity.onBackPressed();
        AppRun.idle();
        assertNotSame(web, AppRun.top(activity));

        web = AppRun.open(activity, "/module_king/webview1", null);
        // The shell page is reopened with nothing committed, and back again leaves it at once.
        nothingCommitted(web.requireView().findViewById(R.id.webView));
        activity.onBackPressed();
        AppRun.idle();
        assertNotSame(web, AppRun.top(activity));
    }
}
