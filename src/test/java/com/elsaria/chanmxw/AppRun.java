package com.elsaria.chanmxw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.google.gson.JsonObject;
import com.luck.picture.lib.tools.DoubleUtils;

import com.mm.pp.vv.ui.utils.CMBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import backend.BackendStandIn;

/** Test helpers: start the app as the launcher does, with the settings pointed at the backend stand-in. */
public final class AppRun {
    /**
     * One instance per JVM, shared by every test. Its reports pile up across tests unless a test
     * clears them.
     */
    private static BackendStandIn backend;

    private AppRun() {}

    /** The backend stand-in of this JVM; the app's settings point at it. */
    public static synchronized BackendStandIn backend() {
        // Created once on first use. synchronized keeps concurrent callers from building two.
        if (backend == null) {
            try {
                backend = new BackendStandIn().pointSettings();
            } catch (IOException e) {
                // If it cannot start, every test that launches the app fails here.
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** Launches the manifest's launcher activity (CmxwIndexAct) through its intent. */
    public static ActivityController<? extends Activity> launch() {
        // Must exist before the app starts, so the settings the app reads already point at it.
        backend();
        try { // PictureSelector ignores a second opening within 800 ms of wall time, across tests too
            Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // lastClickTime is a static field, hence the null receiver.
            lastClick.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            // The class comes from the launch intent rather than a name, so tests follow a change
            // of launcher.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and makes the activity visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launch).setup();
            // Drains main-looper work posted during startup before the caller looks at the screen.
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app and agrees to the privacy policy: the tab page with home shows. */
    public static CmxwIndexAct start() {
        return (CmxwIndexAct) agreed(launch()).get();
    }

    /** Agrees to the privacy policy if its dialog shows; returns app. */
    public static ActivityController<? extends Activity> agreed(ActivityController<? extends Activity> app) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no dialog shows, app is returned unchanged.
        if (dialog != null && dialog.isShowing()) {
            click(dialog.findViewById(R.id.policy_agree));
        }
        return app;
    }

    /** The next screen the app started, past the system's permission request. */
    public static Intent nextScreen(Activity activity) {
        Intent next;
        // Permission requests are skipped. If nothing else was started, next is null and the loop
        // throws NullPointerException.
        do next = shadowOf(activity).getNextStartedActivity();
        while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** Asserts that the manifest declares the screen and that the app's PackageManager resolves it. */
    public static void declared(Intent screen) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            // Throws NameNotFoundException when the manifest lacks the component.
            pm.getActivityInfo(screen.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(screen + " is not declared", e);
        }
        // resolveActivity checks the intent the way the system would start it.
        if (screen.resolveActivity(pm) == null) throw new AssertionError(screen + " does not resolve");
    }

    /** The fragment on top of the host's stack. */
    public static Fragment top(Activity activity) {
        // Only for hosts extending CMBaseActivity; any other activity throws ClassCastException.
        return ((CMBaseActivity<?>) activity).getRouteNavigator().getTopFragment();
    }

    /** Opens a route through the app's own navigator and returns the fragment it shows. */
    public static Fragment open(Activity activity, String path, java.util.Map<String, Object> args) {
        ((CMBaseActivity<?>) activity).getRouteNavigator().navigate(path, args);
        // Drained so that the fragment transaction has run before the top is read.
        idle();
        return top(activity);
    }

    public static void click(View view) {
        // performClick runs the click listener but sends no touch events.
        view.performClick();
        idle();
    }

    /** Taps the tab page's tab at index. */
    public static void tab(Activity activity, int index) {
        // index is zero-based, over tab_bar's children in layout order.
        click(((ViewGroup) activity.findViewById(R.id.tab_bar)).getChildAt(index));
    }

    /** The app's own back: the page below shows. */
    public static void back(Activity activity) {
        ((CMBaseActivity<?>) activity).getRouteNavigator().back();
        idle();
    }

    /** The row at position, scrolled into view as a person would. */
    public static View row(RecyclerView list, int position) {
        // Only laid-out rows have holders. Without the scroll, the holder for an off-screen
        // position is null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The drawable resource the image view shows. */
    public static int resId(ImageView view) {
        // Only drawables created from a resource id can report it.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The address Glide was asked to load into the view. */
    public static Object glideModel(ImageView view) {
        try {
            // Glide keeps its request on the view under this tag. Its private model field is read
            // by reflection, and a rename inside Glide makes this throw AssertionError.
            Object request = view.getTag(R.id.glide_custom_view_target_tag);
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> names(List<CmxwFoodPictureInfo> dishes) {
        return dishes.stream().map(CmxwFoodPictureInfo::getName).collect(Collectors.toList());
    }

    /** Waits for a report with these values reaching the backend stand-in; p1 null means any. */
    public static boolean arrives(String en, String subEn, String p1) {
        // Polls because reports are sent by background work and arrive after the action returns.
        return await(() -> backend().reports.stream().anyMatch(r -> is(r, "en", en)
                && is(r, "subEn", subEn) && (p1 == null || is(r, "p1", p1))));
    }

    private static boolean is(JsonObject report, String key, String value) {
        // Compares as strings, so a report holding the number 3 matches "3". A missing key is
        // simply no match.
        return report.has(key) && value.equals(report.get(key).getAsString());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work such as HTTP calls), at most 10 s. */
    public static boolean await(BooleanSupplier condition) {
        // Wall time, because the awaited work runs on real threads rather than the paused looper.
        long wallEnd = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < wallEnd) {
            idle();
            if (condition.getAsBoolean()) return true;
            try {
                // Lets background threads run between idles, which gives about 500 polls in 10 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Keeps the interrupt flag set and gives up instead of swallowing the interrupt.
                return false;
            }
        }
        // One last check, so work that finishes right at the deadline still counts.
        return condition.getAsBoolean();
    }

    /** The texts a person sees under view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything under them are skipped. isShown also checks the ancestors.
        if (!view.isShown()) return;
        // An empty TextView adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
