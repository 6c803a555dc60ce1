package com.elsaria.chanmxw;

import static com.elsaria.chanmxw.AppRun.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.adapter.CmxwCookbookAdapter;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.datetime.FoodRepository;
import com.elsaria.chanmxw.datetime.MealStorage;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rules behind the cookbook, dish detail and collection: collecting in MealStorage, the cookbook's category switch and its rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h2400dp")
public class CookbookRulesTest {

    @Test
    public void collectAndUncollect() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Loads the dishes so that collected names can be turned into dishes.
        FoodRepository.INSTANCE.loadFoodPictures(ctx);
        MealStorage s = MealStorage.INSTANCE;
        // Expects nothing to be collected when the test starts.
        assertFalse(s.isCollected(ctx, "红烧鱼"));
        assertTrue(s.getCollectedFoods(ctx).isEmpty());

        s.addCollect(ctx, "红烧鱼");
        s.addCollect(ctx, "不存在的菜");
        s.addCollect(ctx, "黄金虾球");
        assertTrue(s.isCollected(ctx, "红烧鱼") && s.isCollected(ctx, "黄金虾球"));
        assertFalse(s.isCollected(ctx, "红烧")); // a part of a collected title is not collected
        // names the repository does not hold are kept but not listed
        assertTrue(s.isCollected(ctx, "不存在的菜"));
        assertEquals(Arrays.asList("红烧鱼", "黄金虾球"), names(s.getCollectedFoods(ctx)));

        s.removeCollect(ctx, "红烧鱼");
        s.removeCollect(ctx, "可乐鸡翅"); // not collected: nothing changes
        assertFalse(s.isCollected(ctx, "红烧鱼"));
        assertTrue(s.isCollected(ctx, "黄金虾球"));
        assertEquals(Arrays.asList("黄金虾球"), names(s.getCollectedFoods(ctx)));
    }

    @Test
    public void categorySwitch() {
        CmxwIndexAct act = AppRun.start();
        AppRun.click(act.findViewById(R.id.cookbook_button));
        RecyclerView cats = AppRun.top(act).requireView().findViewById(R.id.category_recycler);
        RecyclerView pics = AppRun.top(act).requireView().findViewById(R.id.pic_recycler);
        // starts on 家常菜: first icon selected, its four named dishes lead, the other eight follow
        assertEquals(1, selected(cats));
        assertEquals(Arrays.asList("酸菜炖排骨", "麻婆豆腐", "生滚牛肉粥", "排骨炖萝卜"), recommended(pics));
        // One recommended row plus the eight other dishes gives 1 + 8 = 9 items.
        assertEquals(9, pics.getAdapter().getItemCount());

        // 披萨: all four dishes are named, so the list holds only the recommended row
        AppRun.click(cats.findViewHolderForAdapterPosition(1).itemView);
        // Position 1 is the second category, so the 1-based result is 2.
        assertEquals(2, selected(cats));
        // No other dishes remain, so only row 0 is left.
        assertEquals(1, pics.getAdapter().getItemCount());
        assertEquals(Arrays.asList("奥尔良烤肉培根披萨", "蘑菇培根披萨", "牛肉披萨", "培根口蘑田园披萨"), recommended(pics));

        // tapping the selected category again keeps it
        AppRun.click(cats.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(2, selected(cats));
        assertEquals(1, pics.getAdapter().getItemCount());
    }

    /** The 1-based id of the one category whose icon shows selected; fails if not exactly one. */
    private static int selected(RecyclerView cats) {
        // Index i holds the selected icon of the category at position i.
        int[] on = {R.drawable.cmxw_cookbook_category_selected_1, R.drawable.cmxw_cookbook_category_selected_2,
                R.drawable.cmxw_cookbook_category_selected_3, R.drawable.cmxw_cookbook_category_selected_4,
                R.drawable.cmxw_cookbook_category_selected_5};
        int found = 0;
        for (int i = 0; i < 5; i++) {
            // The tall @Config screen keeps all five category rows laid out, so no holder is null.
            ImageView icon = cats.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_category);
            if (AppRun.resId(icon) == on[i]) {
                // A second match fails here. Finding none returns 0, which every caller's expected
                // value rejects.
                assertEquals(0, found);
                found = i + 1;
            }
        }
        return found;
    }

    private static List<String> recommended(RecyclerView pics) {
        // Row 0 of the list is the recommended row, which holds its own list rv_recommend.
        return CookbookTest.names(pics.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_recommend), 0);
    }

    /** Below the top row every item fills the row it is bound to, whatever its type, so a reused row shows it. */
    @Test
    public void cookbookRows_everyItemBelowTheTopRowFillsItsRow() {
        CmxwIndexAct act = AppRun.start();
        CmxwCookbookAdapter adapter = new CmxwCookbookAdapter(Arrays.asList(
                new CmxwFoodPictureInfo("红烧鱼", "f00_02.jpg", "", "", "", "", "", "", "", 5, 2, null),
                new CmxwFoodPictureInfo("可乐鸡翅", "f00_01.jpg", "", "", "", "", "", "", "", 4, null, null)));
        List<String> opened = new ArrayList<>();
        adapter.setOnItemClickListener(dish -> { opened.add(dish.getName()); return Unit.INSTANCE; });
        // The holder is made for position 1's type, then bound to position 0 and then to 1, the
        // way a recycled row is.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(act), adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Only the last binding may show, so anything left over from position 0 fails here.
        assertEquals("可乐鸡翅", AppRun.text(row.itemView, R.id.tv_name));
        row.itemView.performClick();
        // The click must follow the last binding: one click gives one name, the second dish's.
        assertEquals(Arrays.asList("可乐鸡翅"), opened);
    }
}
