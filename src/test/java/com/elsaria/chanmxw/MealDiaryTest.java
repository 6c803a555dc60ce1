/*
 * Robolectric tests of the meal diary: the week view's range, rows, paging and slot cards, and the
 * add screen's validation, time wheels, photo flow, saving, editing and deletion. Meals pass
 * through MealStorage.INSTANCE, which the add screen, the week view and home all read, so the
 * tests seed it directly or read it after a save. slot finds a meal card by weekday row and meal
 * type on the fragment currently on top. Each test pins the default time zone to Asia/Shanghai in
 * @Before and restores the saved zone in @After.
 */
package com.elsaria.chanmxw;

import static com.elsaria.chanmxw.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.data.CmxwMealEntity;
import com.elsaria.chanmxw.datetime.MealStorage;
import com.elsaria.chanmxw.ui.dialog.PermissionsTipsDialog;
import com.elsaria.chanmxw.ui.meal.CmxwMealFragment;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.jaaksi.pickerview.widget.PickerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/** The meal diary, reached from home's meal entry after a launcher start. */
@RunWith(RobolectricTestRunner.class)
public class MealDiaryTest {
    /**
     * DOT formats the week range header; DAY is the date prefix of stored meal times, which end
     * with an HH:mm clock.
     */
    private static final DateTimeFormatter DOT = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    /** Starts the app, taps the home tab, then home's meal entry: the week view is on top. */
    private static Activity week() {
        Activity activity = AppRun.start();
        AppRun.tab(activity, 0);
        AppRun.click(activity.findViewById(R.id.meal_entry));
        assertTrue(AppRun.top(activity) instanceof CmxwMealFragment);
        return activity;
    }

    private static View page(Activity activity) {
        return AppRun.top(activity).requireView();
    }

    /** The slot card of row (0 = Monday) and meal type (1..4) in the week view. */
    private static View slot(Activity activity, int row, int type) {
        // Type 1 to 4 selects breakfast, lunch, dinner or snack; any other type throws
        // ArrayIndexOutOfBoundsException.
        int[] cards = {R.id.cv_breakfast, R.id.cv_lunch, R.id.cv_dinner, R.id.cv_snack};
        return AppRun.row(page(activity).findViewById(R.id.recycler_view), row).findViewById(cards[type - 1]);
    }

    private static String range(LocalDate monday) {
        // Monday and the Sunday six days later, both as yyyy.MM.dd joined by "——".
        return monday.format(DOT) + "——" + monday.plusDays(6).format(DOT);
    }

    private TimeZone zone;

    /** The add screen takes "now" in Asia/Shanghai, the week view in the default zone: run where they agree. */
    @Before
    public void shanghai() {
        // Saved so restoreZone can put back the zone the JVM had.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void weekRangeRowsPagingAndSlots() {
        // previousOrSame keeps today when it is a Monday, otherwise steps back to the last Monday.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        // Monday minus six days is the previous week's Tuesday, so the seeded meal is off-screen
        // at first.
        LocalDate lastTuesday = monday.minusDays(6);
        // Meal type 2 places it in the lunch card.
        MealStorage.INSTANCE.saveRecipe(new CmxwMealEntity(7L, lastTuesday.format(DAY) + "12:30", 2, "面", 12.0, 4,
                "家", "好", new ArrayList<>(Collections.singletonList("/sdcard/a.png"))));
        Activity activity = week();
        View page = page(activity);
        RecyclerView rows = page.findViewById(R.id.recycler_view);

        assertEquals(range(monday), text(page, R.id.date_text));
        // The week always has seven rows, Monday to Sunday, even with no meals.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertTrue(page.findViewById(R.id.empty_view).isShown());

        AppRun.click(page.findViewById(R.id.previous_button));
        assertEquals(range(monday.minusWeeks(1)), text(page, R.id.date_text));
        assertFalse(page.findViewById(R.id.empty_view).isShown());
        // Row 1 is Tuesday; the card's parent row carries the day label.
        assertTrue(AppRun.texts((View) slot(activity, 1, 1).getParent()).contains("周二"));
        // For a lunch-only day the lunch icon shows and the breakfast icon stays hidden.
        assertTrue(slot(activity, 1, 2).findViewById(R.id.iv_lunch).isShown());
        assertFalse(slot(activity, 1, 1).findViewById(R.id.iv_breakfast).isShown());

        AppRun.click(page.findViewById(R.id.next_button));
        // Two forward taps from the previous week reach the following week, which has no meals.
        AppRun.click(page.findViewById(R.id.next_button));
        assertEquals(range(monday.plusWeeks(1)), text(page, R.id.date_text));
        assertTrue(page.findViewById(R.id.empty_view).isShown());
    }

