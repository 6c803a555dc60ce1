/*
 * Runs the cookbook, dish detail and collection pages the way a person would. Each test starts the
 * app through AppRun, taps views, and checks which fragment AppRun.top reports after each tap.
 * Expected dishes are checked against FoodRepository and MealStorage, the same singletons the
 * pages read. Collected dishes stay in MealStorage across a second AppRun.start within a test,
 * which the collect test depends on. The names helper reads the tv_name text of list rows, and the
 * other tests here reuse it.
 */
package com.elsaria.chanmxw;

import static com.elsaria.chanmxw.AppRun.glideModel;
import static com.elsaria.chanmxw.AppRun.resId;
import static com.elsaria.chanmxw.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.ui.common.CMZyMainFragment;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.datetime.AddDataEventBus;
import com.elsaria.chanmxw.datetime.FoodRepository;
import com.elsaria.chanmxw.datetime.MealStorage;
import com.elsaria.chanmxw.ui.CmxwCollectionFragment;
import com.elsaria.chanmxw.ui.cookbook.CmxwCookbookFragment;
import com.elsaria.chanmxw.ui.cookbook.CmxwPicDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** Cookbook, dish detail and collection: each from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2400dp")
public class CookbookTest {

    @Test
    public void cookbookShowsCategoriesDishesAndOpensDetail() {
        CmxwIndexAct act = AppRun.start();
        AppRun.click(act.findViewById(R.id.cookbook_button));
        View page = AppRun.top(act).requireView();
        assertTrue(AppRun.top(act) instanceof CmxwCookbookFragment);
        RecyclerView cats = page.findViewById(R.id.category_recycler);
        // The category list must hold exactly five entries, one per cookbook category.
        assertEquals(5, cats.getAdapter().getItemCount());

        // Tapping a category row swaps the dish list below it to that category's dishes.
        AppRun.click(cats.findViewHolderForAdapterPosition(2).itemView); // 甜点面包
        RecyclerView pics = page.findViewById(R.id.pic_recycler);
        // Position 0 of the dish list is not a dish but a row holding its own nested list of
        // recommended dishes, read from its first item.
        RecyclerView row = pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_recommend);
        List<String> recommended = Arrays.asList("南瓜豆沙包", "炸鸡柳", "酥皮泡芙", "黄金虾球");
        assertEquals(recommended, names(row, 0));
        List<String> others = new ArrayList<>();
        // The expected rest is the category's repository list minus the four recommended names, in
        // repository order, so the dish list from position 1 must keep that order exactly.
        for (CmxwFoodPictureInfo d : FoodRepository.INSTANCE.getCategoryVideos().get("甜点面包")) {
            if (!recommended.contains(d.getName())) others.add(d.getName());
        }
        assertEquals(10, others.size());
        assertEquals(others, names(pics, 1));

        // Position 2 of the recommended row is the third name in the list above, so the detail
        // page must show 酥皮泡芙 as its title.
        AppRun.click(row.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(AppRun.top(act) instanceof CmxwPicDetailFragment);
        assertEquals("酥皮泡芙", text(AppRun.top(act).requireView(), R.id.tv_title));
        // The detail's back icon returns to the cookbook, and the cookbook's own back button then
        // returns to the main fragment, where the home shortcut shows again.
        AppRun.click(AppRun.top(act).requireView().findViewById(R.id.iv_back));
        assertTrue(AppRun.top(act) instanceof CmxwCookbookFragment);
        AppRun.click(page.findViewById(R.id.back_button));
        assertTrue(AppRun.top(act) instanceof CMZyMainFragment);
        assertTrue(act.findViewById(R.id.cookbook_button).isShown());
    }

