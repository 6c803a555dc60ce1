/*
 * Builds the cookbook screen from a fixed list of five category names and a table from each
 * category name to dish names. onLazyInit wires the back button, loads the default category, and
 * installs a click handler that changes the selection flags, the current category and the dish
 * list together. loadDishes rebuilds displayPics in place, and the picture adapter was given that
 * same list when it was built, so refilling the list and notifying the adapter is how the screen
 * updates. A dish click stores the chosen item in the CmxwFoodConstans singleton before routing to
 * the detail page, which reads it back from there.
 */
package com.elsaria.chanmxw.ui.cookbook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.RouteNavigator;
import com.elsaria.chanmxw.adapter.CmxwCookbookAdapter;
import com.elsaria.chanmxw.adapter.CmxwCookbookCategoryAdapter;
import com.elsaria.chanmxw.datetime.EventReporter;
import com.elsaria.chanmxw.datetime.FoodRepository;
import com.elsaria.chanmxw.data.CmxwCookbookCategoryEntity;
import com.elsaria.chanmxw.data.CmxwFoodConstans;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.databinding.CmxwFragmentCookbookBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookbook screen: category list + dish picture list; clicking a dish opens its detail page.
 * The selected dish is handed to the detail page through CmxwFoodConstans.
 */
@Route(path = "/module_flavors/cookbook")
public final class CmxwCookbookFragment extends CMBaseFragment {

    /**
     * Assigned in onCreateView; onLazyInit dereferences it, so it relies on the view having been
     * created first.
     */
    private CmxwFragmentCookbookBinding binding;

    private List<CmxwCookbookCategoryEntity> categories = new ArrayList<>();
    private CmxwCookbookCategoryAdapter categoryAdapter;

    /**
     * Holds the dishes whose names appear in dishesByCategory for the current category; it is
     * cleared and refilled on every loadDishes call and handed to the leading entry.
     */
    private final List<CmxwFoodPictureInfo> matchedPics = new ArrayList<>();
    private final List<CmxwFoodPictureInfo> displayPics = new ArrayList<>();
    /**
     * Built over displayPics itself, so loadDishes fills that list rather than replacing it.
     */
    private final CmxwCookbookAdapter picAdapter = new CmxwCookbookAdapter(displayPics);

    /**
     * Must equal the first entry of categoryNames, because onLazyInit marks category id 1 as the
     * selected one.
     */
    private String currentCategory = "家常菜";

