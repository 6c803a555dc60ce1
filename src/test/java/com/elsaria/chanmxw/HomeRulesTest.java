/*
 * Checks the data rules behind the home page directly on FoodRepository, MealStorage and
 * MealDayProvider, without opening any screen. The search and hot-list tests load the asset dishes
 * first through loadFoodPictures. Meal and clock-in tests write through MealStorage and read back
 * through the provider or the storage.
 */
package com.elsaria.chanmxw;

import static com.elsaria.chanmxw.AppRun.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elsaria.chanmxw.data.CmxwHotFoodInfo;
import com.elsaria.chanmxw.data.CmxwMealEntity;
import com.elsaria.chanmxw.datetime.FoodRepository;
import com.elsaria.chanmxw.datetime.MealStorage;
import com.elsaria.chanmxw.meal.MealDayProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The rules under the home jobs: dish search, hot lists, today's meals, clock-in days. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchMatchesDishNamesOfTheAssets() {
        FoodRepository repository = FoodRepository.INSTANCE;
        repository.loadFoodPictures(context);
        // A query of only a space finds nothing, so blank input does not match every dish.
        assertTrue(repository.searchPictures(" ").isEmpty());
        // The search matches the character anywhere in a name, as in 石榴气泡鸡尾酒, and keeps the
        // assets' order.
        assertEquals(Arrays.asList("可乐鸡翅", "辣子鸡", "海参椰子鸡", "炸鸡柳", "盐焗手撕鸡", "香菇鸡肉粥", "花胶焖鸡",
                "虫草花鸡汤", "石榴气泡鸡尾酒"), names(repository.searchPictures("鸡")));
        assertTrue(repository.searchPictures("没有这道菜").isEmpty());
    }

    @Test
    public void hotFoodsAreListedPerType() {
        FoodRepository repository = FoodRepository.INSTANCE;
        repository.loadFoodPictures(context);
        // The array is indexed by type minus one, so type 3 must start with 皮蛋瘦肉粥.
        String[] firsts = {"可乐鸡翅", "芒果千层蛋糕", "皮蛋瘦肉粥", "蜂蜜柚子茶"};
        for (int type = 1; type <= 4; type++) {
            List<CmxwHotFoodInfo> foods = repository.getHotFoodsByType(type);
            assertEquals(10, foods.size());
            assertEquals(firsts[type - 1], foods.get(0).getName());
            for (CmxwHotFoodInfo food : foods) {
                assertEquals(Integer.valueOf(type), food.getType());
                // Each hot dish's image name must equal the repository's image lookup by its name.
                assertEquals(repository.getImageName(food.getName()), food.getImg_name());
            }
        }
        assertFalse(repository.getHotFoodsByType(1).get(0).getImg_name().isEmpty());
        // Types outside 1 to 4 give an empty list.
        assertTrue(repository.getHotFoodsByType(0).isEmpty());
        assertTrue(repository.getHotFoodsByType(5).isEmpty());
    }

    @Test
    public void todaysMealsComeInMealOrder() {
        MealDayProvider provider = new MealDayProvider();
        String today = provider.getCurrentDateInfo().getDate();
        long id = 1;
        // The time is appended to today's date string with no separator. The four meals get ids 1
        // to 4 in array order, and the 2000 meal (id 2) is on another day.
        for (Object[] meal : new Object[][]{{today + "19:00", 3}, {"2000年01月01日07:00", 1}, {today + "07:30", 1}, {today + "12:00", 2}}) {
            MealStorage.INSTANCE.saveRecipe(new CmxwMealEntity(id++, (String) meal[0], (Integer) meal[1], "餐" + id, 1.0, 1, "", "", new ArrayList<>()));
        }
        List<CmxwMealEntity> meals = provider.getMealsByDate(today);
        // Only today's meals come back, in meal order rather than save order: 07:30 breakfast (id
        // 3), 12:00 lunch (id 4), 19:00 dinner (id 1).
        assertEquals(Arrays.asList(3L, 4L, 1L), meals.stream().map(CmxwMealEntity::getMealId).collect(Collectors.toList()));
        assertTrue(provider.getMealsByDate("1999年01月01日").isEmpty());
    }

    @Test
    public void clockInDatesAreKeptOnceEach() {
        MealStorage storage = MealStorage.INSTANCE;
        assertTrue(storage.getClockInDates(context).isEmpty());
        storage.addClockInDate(context, "2024-03-05");
        storage.addClockInDate(context, "2024-03-06");
        // Adding the same date again is ignored, and the dates keep the order of their first
        // addition.
        storage.addClockInDate(context, "2024-03-05");
        assertEquals(Arrays.asList("2024-03-05", "2024-03-06"), storage.getClockInDates(context));
        assertTrue(storage.isClockedInOn(context, "2024-03-06"));
        assertFalse(storage.isClockedInOn(context, "2024-03-07"));
    }
}