    @Test
    public void detailShowsDishAndTogglesCollect() {
        CmxwIndexAct act = AppRun.start();
        View detail = openFirstHomeDish(act);
        // The dish is found by the shown title. It is the first dish after the recommended row of
        // the starting category.
        CmxwFoodPictureInfo dish = FoodRepository.INSTANCE.findPictureByName(text(detail, R.id.tv_title));
        assertEquals("可乐鸡翅", dish.getName());
        assertEquals(dish.getTags(), text(detail, R.id.tv_top_title));
        assertEquals(dish.getTip(), text(detail, R.id.tv_tip));
        assertEquals(dish.getMaterial(), text(detail, R.id.tv_materal));
        assertEquals(dish.getDesc(), text(detail, R.id.tv_desc));
        // Steps and their images are each kept as one string joined by '$'. split takes a regex,
        // so the '$' is escaped, and index i of both arrays belongs to step i.
        String[] steps = dish.getStepList().split("\\$");
        String[] imgs = dish.getStepImg().split("\\$");
        RecyclerView rv = detail.findViewById(R.id.rv_step);
        // This dish has three steps, so the loop below checks three rows.
        assertEquals(3, rv.getAdapter().getItemCount());
        for (int i = 0; i < steps.length; i++) {
            View step = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(steps[i], text(step, R.id.tv_step_desc));
            // Each step image is loaded by Glide from a fixed base address followed by the file
            // name from the split list, read back through the Glide request's model.
            assertEquals("https://cdn.recipes.example/1124/imgs/" + imgs[i], glideModel(step.findViewById(R.id.iv_step_desc)));
        }

        List<Boolean> posts = new ArrayList<>();
        // The observer is bound to act and records every value posted on a collect change. The
        // last assertion expects true for the collect and then false for the uncollect.
        AddDataEventBus.observeAddDataSuccess(act, v -> { posts.add(v); return Unit.INSTANCE; });
        ImageView collect = detail.findViewById(R.id.iv_collect);
        assertEquals(R.drawable.cmxw_ic_uncollect, resId(collect));
        AppRun.click(collect);
        assertEquals(R.drawable.cmxw_ic_collected, resId(collect));
        assertTrue(MealStorage.INSTANCE.isCollected(act, "可乐鸡翅"));

        // a new start shows the dish as collected; tapping again uncollects it
        CmxwIndexAct again = AppRun.start();
        collect = openFirstHomeDish(again).findViewById(R.id.iv_collect);
        assertEquals(R.drawable.cmxw_ic_collected, resId(collect));
        AppRun.click(collect);
        assertEquals(R.drawable.cmxw_ic_uncollect, resId(collect));
        // MealStorage is queried with the first activity as context and still sees the uncollect
        // made on the second, so both read the same storage.
        assertFalse(MealStorage.INSTANCE.isCollected(act, "可乐鸡翅"));
        assertEquals(Arrays.asList(true, false), posts);
    }

    @Test
    public void collectionShowsCollectedDishesAndRefreshes() {
        CmxwIndexAct act = AppRun.start();
        // The dish is collected before the collection page is opened, so the page's first load
        // already lists it. Tab index 2 is the third tab.
        MealStorage.INSTANCE.addCollect(act, "红烧鱼");
        AppRun.tab(act, 2);
        AppRun.click(act.findViewById(R.id.collection_layout));
        assertTrue(AppRun.top(act) instanceof CmxwCollectionFragment);
        View page = AppRun.top(act).requireView();
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        assertTrue(grid.isShown());
        assertEquals(Arrays.asList("红烧鱼"), names(grid, 0));

        AppRun.click(grid.findViewHolderForAdapterPosition(0).itemView);
        View detail = AppRun.top(act).requireView();
        assertEquals("红烧鱼", text(detail, R.id.tv_title));
        // Tapping collect on a collected dish uncollects it. After going back, the collection page
        // refreshes: the grid is hidden and the empty view shows.
        AppRun.click(detail.findViewById(R.id.iv_collect));
        AppRun.click(detail.findViewById(R.id.iv_back));
        assertTrue(AppRun.top(act) instanceof CmxwCollectionFragment);
        assertTrue(page.findViewById(R.id.empty_view).isShown());
        assertEquals(View.GONE, grid.getVisibility());
    }

    /** Home → cookbook (家常菜) → the first dish after the recommended row; returns the detail's view. */
    private static View openFirstHomeDish(Activity act) {
        AppRun.click(act.findViewById(R.id.cookbook_button));
        RecyclerView pics = AppRun.top(act).requireView().findViewById(R.id.pic_recycler);
        // Position 1 is the first dish after the recommended row at position 0.
        AppRun.click(pics.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(AppRun.top(act) instanceof CmxwPicDetailFragment);
        return AppRun.top(act).requireView();
    }

    static List<String> names(RecyclerView rv, int from) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < rv.getAdapter().getItemCount(); i++) {
            out.add(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.tv_name));
        }
        return out;
    }
}