    @Test
    public void addEditAndDeleteAMeal() throws Exception {
        FragmentActivity activity = (FragmentActivity) week();
        View page = page(activity);
        AppRun.click(page.findViewById(R.id.add_button));
        Fragment add = AppRun.top(activity);
        View form = add.requireView();

        // a missing field: nothing is saved
        ((EditText) form.findViewById(R.id.edit_name)).setText("牛肉面");
        // Only the name is filled, so saving is refused and storage stays empty.
        AppRun.click(form.findViewById(R.id.btn_save));
        assertEquals("请完整填写内容", ShadowToast.getTextOfLatestToast());
        assertTrue(MealStorage.INSTANCE.getRecipes().isEmpty());

        ((EditText) form.findViewById(R.id.edit_price)).setText("18.5");
        ((EditText) form.findViewById(R.id.edit_position)).setText("面馆");
        ((EditText) form.findViewById(R.id.edit_remarks)).setText("很香");
        // tv_meal2 picks lunch and the second star sets rating 2, which the saved entity later
        // shows as meal 2 and rating 2.
        AppRun.click(form.findViewById(R.id.tv_meal2));
        AppRun.click(form.findViewById(R.id.iv_start1));
        AppRun.click(form.findViewById(R.id.iv_start2));
        AppRun.click(form.findViewById(R.id.btn_select_time));
        View wheels = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CmxwTimeSelectedDialog")).requireView();
        ((PickerView<?>) wheels.findViewById(R.id.pv_hour)).setSelectedPosition(7);
        ((PickerView<?>) wheels.findViewById(R.id.pv_min)).setSelectedPosition(5);
        AppRun.click(wheels.findViewById(R.id.confirm_button));
        LocalDate today = LocalDate.now();
        // The date part of the time field is today's, in yyyy/MM/dd.
        assertTrue(text(form, R.id.tv_time).startsWith(today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))));

        // the photo: the add tile, the permission tips while the system asks, then the picker's result
        RecyclerView pics = form.findViewById(R.id.rv_images);
        AppRun.click(pics.getChildAt(0).findViewById(R.id.iv_add));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PermissionsTipsDialog && tips.isShowing());
        // The shadow records the permission request in place of a system prompt.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission must be declared in the app's manifest.
        assertTrue(Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(Arrays.asList(request.requestedPermissions)));
        shadowOf(activity).grantPermissions(request.requestedPermissions);
        // Cleared so a non-null listener later can only come from the picker being opened.
        PictureSelectionConfig.listener = null;
        // Three results of 0, which is PERMISSION_GRANTED; the tips dialog then closes and the
        // picker's intent is started.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        assertFalse(tips.isShowing());
        Intent gallery = AppRun.nextScreen(activity);
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        AppRun.declared(gallery);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setCompressPath(picked.getPath());
        // The picker's result is delivered through its static listener, carrying the compressed
        // JPEG's path.
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(media)));
        AppRun.idle();
        // One photo was picked, and the adapter now counts two items.
        assertEquals(2, pics.getAdapter().getItemCount());

        // a price that is not a number: refused, nothing saved
        ((EditText) form.findViewById(R.id.edit_price)).setText(".");
        AppRun.click(form.findViewById(R.id.btn_save));
        assertEquals("请填写正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(MealStorage.INSTANCE.getRecipes().isEmpty());
        ((EditText) form.findViewById(R.id.edit_price)).setText("18.5");
        AppRun.click(form.findViewById(R.id.btn_save));
        List<CmxwMealEntity> saved = MealStorage.INSTANCE.getRecipes();
        assertEquals(1, saved.size());
        CmxwMealEntity meal = saved.get(0);
        // The saved time is today's DAY text followed by the wheel time.
        assertEquals(today.format(DAY) + "07:05", meal.getTime());
        assertEquals(Arrays.asList("牛肉面", 18.5, "面馆", "很香", 2, 2),
                Arrays.asList(meal.getName(), meal.getPrice(), meal.getPosition(), meal.getRemarks(), meal.getMeal(), meal.getRating()));
        // The picked JPEG is stored as a .png file that exists on disk.
        assertTrue(meal.getImages().get(0).endsWith(".png") && new File(meal.getImages().get(0)).exists());
        assertTrue(AppRun.top(activity) instanceof CmxwMealFragment);
        // Today's row in the week view, Monday being 0.
        int row = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertFalse(page.findViewById(R.id.empty_view).isShown());
        assertTrue(slot(activity, row, 2).findViewById(R.id.iv_lunch).isShown());

        // today's meal shows on home
        AppRun.click(page.findViewById(R.id.title_bar_back));
        RecyclerView strip = activity.findViewById(R.id.meal_recycler);
        assertTrue(strip.isShown());
        assertEquals(1, strip.getAdapter().getItemCount());

        // a new start reads it back; edited from its slot
        activity = (FragmentActivity) week();
        AppRun.click(slot(activity, row, 2));
        form = page(activity);
        ((EditText) form.findViewById(R.id.edit_name)).setText("鸡蛋面");
        AppRun.click(form.findViewById(R.id.btn_save));
        // Editing replaces the meal rather than adding a second one.
        assertEquals(1, MealStorage.INSTANCE.getRecipes().size());
        assertEquals("鸡蛋面", MealStorage.INSTANCE.getRecipes().get(0).getName());

        // deleted
        AppRun.click(slot(activity, row, 2));
        AppRun.click(page(activity).findViewById(R.id.btn_delete));
        assertTrue(MealStorage.INSTANCE.getRecipes().isEmpty());
        // With its only meal gone, the week shows the empty view again.
        assertTrue(page(activity).findViewById(R.id.empty_view).isShown());
    }
}
