package com.elsaria.chanmxw;

import static com.elsaria.chanmxw.AppRun.arrives;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The app's event reports reach the report endpoint (the backend stand-in) with their en/subEn. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Test
    public void agreeTabEventAndOnOffReportsReachBackend() {
        // The backend is shared across the JVM, so earlier tests' reports are cleared first.
        AppRun.backend().reports.clear();
        ActivityController<? extends Activity> app = AppRun.launch();
        Activity activity = app.get();

        // PolicyStats: agreeing to the consent dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Launched without agreed(), so this consent click is the report under test.
        AppRun.click(dialog.findViewById(R.id.policy_agree));
        assertTrue(arrives("policy", "agree", null));

        // EventReporter: the home page's meal shortcut
        AppRun.click(activity.findViewById(R.id.meal_shortcut));
        assertTrue(arrives("sc", "tj", null));

        // tab click: the third tab is sent one-based
        AppRun.tab(activity, 2);
        assertTrue(arrives("tab", "c", "3"));

        // on/off: back to the foreground after the last activity stopped (CmxwStartApp.ActivityTracker)
        app.pause().stop();
        // Idles between stop and restart, so the move to background is handled before the return.
        AppRun.idle();
        app.restart().resume();
        AppRun.idle();
        assertTrue(arrives("on", "o", "1"));
    }
}
