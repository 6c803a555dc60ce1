/*
 * Robolectric tests walk the Me tab, the user center, the About page's feedback and information
 * entries and the policy pages, asserting on the fragment on top, clipboard text, toasts, dialogs
 * and the URL a WebView last loaded. A started activity is only recorded by Robolectric's shadow,
 * so about() takes the next started intent and builds the About activity from it, and aboutEntry
 * adds a click on one of its entries. Feedback submissions go to AppRun's backend and are then
 * found in its feedbacks list by their content. The failure test redirects the feedback base URL
 * through a system property and calls the backend's pointSettings in finally.
 */
package com.elsaria.chanmxw;

import static com.elsaria.chanmxw.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ui.common.CMUserCenterFragment;
import com.android.ui.common.usercenter.CMFeedbackFragment;
import com.android.ui.common.usercenter.CMInformationCollectionFragment;
import com.android.ui.common.usercenter.CMInformationDetailFragment;
import com.android.utils.JumpLoginEvent;
import com.elsaria.chanmxw.ui.CmxwCollectionFragment;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.policy.sdk.common.config.agreement.AgreementUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Me tab, user center, feedback, personal-information list and policy pages. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    /**
     * Reads the text of the primary clip's first item; throws NullPointerException when nothing
     * has been copied.
     */
    private static String clip(Activity activity) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String loadedUrl(Fragment policyPage) {
        assertTrue(policyPage instanceof CmxwPolicyWebFgm);
        // Under Robolectric the WebView fetches nothing and its shadow only records the last URL
        // given to it; the cast needs the fragment's root view to be the WebView itself.
        return shadowOf((WebView) policyPage.requireView()).getLastLoadedUrl();
    }

    /** The started activity intent is that of the About page; it is started as the system would. */
    private static CmxwAboutUsAct about(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one started activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CmxwAboutUsAct.class.getName(), intent.getComponent().getClassName());
        // setup drives the built activity through create, start, resume and visible, then idle
        // runs what those steps posted.
        CmxwAboutUsAct about = Robolectric.buildActivity(CmxwAboutUsAct.class, intent).setup().get();
        AppRun.idle();
        return about;
    }

    /** Me tab, its About entry, then the About page's entry: the About page with that entry's page on top. */
    private static CmxwAboutUsAct aboutEntry(int entry) {
        CmxwIndexAct activity = AppRun.start();
        // Tab index 2 is the Me tab, index 0 being home in the other tests.
        AppRun.tab(activity, 2);
        AppRun.click(activity.findViewById(R.id.about_layout));
        CmxwAboutUsAct about = about(activity);
        AppRun.click(about.findViewById(entry));
        return about;
    }

    @Test
    public void meTab() {
        CmxwIndexAct activity = AppRun.start();
        AppRun.tab(activity, 2);

        AppRun.click(activity.findViewById(R.id.collection_layout));
        assertTrue(AppRun.top(activity) instanceof CmxwCollectionFragment);
        AppRun.back(activity);

        // The address is read from the copy row's child, then the click must put the same text on
        // the clipboard.
        assertEquals("contact@mail.example", text(activity.findViewById(R.id.email_copy_layout), R.id.email_text));
        AppRun.click(activity.findViewById(R.id.email_copy_layout));
        assertEquals("contact@mail.example", clip(activity));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        AppRun.click(activity.findViewById(R.id.terms_layout));
        // The terms and privacy rows must load AgreementUrls' values exactly; back after each
        // returns to the Me tab.
        assertEquals(AgreementUrls.userAgreementUrl(), loadedUrl(AppRun.top(activity)));
        AppRun.back(activity);
        AppRun.click(activity.findViewById(R.id.privacy_layout));
        assertEquals(AgreementUrls.privacyPolicyUrl(), loadedUrl(AppRun.top(activity)));
        AppRun.back(activity);

        AppRun.click(activity.findViewById(R.id.about_layout));
        about(activity);
    }

    @Test
    public void userCenter() {
        CmxwIndexAct activity = AppRun.start();
        // Opens the user center by its route path with no extras.
        View page = AppRun.open(activity, "/module_king/mine", null).requireView();
        assertTrue(AppRun.top(activity) instanceof CMUserCenterFragment);
        assertEquals(activity.getString(R.string.app_name), text(page, R.id.tvAppName));
        assertEquals(activity.getString(R.string.splash_logo_txt), text(page, R.id.tvLogo));

        AppRun.click(page.findViewById(R.id.layoutQqNumber));
        assertEquals("contact@mail.example", clip(activity));
        assertEquals("复制QQ号成功", ShadowToast.getTextOfLatestToast());

        AppRun.click(page.findViewById(R.id.layoutClearCache));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog's positive button runs the cache clear, and the toast shows it
        // finished.
        AppRun.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());

        AppRun.click(page.findViewById(R.id.layoutAbout));
        about(activity);
    }

    @Test
    public void feedbackFromAbout() throws Exception {
        CmxwAboutUsAct about = aboutEntry(R.id.about_feedback);
        Fragment feedback = AppRun.top(about);
        assertTrue(feedback instanceof CMFeedbackFragment);
        View page = feedback.requireView();

        // An empty suggestion is refused locally with a toast.
        AppRun.click(page.findViewById(R.id.submitButton));
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the content unique so the backend's list can be searched for this
        // submission alone.
        String content = "菜谱很好用 " + System.nanoTime();
        ((EditText) page.findViewById(R.id.edit_suggest)).setText(content);
        ((EditText) page.findViewById(R.id.mobileInput)).setText("13800000000");
        // The counter shows the current length over a limit of 300.
        assertEquals(content.length() + "/300", text(page, R.id.counterText));
        AppRun.click(page.findViewById(R.id.submitButton));
        assertTrue(AppRun.await(() -> "感谢您的反馈，我们会尽快处理~".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject sent = AppRun.backend().feedbacks.stream()
                .filter(f -> content.equals(f.get("content_other").getAsString())).findFirst().get();
        assertEquals("13800000000", sent.get("mobile").getAsString());
        // The page sends content type 2 and the mobile number along with the content.
        assertEquals(2, sent.get("content_type").getAsInt());
        // After a successful answer the feedback page closes, leaving the About fragment on top.
        assertTrue(AppRun.top(about) instanceof CmxwAboutUsAct.AboutFragment);

        // the answer comes after the user has left the page: it changes nothing and crashes nothing
        AppRun.click(about.findViewById(R.id.about_feedback));
        page = AppRun.top(about).requireView();
        ((EditText) page.findViewById(R.id.edit_suggest)).setText(content + " 2");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions reaching the current thread's handler are collected, so a late response that
        // crashes shows up in crashes instead of being lost.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // Clicking and pressing back straight away leaves the page before the answer comes.
            page.findViewById(R.id.submitButton).performClick();
            AppRun.back(about);
            assertTrue(AppRun.await(() -> AppRun.backend().feedbacks.stream()
                    .anyMatch(f -> (content + " 2").equals(f.get("content_other").getAsString()))));
            // The sleep and idle give the response callback time to be posted and run on the main
            // looper after the backend has stored the feedback.
            Thread.sleep(300);
            AppRun.idle();
        } finally {
            // Restored in finally so later tests keep the previous handler even when an assertion
            // fails.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), crashes);
        assertTrue(AppRun.top(about) instanceof CmxwAboutUsAct.AboutFragment);
    }

    /** Failure answers: the server's error_code, a non-2xx status, no answer at all; the page stays. */
    @Test
    public void feedback_failureAnswersShowFailureToast() throws Exception {
        CmxwAboutUsAct about = aboutEntry(R.id.about_feedback);
        Fragment feedback = AppRun.top(about);
        View page = feedback.requireView();
        int closed;
        // Port 0 takes a free port that is closed at once, so a later connection to it gets no
        // answer, which the third case needs.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String base = AppRun.backend().baseUrl();
        // Each case holds a base URL, the suggestion text and the expected toast: a server
        // error_code for whitespace content, a 404 path, and a refused connection with the generic
        // retry toast.
        String[][] cases = {
                {base, "   ", "反馈失败：content_other is empty"},
                {base + "nope", "好", "反馈失败（状态码：404）：no such endpoint"},
                {"http://127.0.0.1:" + closed + "/", "好", "反馈失败，请重试"}};
        try {
            for (String[] c : cases) {
                System.setProperty("chanmxw.feedbackBaseUrl", c[0]);
                // Cleared so the wait cannot match a toast left by the previous case.
                ShadowToast.reset();
                ((EditText) page.findViewById(R.id.edit_suggest)).setText(c[1]);
                AppRun.click(page.findViewById(R.id.submitButton));
                assertTrue(c[2], AppRun.await(() -> c[2].equals(ShadowToast.getTextOfLatestToast())));
                // A failure leaves the same feedback fragment on top.
                assertSame(feedback, AppRun.top(about));
            }
        } finally {
            // Runs in finally, so it happens even when a case fails.
            AppRun.backend().pointSettings();
        }
    }

    @Test
    public void informationListFromAbout() {
        CmxwAboutUsAct about = aboutEntry(R.id.about_information);
        Fragment list = AppRun.top(about);
        assertTrue(list instanceof CMInformationCollectionFragment);
        RecyclerView rows = list.requireView().findViewById(R.id.informationListView);
        // findViewHolderForAdapterPosition returns null for positions not laid out, so positions
        // 0, 2 and 3 must be bound in the list.
        assertEquals("设备信息", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.titleView));

        // an item with rows: its title and rows
        AppRun.click(rows.findViewHolderForAdapterPosition(0).itemView);
        Fragment detail = AppRun.top(about);
        assertTrue(detail instanceof CMInformationDetailFragment);
        RecyclerView details = detail.requireView().findViewById(R.id.detailListView);
        assertEquals("设备信息", text(detail.requireView(), R.id.titleView));
        assertEquals("设备型号和品牌", text(details.findViewHolderForAdapterPosition(0).itemView, R.id.titleView));
        assertEquals("用于统计应用的使用情况", text(details.findViewHolderForAdapterPosition(0).itemView, R.id.contentView));
        AppRun.click(detail.requireView().findViewById(R.id.backButton));
        assertSame(list, AppRun.top(about));

        // an item without rows: its no-data text
        AppRun.click(rows.findViewHolderForAdapterPosition(2).itemView);
        View empty = AppRun.top(about).requireView();
        // An item without rows hides the detail list and shows the empty layout with its own
        // no-data text.
        assertEquals(View.GONE, empty.findViewById(R.id.detailListView).getVisibility());
        assertTrue(empty.findViewById(R.id.emptyLayout).isShown());
        assertEquals("本应用不收集位置信息", text(empty, R.id.noDataView));
        AppRun.click(empty.findViewById(R.id.backButton));

        // an item that needs sign-in: the sign-in request, no page
        List<Integer> posted = new ArrayList<>();
        // Sign-in is requested by posting on LiveEventBus under JumpLoginEvent.KEY; observeForever
        // receives it without a lifecycle owner.
        Observer<Integer> observer = posted::add;
        LiveEventBus.get(JumpLoginEvent.KEY, Integer.class).observeForever(observer);
        try {
            AppRun.click(rows.findViewHolderForAdapterPosition(3).itemView);
            // Exactly one event with value 0, and the list stays on top because no detail page
            // opens.
            assertEquals(List.of(0), posted);
            assertSame(list, AppRun.top(about));
        } finally {
            // Removed in finally so the observer does not outlive the test.
            LiveEventBus.get(JumpLoginEvent.KEY, Integer.class).removeObserver(observer);
        }
    }

    @Test
    public void policyFragmentAndActivityLoadTheirUrl() {
        CmxwIndexAct activity = AppRun.start();
        String url = AppRun.backend().baseUrl() + "policy.html";
        // The "secrets" route opens a fragment that loads the "url" extra.
        assertEquals(url, loadedUrl(AppRun.open(activity, "/module_mine/index/secrets", Map.of("url", url))));

        // The "secrets_hw" route starts an activity instead, built here from the recorded intent;
        // its WebView is the first child of the content frame.
        AppRun.open(activity, "/module_mine/index/secrets_hw", Map.of("url", url));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CmxwPolicyWebAct.class.getName(), intent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(CmxwPolicyWebAct.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }
}
