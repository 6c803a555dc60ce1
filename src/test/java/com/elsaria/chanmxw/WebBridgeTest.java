/*
 * Tests the two H5 tabs and the WVJBWebView bridge by playing the page's side. pageSends injects a
 * JSON message through the web view's WVJBInterface, and toPage reads back the last JSON that the
 * app evaluated into the page. The shell's tab is checked on loading, progress, the error layout
 * and its retry rules, event reports reaching the backend, and the clickBack handshake. The recipe
 * tab's chooseImage is followed through the bottom sheet, the permission tips and PictureSelector
 * to an upload answered with its URLs; the helpers are shared with WebRulesTest.
 */
package com.elsaria.chanmxw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ui.common.CMWeb1Fragment;
import com.elsaria.chanmxw.ui.AxjlWebviewFragment;
import com.elsaria.chanmxw.ui.dialog.CmxwBottomSelectedDialog;
import com.elsaria.chanmxw.ui.dialog.PermissionsTipsDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.mm.sdk.CMProgressView;

import app.common.core.web.h5.config.UrlConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import wendu.webviewjavascriptbridge.WVJBWebView;

/** The shell's H5 tab and its bridge, and the recipe H5 tab (picture upload, reloads). */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /** The page's script: a message through the bridge interface the web view gives the page. */
    static void pageSends(WVJBWebView web, String json) {
        ((WVJBWebView) shadowOf(web).getJavascriptInterface("WVJBInterface")).onMessage(json);
        // Idles so that the handlers the message triggers, and any answer to the page, run before
        // the caller asserts.
        AppRun.idle();
    }

    /** The message the app last handed to the page's script. */
    static JSONObject toPage(WVJBWebView web) throws Exception {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The script wraps the message in a receive(...) call; the JSON runs from just after
        // "receive(", 8 characters on, to the last closing parenthesis.
        return new JSONObject(js.substring(js.indexOf("receive(") + 8, js.lastIndexOf(')')));
    }

    @Test
    public void h5TabLoadsRetriesReportsAndGoesBackThroughThePage() throws Exception {
        // Clears earlier reports so that the arrival check below sees only this test's reports.
        AppRun.backend().reports.clear();
        Activity activity = AppRun.start();
        Fragment web = AppRun.open(activity, "/module_king/webview1", null);
        assertTrue(web instanceof CMWeb1Fragment);
        WVJBWebView wv = web.requireView().findViewById(R.id.webView);
        ShadowWebView page = shadowOf(wv);
        // The tab loads the configured H5 address at once.
        assertEquals(UrlConfig.getH5Url(), page.getLastLoadedUrl());
        // Progress from the chrome client drives the page's progress bar.
        page.getWebChromeClient().onProgressChanged(wv, 40);
        assertEquals(40, ((CMProgressView) web.requireView().findViewById(R.id.progressView)).getProgress());

        // load error: error layout; a tap reloads with the network up, else the network toast
        page.getWebViewClient().onReceivedError(wv, -2, "offline", page.getLastLoadedUrl());
        View error = web.requireView().findViewById(R.id.layoutError);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error hides the web view behind the error layout.
        assertEquals(View.GONE, wv.getVisibility());
        AppRun.click(error);
        // With the network up, one tap reloads once.
        assertEquals(1, page.getReloadInvocations());
        // Progress reaching 100 shows the web view again.
        page.getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.VISIBLE, wv.getVisibility());
        page.getWebViewClient().onReceivedError(wv, -2, "offline", page.getLastLoadedUrl());
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = network.getActiveNetworkInfo();
        // With no active network the tap does not reload, so the count stays 1, and the network
        // toast shows instead.
        shadowOf(network).setActiveNetworkInfo(null);
        AppRun.click(error);
        assertEquals(1, page.getReloadInvocations());
        assertEquals("网络已断开，请检查网络设置后重试~", ShadowToast.getTextOfLatestToast());
        // Restores the network and reloads, so the page is back before the bridge checks.
        shadowOf(network).setActiveNetworkInfo(up);
        AppRun.click(error);
        page.getWebChromeClient().onProgressChanged(wv, 100);

        // bigDataOnEvent: a report reaches the backend; a malformed one is answered "0"
        pageSends(wv, "{\"handlerName\":\"bigDataOnEvent\",\"data\":\"{\\\"en\\\":\\\"h5\\\",\\\"en_sub\\\":\\\"t10\\\"}\",\"callbackId\":\"c1\"}");
        assertTrue(AppRun.arrives("h5", "t10", null));
        // Data that is not JSON is answered on its own callback id with "0".
        pageSends(wv, "{\"handlerName\":\"bigDataOnEvent\",\"data\":\"not json\",\"callbackId\":\"c2\"}");
        assertEquals("c2", toPage(wv).getString("responseId"));
        assertEquals("0", toPage(wv).getString("responseData"));

        // back: the app asks the page (clickBack); the page's "0" takes the app back
        activity.onBackPressed();
        AppRun.idle();
        assertEquals(web, AppRun.top(activity));
        JSONObject ask = toPage(wv);
        assertEquals("clickBack", ask.getString("handlerName"));
        // The page answers with "0" on the callback id that the app sent, and the app then leaves
        // the page.
        pageSends(wv, "{\"responseId\":\"" + ask.getString("callbackId") + "\",\"responseData\":\"0\"}");
        assertNotSame(web, AppRun.top(activity));
    }

    /**
     * From the recipe H5 tab's chooseImage to PictureSelector: the sheet, 从相册选择, the permission tips and
     * the granted permissions. Returns PictureSelector's result listener (the fragment's own).
     */
    static OnResultCallbackListener<LocalMedia> choosePicture(FragmentActivity activity, WVJBWebView wv) {
        // The sheet offers two choices, and the second one is the album.
        RecyclerView list = chooseImageSheet(activity, wv);
        assertEquals(java.util.Arrays.asList("拍摄", "从相册选择"), AppRun.texts(list));
        AppRun.click(list.getChildAt(1));
        Dialog tips = ShadowDialog.getLatestDialog();
        // Choosing the album first shows the permission tips dialog.
        assertTrue(tips instanceof PermissionsTipsDialog && tips.isShowing());
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Grants the permissions in the shadow app, then delivers a granted result for the app's
        // last request code, as the system would after consent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, perms, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppRun.idle();
        // Once the permissions are granted the tips close and PictureSelector's screen is started.
        assertFalse(tips.isShowing());
        Intent gallery = AppRun.nextScreen(activity);
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        AppRun.declared(gallery);
        // PictureSelector keeps the result listener in a static config field; returning it lets
        // tests deliver a picked file as the library would.
        return PictureSelectionConfig.listener;
    }

    /** The page calls chooseImage: the bottom sheet's list of choices (拍摄, 从相册选择). */
    static RecyclerView chooseImageSheet(FragmentActivity activity, WVJBWebView wv) {
        // The message has null data and the callback id pic, the id that the upload answer later
        // carries.
        pageSends(wv, "{\"handlerName\":\"chooseImage\",\"data\":null,\"callbackId\":\"pic\"}");
        // The sheet is found by its tag, the simple name of the dialog class.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CmxwBottomSelectedDialog.class.getSimpleName());
        return sheet.requireView().findViewById(R.id.rv_list);
    }

    /** The recipe tab (the tab page's second tab) and its web view. */
    static WVJBWebView recipeTab(Activity activity) {
        // Tab index 1 is the recipe tab; its web view is found in the visible AxjlWebviewFragment
        // child.
        AppRun.tab(activity, 1);
        for (Fragment tab : AppRun.top(activity).getChildFragmentManager().getFragments()) {
            if (tab instanceof AxjlWebviewFragment && tab.isVisible()) return tab.requireView().findViewById(R.id.webview);
        }
        throw new AssertionError("no recipe tab");
    }

    /** A picture file, as PictureSelector hands it back (compressed copy). */
    static LocalMedia picture(String name) throws Exception {
        // The file sits in the app's cache directory, and its name sets the extension that the
        // upload's format check reads.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes fixed content so that the upload can be compared byte for byte.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R'});
        LocalMedia media = new LocalMedia();
        // Only the compress path is set; the test later reads it back to compare the uploaded
        // bytes.
        media.setCompressPath(file.getPath());
        return media;
    }

    @Test
    public void recipeTabUploadsAPictureAndReloadsOnLoginAndRoleChange() throws Exception {
        FragmentActivity activity = AppRun.start();
        WVJBWebView wv = recipeTab(activity);
        OnResultCallbackListener<LocalMedia> picker = choosePicture(activity, wv);

        LocalMedia media = picture("dish.png");
        // Delivers the picked file in a one-element mutable list, as the library hands results
        // over.
        picker.onResult(new java.util.ArrayList<>(Collections.singletonList(media)));
        // Waits until the evaluated script mentions the pic callback id, meaning the answer has
        // reached the page; String.valueOf keeps a null script from throwing while waiting.
        assertTrue(AppRun.await(() -> String.valueOf(shadowOf(wv).getLastEvaluatedJavascript()).contains("\"pic\"")));
        // The answer's data is a JSON string holding relative_url and presigned_url.
        JSONObject answer = new JSONObject(toPage(wv).getString("responseData"));
        String relative = answer.getString("relative_url");
        // relative_url starts with love/ and keeps the .png extension, and presigned_url ends with
        // /upload/ and that path.
        assertTrue(relative.startsWith("love/") && relative.endsWith(".png"));
        assertTrue(answer.getString("presigned_url").endsWith("/upload/" + relative));
        // The backend's stored bytes for that path must match the file exactly.
        assertArrayEquals(Files.readAllBytes(new File(media.getCompressPath()).toPath()), AppRun.backend().uploads.get(relative));

        // loginSuccess and roleChange reload the page
        int reloads = shadowOf(wv).getReloadInvocations();
        LiveEventBus.get("loginSuccess").post(true);
        AppRun.idle();
        LiveEventBus.get("roleChange").post(true);
        AppRun.idle();
        // Each of the two events reloads the page once.
        assertEquals(reloads + 2, shadowOf(wv).getReloadInvocations());
    }
}
