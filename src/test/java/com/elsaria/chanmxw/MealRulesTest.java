/*
 * Checks, under Robolectric, the meal diary's rules: MealStorage keyed by id,
 * DateTimeFormatHelper's strict parsing of "yyyy年MM月dd日HH:mm" strings, the meal page's
 * Monday-to-Sunday grouping into four slots, the add screen an empty slot opens, and the
 * PictureSelector image engine's loading callbacks. The storage and week tests both write to the
 * MealStorage.INSTANCE singleton, and the first asserts that it starts empty. Tests that need
 * screens start the app through AppRun, open pages by route and drive their views by id.
 */
package com.elsaria.chanmxw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.adapter.CmxwMealAdapter;
import com.elsaria.chanmxw.adapter.WeekDayData;
import com.elsaria.chanmxw.data.CmxwMealEntity;
import com.elsaria.chanmxw.datetime.DateTimeFormatHelper;
import com.elsaria.chanmxw.datetime.MealStorage;
import com.elsaria.chanmxw.datetime.PictureImageLoader;
import com.elsaria.chanmxw.ui.meal.CmxwAddMealFragment;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Triple;

/** The rules the meal diary rests on: storage, time strings, week grouping, the empty slot, the image engine. */
@RunWith(RobolectricTestRunner.class)
public class MealRulesTest {
    /**
     * A meal's time string is this day followed directly by HH:mm with no separator, as in
     * "2024年03月05日08:30".
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy年MM月dd日");

    /**
     * Only id, time, meal type and name vary; the week test reads type 4 as the snack slot. The
     * picture list is a mutable list holding one path built from the id, so id 3 gives
     * "/sdcard/3.png".
     */
    private static CmxwMealEntity meal(long id, String time, int type, String name) {
        return new CmxwMealEntity(id, time, type, name, 1.0, 3, "家", "", new ArrayList<>(Arrays.asList("/sdcard/" + id + ".png")));
    }

