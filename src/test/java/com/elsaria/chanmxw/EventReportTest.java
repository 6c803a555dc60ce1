package com.elsaria.chanmxw;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J21: the app's event reports reach the report endpoint (the backend stand-in) with their en/subEn. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    /** Waits for a report with these values; p1 null means any. */
    private static boolean arrives(String en, String subEn, String p1) {
        return AppRun.await(() -> AppRun.backend().reports.stream().anyMatch(r -> is(r, "en", en)
                && is(r, "subEn", subEn) && (p1 == null || is(r, "p1", p1))));
    }

    private static boolean is(JsonObject report, String key, String value) {
        return report.has(key) && value.equals(report.get(key).getAsString());
    }

    @Test
    public void j21_agreeTabEventAndOnOffReportsReachBackend() {
        AppRun.backend().reports.clear();
        ActivityController<? extends Activity> app = AppRun.launch();
        Activity activity = app.get();

        // PolicyStats: agreeing to the consent dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.click(dialog.findViewById(R.id.policy_agree));
        assertTrue(arrives("policy", "agree", null));

        // EventReporter: the home page's meal shortcut
        AppRun.click(activity.findViewById(R.id.meal_shortcut));
        assertTrue(arrives("sc", "tj", null));

        // tab click: the third tab is sent one-based
        AppRun.click(((ViewGroup) activity.findViewById(R.id.tab_bar)).getChildAt(2));
        assertTrue(arrives("tab", "c", "3"));

        // on/off: back to the foreground after the last activity stopped (CmxwStartApp.ActivityTracker)
        app.pause().stop();
        AppRun.idle();
        app.restart().resume();
        AppRun.idle();
        assertTrue(arrives("on", "o", "1"));
    }
}
