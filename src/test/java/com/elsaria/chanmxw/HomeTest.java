/*
 * Robolectric tests drive the home tab through its views and check what it shows against today's
 * date, the meal storage and the food repository. Each test starts from home(), acts through
 * AppRun's click, back and idle helpers, and reads results from views, toasts, dialogs and the
 * fragment on top. Dish details are checked with assertDetailOf, which also goes back so the same
 * activity can be reused inside loops. Meals and clock-in dates are written to
 * MealStorage.INSTANCE, a singleton shared with the screens under test, and the clock-in test
 * compares report counts in AppRun's backend before and after the tap.
 */
package com.elsaria.chanmxw;

import static com.elsaria.chanmxw.AppRun.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.data.CmxwHotFoodInfo;
import com.elsaria.chanmxw.data.CmxwMealEntity;
import com.elsaria.chanmxw.datetime.FoodRepository;
import com.elsaria.chanmxw.datetime.MealStorage;
import com.elsaria.chanmxw.ui.CmxwRankingDetailFragment;
import com.elsaria.chanmxw.ui.cookbook.CmxwPicDetailFragment;
import com.elsaria.chanmxw.ui.dialog.ClockInDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab, reached from the launcher with the policy agreed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Indexed by DayOfWeek.getValue() minus one, so Monday (1) maps to index 0 and Sunday (7) to
     * index 6.
     */
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /** Starts the app and taps the home tab. */
    private static Activity home() {
        Activity activity = AppRun.start();
        AppRun.tab(activity, 0);
        return activity;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the current layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dish detail is on top and shows the dish; then back to where it was opened. */
    private static void assertDetailOf(Activity activity, String name) {
        Fragment top = AppRun.top(activity);
        assertTrue(top instanceof CmxwPicDetailFragment);
        assertTrue(AppRun.texts(top.requireView()).contains(name));
        // Going back leaves the caller's screen on top again, which the loops in the shortcut and
        // ranking tests rely on before their next click.
        AppRun.back(activity);
    }

    @Test
    public void dateHeaderAndTodaysMeals() throws Exception {
        Activity activity = home();
        LocalDate today = LocalDate.now();
        // Month and day are zero-padded, so month 3 day 5 gives "03月05日" after the four-digit
        // year; the same string later prefixes the saved meal's time.
        String date = String.format("%d年%02d月%02d日", today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(date, text(activity, R.id.date_text));
        assertEquals(WEEKDAYS[today.getDayOfWeek().getValue() - 1], text(activity, R.id.weekday_text));
        // The lunar field is expected to hold only the two-digit day of the month.
        assertEquals(String.format("%02d", today.getDayOfMonth()), text(activity, R.id.lunar_text));
        RecyclerView strip = activity.findViewById(R.id.meal_recycler);
        // With no meal saved yet, the empty view is visible and the strip hidden.
        assertTrue(activity.findViewById(R.id.empty_view).isShown());
        assertFalse(strip.isShown());

        // saved as the add screen saves (its photos are PNG files), which posts "mealChange"
        File photo = new File(activity.getFilesDir(), "meal.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first meal's time is today's header text plus a clock time, and it lists one real
        // PNG and one path that does not exist; the second meal is dated far in the past.
        MealStorage.INSTANCE.saveRecipe(new CmxwMealEntity(1L, date + "12:30", 2, "面", 12.0, 4, "家", "",
                new ArrayList<>(Arrays.asList(photo.getPath(), "/sdcard/missing.png"))));
        MealStorage.INSTANCE.saveRecipe(new CmxwMealEntity(2L, "2000年01月01日08:00", 1, "粥", 3.0, 3, "家", "",
                new ArrayList<>(Arrays.asList("/sdcard/c.png"))));
        // Lets the work posted after the saves run so the home screen can update.
        AppRun.idle();
        assertFalse(activity.findViewById(R.id.empty_view).isShown());
        assertTrue(strip.isShown());
        // Only one item is counted, so the strip holds only meals whose time starts with today's
        // date, not the older one.
        assertEquals(1, strip.getAdapter().getItemCount());
        ImageView tile = strip.getChildAt(0).findViewById(R.id.iv_pic);
        // The tile's image loads asynchronously, so the test polls until a drawable appears; the
        // missing second path must not stop the first photo from showing.
        assertTrue(AppRun.await(() -> tile.getDrawable() != null));
    }

    @Test
    public void searchOpensResultsAndDetail() {
        FragmentActivity activity = (FragmentActivity) home();
        EditText input = activity.findViewById(R.id.search_input);
        View search = activity.findViewById(R.id.search_button);

        // A whitespace-only query counts as empty and only raises the toast; no dialog is opened.
        input.setText("  ");
        AppRun.click(search);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        input.setText("披萨");
        AppRun.click(search);
        // The results dialog is looked up by its fragment tag, and the expected names are in the
        // order the dialog lists them.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CmxwSearchResultDialog");
        List<String> shown = AppRun.texts(dialog.requireView());
        assertEquals(Arrays.asList("奥尔良烤肉培根披萨", "蘑菇培根披萨", "牛肉披萨", "培根口蘑田园披萨"), shown);
        RecyclerView results = dialog.requireView().findViewById(R.id.rv_result);
        // Index 2 is the third expected name, so the opened detail must show that dish.
        AppRun.click(results.getChildAt(2));
        assertDetailOf(activity, "牛肉披萨");

        // A query with no match shows the empty text instead of the result list.
        input.setText("没有这道菜");
        AppRun.click(search);
        dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CmxwSearchResultDialog");
        assertTrue(dialog.requireView().findViewById(R.id.tv_empty).isShown());
        assertFalse(dialog.requireView().findViewById(R.id.rv_result).isShown());
    }

    @Test
    public void dishShortcutsOpenTheirDishes() {
        Activity activity = home();
        for (int id : new int[]{R.id.picture_input_one, R.id.picture_input_two, R.id.picture_input_three}) {
            String name = text(activity, id);
            // Each shortcut label must be a dish the repository finds by name; the name doubles as
            // the assertion message.
            assertNotNull(name, FoodRepository.INSTANCE.findPictureByName(name));
            AppRun.click(activity.findViewById(id));
            assertDetailOf(activity, name);
        }
    }

    @Test
    public void rankingsOpenTheirListsAndDishes() {
        Activity activity = home();
        String[] titles = {"家常菜食谱热榜", "甜品面包热榜", "喝粥食谱热榜", "自制饮品热榜"};
        RecyclerView rows = activity.findViewById(R.id.ranking_recycler);
        // Row i opens ranking type i + 1 from getHotFoodsByType, so the titles must follow the
        // repository's types in that order.
        for (int i = 0; i < 4; i++) {
            assertTrue(AppRun.texts(row(rows, i)).contains(titles[i]));
            AppRun.click(row(rows, i));
            Fragment top = AppRun.top(activity);
            assertTrue(top instanceof CmxwRankingDetailFragment);
            View page = top.requireView();
            List<CmxwHotFoodInfo> foods = FoodRepository.INSTANCE.getHotFoodsByType(i + 1);
            assertEquals(titles[i], AppRun.text(page, R.id.title_bar_title));
            // The first three foods fill the podium fields and the list holds the rest, hence
            // foods.size() - 3 items below.
            assertEquals(foods.get(0).getName(), AppRun.text(page, R.id.tv_top1_name));
            assertEquals(foods.get(1).getName(), AppRun.text(page, R.id.tv_top2_name));
            assertEquals(foods.get(2).getName(), AppRun.text(page, R.id.tv_top3_name));
            RecyclerView list = page.findViewById(R.id.recycler_view);
            assertEquals(foods.size() - 3, list.getAdapter().getItemCount());
            View row = row(list, 0);
            // The list's first row is the fourth food overall, numbered "04", followed by its name
            // and description.
            assertEquals(Arrays.asList("04", foods.get(3).getName(), foods.get(3).getDesc()),
                    AppRun.texts(row).subList(0, 3));
            // Only the first ranking also checks that the podium's first entry and a row's action
            // button open dish details.
            if (i == 0) {
                AppRun.click(page.findViewById(R.id.layout_top1));
                assertDetailOf(activity, foods.get(0).getName());
                AppRun.click(row.findViewById(R.id.btn_action));
                assertDetailOf(activity, foods.get(3).getName());
            }
            // Closing through the page's back button returns to home's ranking list for the next
            // iteration.
            AppRun.click(page.findViewById(R.id.title_bar_back));
        }
    }

    /** Records which day numbers the calendar draws inside a circle (a clock-in mark). */
    private static List<String> markedDays(Dialog dialog) {
        List<String> marked = new ArrayList<>();
        // A one-element array lets the anonymous Canvas change the flag, since captured locals
        // must be effectively final.
        boolean[] circle = {false};
        // This canvas draws nothing; it only watches the order of draw calls made by the calendar
        // view.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circle[0] = true;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // A text counts as marked only when it is the first text drawn after a circle; the
                // flag is cleared after every text, so one circle marks at most one day number.
                if (circle[0]) marked.add(text);
                circle[0] = false;
            }
        };
        dialog.findViewById(R.id.month_calendar).draw(canvas);
        return marked;
    }

    @Test
    public void clockInMarksTodayKeepsItAndReports() {
        LocalDate today = LocalDate.now();
        // Picks another day of the current month, the 1st, or the 2nd when today is the 1st, so
        // both days appear on the same calendar page.
        LocalDate earlier = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        Activity activity = home();
        // Stored in ISO form, as LocalDate.toString gives yyyy-MM-dd.
        MealStorage.INSTANCE.addClockInDate(activity, earlier.toString());
        // Baseline so the later check expects exactly one new report, whatever reports earlier
        // tests left in the backend.
        long before = dkReports();

        AppRun.click(activity.findViewById(R.id.clock_in_button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClockInDialog && dialog.isShowing());
        assertEquals(String.format("%d年%02d月", today.getYear(), today.getMonthValue()),
                ((TextView) dialog.findViewById(R.id.tv_month)).getText().toString());
        // Before clocking in, only the earlier day carries a mark.
        assertEquals(Arrays.asList(String.valueOf(earlier.getDayOfMonth())), markedDays(dialog));

        AppRun.click(dialog.findViewById(R.id.btn_clock_in));
        assertTrue(markedDays(dialog).contains(String.valueOf(today.getDayOfMonth())));
        // After a clock-in the dialog's button stays disabled.
        assertFalse(dialog.findViewById(R.id.btn_clock_in).isEnabled());
        // The report reaches the backend asynchronously, hence the polling wait.
        assertTrue(AppRun.await(() -> dkReports() == before + 1));
        dialog.dismiss();

        // a new start reads the clock-in days back
        activity = home();
        AppRun.click(activity.findViewById(R.id.clock_in_button));
        List<String> marked = markedDays(ShadowDialog.getLatestDialog());
        assertEquals(2, marked.size());
        assertTrue(marked.contains(String.valueOf(today.getDayOfMonth())));
    }

    /**
     * Counts backend reports whose "en" is "cmxw" and "subEn" is "dk"; getAsString on a missing
     * field throws NullPointerException.
     */
    private static long dkReports() {
        return AppRun.backend().reports.stream()
                .filter(r -> "cmxw".equals(r.get("en").getAsString()) && "dk".equals(r.get("subEn").getAsString()))
                .count();
    }
}