    /**
     * Names in storage order, so the assertions check both the contents and the order that the
     * saves leave.
     */
    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (CmxwMealEntity m : MealStorage.INSTANCE.getRecipes()) names.add(m.getName());
        return names;
    }

    @Test
    public void storageSavesReplacesByIdAndRemoves() {
        // The storage must start empty for the order assertions below to hold.
        assertTrue(MealStorage.INSTANCE.getRecipes().isEmpty());
        MealStorage.INSTANCE.saveRecipe(meal(1, "2024年03月05日08:30", 1, "粥"));
        MealStorage.INSTANCE.saveRecipe(meal(2, "2024年03月05日12:00", 2, "面"));
        // same id: the stored one is replaced and moves to the end
        MealStorage.INSTANCE.saveRecipe(meal(1, "2024年03月05日09:00", 1, "包子"));
        assertEquals(Arrays.asList("面", "包子"), names());
        // removal goes by id, not by equal contents
        MealStorage.INSTANCE.removeRecipe(meal(2, "", 1, "另一个"));
        assertEquals(Arrays.asList("包子"), names());
        // An id that is not stored leaves the list unchanged and raises nothing.
        MealStorage.INSTANCE.removeRecipe(meal(9, "", 1, "没有"));
        assertEquals(Arrays.asList("包子"), names());
    }

    @Test
    public void dateTimeStringsParseAndFormat() {
        DateTimeFormatHelper helper = DateTimeFormatHelper.INSTANCE;
        // The parse splits the string into the date part, hour and minute, keeping leading zeros
        // because they are strings.
        assertEquals(new Triple<>("2024年03月05日", "08", "05"), helper.parseDateTime("2024年03月05日08:05"));
        assertEquals("周二", helper.getWeekdayName("2024年03月05日08:05"));
        // Formatting rewrites the date with slashes and puts the weekday between the date and the
        // time.
        assertEquals("2024/03/05 周二 08:05", helper.formatDateTime("2024年03月05日08:05"));
        // Checks that the last day of the week maps to 周日.
        assertEquals("周日", helper.getWeekdayName("2024年03月10日23:59"));
        // strict java.time: no such month or minute, or another format
        assertNull(helper.parseDateTime("2024年13月05日08:05"));
        assertNull(helper.parseDateTime("2024-03-05 08:05"));
        assertNull(helper.getWeekdayName("2024年03月05日08:60"));
        assertNull(helper.formatDateTime("2024-03-05 08:05"));
    }

    @Test
    public void weekGroupsMealsByTheirDayAndAnEmptySlotHandsOnDayAndType() {
        // Monday of the current week: step back to Monday, or stay on it if today is Monday.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        String wednesday = monday.plusDays(2).format(DAY);
        MealStorage.INSTANCE.saveRecipe(meal(1, wednesday + "07:00", 1, "粥"));
        MealStorage.INSTANCE.saveRecipe(meal(2, wednesday + "08:00", 1, "包子")); // same slot: the later one shows
        // Sunday dinner, the last day inside the shown week.
        MealStorage.INSTANCE.saveRecipe(meal(3, monday.plusDays(6).format(DAY) + "19:00", 3, "火锅"));
        // The next Monday is one day past the week, so it must not appear.
        MealStorage.INSTANCE.saveRecipe(meal(4, monday.plusDays(7).format(DAY) + "12:00", 2, "下周"));
        // LocalDate's toString gives a dashed ISO date, and a space follows it, so this time
        // string differs from the pattern; the assertion below requires that it not appear.
        MealStorage.INSTANCE.saveRecipe(meal(5, monday.plusDays(2) + " 12:00", 2, "别的格式"));
        // The page is opened only after all five saves, so it sees every stored meal.
        Activity activity = AppRun.start();
        View page = AppRun.open(activity, "/module_flavors/meal", null).requireView();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        List<WeekDayData> days = ((CmxwMealAdapter) rows.getAdapter()).getItems();

        List<String> filled = new ArrayList<>();
        for (WeekDayData d : days) {
            // Slots are read as breakfast, lunch, dinner, then snack, so filled lists meals by day
            // and then by slot.
            for (CmxwMealEntity m : Arrays.asList(d.getBreakfast(), d.getLunch(), d.getDinner(), d.getSnack())) {
                if (m != null) filled.add(d.getDate() + m.getName());
            }
        }
        // Only Wednesday's later breakfast and Sunday's dinner appear; next week's meal and the
        // dashed one are left out.
        assertEquals(Arrays.asList(wednesday + "包子", monday.plusDays(6).format(DAY) + "火锅"), filled);
        assertEquals("周三", days.get(2).getDay());
        // getWeek holds the day of the month as an unpadded number, so the 6th gives "6", while
        // getDay holds the weekday name.
        assertEquals(String.valueOf(monday.plusDays(2).getDayOfMonth()), days.get(2).getWeek());

        // an empty slot (Thursday's snack) opens a new meal on that day and meal type
        AppRun.click(AppRun.row(rows, 3).findViewById(R.id.cv_snack));
        CmxwAddMealFragment add = (CmxwAddMealFragment) AppRun.top(activity);
        // The new meal's time starts with Thursday's date, so the slot handed its day to the add
        // screen.
        assertTrue(add.mealEntity.getTime().startsWith(monday.plusDays(3).format(DAY)));
        // Type 4 is the snack slot, and its choice tv_meal4 must show as selected.
        assertEquals(4, add.mealEntity.getMeal());
        assertTrue(add.requireView().findViewById(R.id.tv_meal4).isSelected());
    }

    /** The pickers' image engine shows its loading while a picture loads and hides it when the load ends either way. */
    @Test
    public void pictureEngineShowsThenHidesLoading() {
        Activity activity = AppRun.start();
        // Two runs: a picture file from the project's resources that can load, and a path that
        // does not exist. Both must end with the loading hidden.
        for (String picture : new String[]{new File("src/main/res/drawable-xhdpi/cmxw_web_back.png").getAbsolutePath(), "/no/such.png"}) {
            List<String> calls = new ArrayList<>();
            ImageView view = new ImageView(activity);
            // A fixed 100 by 100 size gives Glide a target size to load to.
            view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            PictureImageLoader.Companion.createEngine().loadImage(activity, picture, view, new SubsamplingScaleImageView(activity),
                    new OnImageCompleteCallback() {
                        @Override
                        public void onShowLoading() {
                            calls.add("show");
                        }

                        @Override
                        public void onHideLoading() {
                            calls.add("hide");
                        }
                    });
            // ImageViewTarget clears the view (hide) before the engine's start (show); the end, loaded or not, hides
            assertTrue(picture, AppRun.await(() -> calls.size() >= 3));
            assertEquals(Arrays.asList("hide", "show", "hide"), calls.subList(0, 3));
            // Whatever callbacks follow the first three, the last one must be a hide.
            assertEquals("hide", calls.get(calls.size() - 1));
        }
    }
}