    // Dishes listed for the category are grouped into one leading entry; all other dishes follow it.
    private void loadDishes(String category) {
        // Null when the repository has no entry for the category; the check below then leaves only
        // the leading entry, holding an empty matchedPics.
        List<CmxwFoodPictureInfo> relatedList = FoodRepository.INSTANCE.getCategoryVideos().get(category);
        // Every name in categoryNames is a key here, so this is non-null for the default category
        // and for any category chosen through the click handler.
        List<String> dishKeys = dishesByCategory.get(category);
        matchedPics.clear();
        displayPics.clear();
        if (relatedList != null) {
            for (CmxwFoodPictureInfo entity : relatedList) {
                boolean matched = false;
                // A dish counts as matched when its name equals any key. For example, a repository
                // list A, B, C whose keys contain only B gives matchedPics [B] and displayPics [A,
                // C] before the leading entry is inserted.
                for (String key : dishKeys) {
                    if (key.equals(entity.getName())) {
                        matched = true;
                        matchedPics.add(entity);
                    }
                }
                if (!matched) displayPics.add(entity);
            }
        }
        // The leading entry has empty text fields and wraps matchedPics; Kotlin's nextInt(4, 6)
        // excludes the upper bound, so its random value is 4 or 5.
        CmxwFoodPictureInfo entity = new CmxwFoodPictureInfo("", "", "", "", "", "", "", "", "", kotlin.random.Random.Default.nextInt(4, 6), 1, matchedPics);
        // Inserted at index 0 after the loop so it sits above every unmatched dish, giving [group,
        // A, C] in the example.
        displayPics.add(0, entity);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLazyInit() {
        super.onLazyInit();
        binding.header.backButton.setOnClickListener(v -> {
            EventReporter.INSTANCE.reportCookbookBack();
            getRouter().navigateBack();
        });
        // Loads the dish list before the categories exist; the picture adapter already holds
        // displayPics, so its contents are ready when the recycler is attached below.
        loadDishes(currentCategory);
        // Ids 1 to 5 line up with positions 0 to 4 of categoryNames; only id 1 starts selected,
        // matching currentCategory.
        categories.add(new CmxwCookbookCategoryEntity(1, true));
        categories.add(new CmxwCookbookCategoryEntity(2, false));
        categories.add(new CmxwCookbookCategoryEntity(3, false));
        categories.add(new CmxwCookbookCategoryEntity(4, false));
        categories.add(new CmxwCookbookCategoryEntity(5, false));
        categoryAdapter = new CmxwCookbookCategoryAdapter(categories, categoryId -> {
            EventReporter.INSTANCE.reportCategoryClick();
            // categoryId is 1-based, so id 3 reads categoryNames index 2; clicking the category
            // that is already active returns without reloading or redrawing.
            if (currentCategory.equals(getCategoryNames().get(categoryId - 1))) return Unit.INSTANCE;
            for (CmxwCookbookCategoryEntity entity : categories) {
                // Exactly one entity, the one whose image id equals the clicked id, ends up
                // selected.
                entity.setSelected(entity.getImageId() == categoryId);
            }
            currentCategory = getCategoryNames().get(categoryId - 1);
            loadDishes(currentCategory);
            categoryAdapter.notifyDataSetChanged();
            return Unit.INSTANCE;
        });
        binding.categoryRecycler.setAdapter(categoryAdapter);
        binding.categoryRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.picRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        binding.picRecycler.setAdapter(picAdapter);
        picAdapter.setOnItemClickListener(picInfo -> {
            openPicDetail(picInfo);
            return Unit.INSTANCE;
        });
    }

    private void openPicDetail(CmxwFoodPictureInfo picInfo) {
        EventReporter.INSTANCE.reportDishOpen();
        // Must be set before navigating, because the detail fragment reads this shared field when
        // it initialises.
        CmxwFoodConstans.INSTANCE.setMPicInfo(picInfo);
        RouteNavigator.navigate(getRouter(), "/module_flavors/pic_detail", null);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is reported and handled here, leaving the screen as the header button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.INSTANCE.reportCookbookBack();
            getRouter().navigateBack();
            return true;
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CmxwFragmentCookbookBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Position i holds the category for id i + 1 in the category click handler.
     */
    public final List<String> getCategoryNames() {
        return categoryNames;
    }

    private final List<String> categoryNames = CollectionsKt.listOf(
            "家常菜",
            "披萨",
            "甜点面包",
            "儿童营养餐",
            "美容养颜"
    );

    /**
     * Keys match categoryNames one to one; each value lists the dish names that loadDishes
     * compares with CmxwFoodPictureInfo names to pick the grouped entries.
     */
    private final Map<String, List<String>> dishesByCategory = MapsKt.mapOf(
            TuplesKt.to("家常菜",
                    CollectionsKt.listOf(
                            "生滚牛肉粥",
                            "酸菜炖排骨",
                            "麻婆豆腐",
                            "排骨炖萝卜"
                    )
            ),
            TuplesKt.to("披萨",
                    CollectionsKt.listOf(
                            "奥尔良烤肉培根披萨",
                            "蘑菇培根披萨",
                            "牛肉披萨",
                            "培根口蘑田园披萨"
                    )
            ),
            TuplesKt.to("甜点面包",
                    CollectionsKt.listOf(
                            "南瓜豆沙包",
                            "炸鸡柳",
                            "酥皮泡芙",
                            "黄金虾球"
                    )
            ),
            TuplesKt.to("儿童营养餐",
                    CollectionsKt.listOf(
                            "柳州螺蛳粉",
                            "青椒酿肉",
                            "洋葱油爆虾",
                            "盐焗手撕鸡"
                    )
            ),
            TuplesKt.to("美容养颜",
                    CollectionsKt.listOf(
                            "花胶焖鸡",
                            "丝瓜花甲汤",
                            "花胶鸽子金汤",
                            "虫草花鸡汤"
                    )
            )
    );

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Emptied by clearViewCache, which onDestroyView calls after the view is torn down.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
