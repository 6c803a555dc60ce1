/*
 * Keeps a food catalogue in static state that every caller of the singleton shares.
 * loadFoodPictures reads one JSON asset per category into categoryVideos and allPictures.
 * findPictureByName, getImageName and searchPictures all scan the categoryVideos lists flattened
 * in load order. The hot-food list is built lazily from a fixed table on the first
 * getHotFoodsByType call, and each entry's image name comes from getImageName. So loadFoodPictures
 * must run first, or those names come out as "" and stay cached. The video getters return fresh
 * hard-coded file-name lists.
 */
package com.elsaria.chanmxw.datetime;

import android.content.Context;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.Triple;

import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.data.CmxwHotFoodInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class FoodRepository {
    public static final FoodRepository instance = new FoodRepository();
    /**
     * Both fields point to the same object, and since all state is static, either reference sees
     * the same data.
     */
    public static final FoodRepository INSTANCE = instance;

    private FoodRepository() {
    }

    /**
     * A LinkedHashMap keeps categories in the order they were loaded, so flattened lookups visit
     * categories in file order; a repeated load replaces each category's list through put.
     */
    private static final Map<String, List<CmxwFoodPictureInfo>> categoryVideos = new LinkedHashMap<String, List<CmxwFoodPictureInfo>>();
    /**
     * Receives every picture from every loaded category via addAll, so a second load appends the
     * same entries again rather than replacing them.
     */
    private static final List<CmxwFoodPictureInfo> allPictures = new ArrayList<CmxwFoodPictureInfo>();
    /**
     * Non-final because the empty list is replaced by the built list on first use.
     */
    private static List<CmxwHotFoodInfo> hotFoods = new ArrayList<CmxwHotFoodInfo>();

    /**
     * Filters the cached list by type, skipping entries whose type is null, and returns a new
     * list. For example, type 3 yields the ten type-3 table entries in table order, while any type
     * absent from the table yields an empty list.
     */
    public final List<CmxwHotFoodInfo> getHotFoodsByType(int type) {
        // An empty cache triggers a build; buildHotFoods returns 40 entries, so the build happens
        // once and is never repeated, even if pictures load later.
        if (hotFoods.isEmpty()) {
            hotFoods = kotlin.collections.CollectionsKt.toMutableList(buildHotFoods());
        }
        Collection<CmxwHotFoodInfo> collection = new ArrayList<CmxwHotFoodInfo>();
        for (CmxwHotFoodInfo info : hotFoods) {
            Integer foodType = info.getType();
            if (foodType != null && foodType.intValue() == type) {
                collection.add(info);
            }
        }
        return kotlin.collections.CollectionsKt.toList(collection);
    }

    public final List<String> getDiyVideos() {
        // A new list is built per call, so callers may modify it without affecting later calls.
        List<String> list = new ArrayList<String>();
        list.add("DIY果汁1.mp4");
        list.add("DIY果汁2.mp4");
        list.add("DIY果汁3.mp4");
        list.add("DIY果汁4.mp4");
        list.add("DIY果汁5.mp4");
        list.add("DIY果汁6.mp4");
        list.add("DIY果汁7.mp4");
        list.add("DIY果汁8.mp4");
        list.add("DIY果汁9.mp4");
        list.add("DIY果汁10.mp4");
        list.add("DIY果汁11.mp4");
        list.add("DIY果汁12.mp4");
        list.add("DIY果汁13.mp4");
        list.add("DIY果汁14.mp4");
        list.add("DIY果汁15.mp4");
        return list;
    }

    /**
     * Never returns null: a missing picture and a picture whose img_name is null both give "".
     */
    public final String getImageName(String name) {
        CmxwFoodPictureInfo found = findPictureByName(name);
        String result;
        if (found == null) {
            result = "";
        } else {
            result = found.getImg_name();
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    /**
     * Linear scan over all categories in load order, so the first match wins and a same-named
     * picture in a later category is never returned. Objects.equals lets a null name match a
     * picture whose name is null; no match gives null.
     */
    public final CmxwFoodPictureInfo findPictureByName(final String name) {
        Iterator<CmxwFoodPictureInfo> iterator = kotlin.collections.CollectionsKt.asSequence(kotlin.collections.CollectionsKt.flatten(categoryVideos.values())).iterator();
        while (iterator.hasNext()) {
            CmxwFoodPictureInfo info = iterator.next();
            if (Objects.equals(info.getName(), name)) {
                return info;
            }
        }
        return null;
    }

    public final Map<String, List<CmxwFoodPictureInfo>> getCategoryVideos() {
        // Returns the live map, so changes made by a caller alter what every lookup and search
        // sees.
        return categoryVideos;
    }

    public final List<String> getHomeCookingVideos() {
        List<String> list = new ArrayList<String>();
        list.add("家常菜1.mp4");
        list.add("家常菜2.mp4");
        list.add("家常菜3.mp4");
        list.add("家常菜4.mp4");
        list.add("家常菜5.mp4");
        list.add("家常菜6.mp4");
        list.add("家常菜7.mp4");
        list.add("家常菜8.mp4");
        list.add("家常菜9.mp4");
        list.add("家常菜10.mp4");
        list.add("家常菜11.mp4");
        list.add("家常菜12.mp4");
        list.add("家常菜13.mp4");
        list.add("家常菜14.mp4");
        list.add("家常菜15.mp4");
        return list;
    }

    public final List<String> getStirFryVideos() {
        List<String> list = new ArrayList<String>();
        list.add("1 炒芹菜.mp4");
        list.add("2 拌黄瓜.mp4");
        list.add("3 炒长豆角.mp4");
        list.add("4 炒豆芽.mp4");
        list.add("5 炒秋葵.mp4");
        list.add("6 豆腐白菜.mp4");
        list.add("7 小炒肉.mp4");
        list.add("8 炒扁豆角.mp4");
        list.add("9 辣椒鸡蛋.mp4");
        list.add("10 炒苦瓜.mp4");
        list.add("11 炒莲藕.mp4");
        list.add("12 炒西兰花.mp4");
        list.add("13 炒白菜.mp4");
        list.add("14 筒蒿丸子.mp4");
        list.add("15 炒空心菜.mp4");
        return list;
    }

    public final List<String> getMeatVideos() {
        // Holds 14 names in the order listed here, which is not sorted by their numeric prefixes.
        List<String> list = new ArrayList<String>();
        list.add("1 柠檬可乐鸡扒.mp4");
        list.add("5 蒜蓉粉丝.mp4");
        list.add("6 香菇滑鸡.mp4");
        list.add("8 香辣小龙虾.mp4");
        list.add("9 双椒炒肉.mp4");
        list.add("10 香辣烤排骨.mp4");
        list.add("11 红烧肉.mp4");
        list.add("12 虎皮青椒.mp4");
        list.add("13 蒜香鸡腿.mp4");
        list.add("14 香辣肉蟹.mp4");
        list.add("15 奥尔良排骨.mp4");
        list.add("2 肉木豆角.mp4");
        list.add("3 吮指鸡翅.mp4");
        list.add("7 青椒良肉.mp4");
        return list;
    }

    // Reads each category's JSON asset; a file that cannot be read or parsed is skipped.
    public final void loadFoodPictures(Context context) {

        // Insertion order fixes the order in which categories are read, which in turn sets the
        // lookup order used by findPictureByName.
        final Map<String, String> fileMap = new LinkedHashMap<String, String>();
        fileMap.put("家常菜", "food_00.json");
        fileMap.put("披萨", "food_01.json");
        fileMap.put("甜点面包", "food_02.json");
        fileMap.put("儿童营养餐", "food_03.json");
        fileMap.put("美容养颜", "food_04.json");
        String json = null;
        for (Map.Entry<String, String> file_data : fileMap.entrySet()) {
            String fileName = file_data.getValue();
            // Cleared per file so text from a previous category cannot be parsed for one whose
            // read fails.
            json = null;
            List<CmxwFoodPictureInfo> pictureInfo;
            try {
                // Opening a missing asset throws, which the outer catch turns into a skipped
                // category.
                InputStream stream = context.getAssets().open(fileName);
                InputStreamReader streamReader = new InputStreamReader(stream, kotlin.text.Charsets.UTF_8);
                BufferedReader reader = new BufferedReader(streamReader, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
                try {
                    json = TextStreamsKt.readText(reader);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                // On success the reader is closed before parsing, since the whole text is already
                // in memory.
                CloseableKt.closeFinally(reader, null);
                // ListParseConfig is passed to Gson as the target type description; Gson returns
                // null for an empty document, which the null check below handles.
                pictureInfo = new com.google.gson.Gson().fromJson(json, new ListParseConfig());
            } catch (Exception e) {
                // Any open, read or parse exception leaves this category without a map entry
                // instead of aborting the loop.
                pictureInfo = null;
            }
            // Copies the parsed list into a mutable one, so the stored list is not the object Gson
            // returned.
            List<CmxwFoodPictureInfo> list = pictureInfo != null ? kotlin.collections.CollectionsKt.toMutableList(pictureInfo) : null;
            if (list != null) {
                allPictures.addAll(list);
                // Keyed by the Chinese category name, not the file name.
                categoryVideos.put(file_data.getKey(), list);
            }
        }
    }

    public final List<String> getDessertVideos() {
        List<String> list = new ArrayList<String>();
        list.add("1 丹麦曲奇.mp4");
        list.add("2 蛋白瓜子酥.mp4");
        list.add("3 蛋奶浆做法.mp4");
        list.add("4 焦糖布丁.mp4");
        list.add("5 卡式达酱做法.mp4");
        list.add("6 蓝莓果酱酥.mp4");
        list.add("7 郎姆葡萄干马芬.mp4");
        list.add("8 葡式蛋挞.mp4");
        list.add("9 圣诞姜饼屋.mp4");
        list.add("10 水果奶油泡芙.mp4");
        list.add("11 酥皮制作.mp4");
        list.add("12 鲜虾培根披萨.mp4");
        list.add("13 香酥苹果派.mp4");
        return list;
    }

    public final List<String> getHealthTeaVideos() {
        List<String> list = new ArrayList<String>();
        list.add("养生花茶1.mp4");
        list.add("养生花茶2.mp4");
        list.add("养生花茶3.mp4");
        list.add("养生花茶4.mp4");
        list.add("养生花茶5.mp4");
        list.add("养生花茶6.mp4");
        list.add("养生花茶7.mp4");
        list.add("养生花茶8.mp4");
        list.add("养生花茶9.mp4");
        list.add("养生花茶10.mp4");
        list.add("养生花茶11.mp4");
        list.add("养生花茶12.mp4");
        list.add("养生花茶13.mp4");
        list.add("养生花茶14.mp4");
        list.add("养生花茶15.mp4");
        return list;
    }

    // Each entry holds name, description and type (1 dishes, 2 desserts, 3 porridge, 4 drinks).
    public final List<CmxwHotFoodInfo> buildHotFoods() {
        // Forty entries, ten for each of the types 1 to 4, kept in table order; many descriptions
        // are empty strings.
        List<Triple> foods = kotlin.collections.CollectionsKt.listOf(new Triple[]{new Triple<String, String, Integer>("可乐鸡翅", "", 1), new Triple<String, String, Integer>("红烧鱼", "", 1), new Triple<String, String, Integer>("酸菜炖排骨", "", 1), new Triple<String, String, Integer>("麻婆豆腐", "麻辣鲜香下饭，嫩滑入味超绝", 1), new Triple<String, String, Integer>("糖醋菠萝排骨", "酸甜果香解腻，外酥里嫩多汁", 1), new Triple<String, String, Integer>("红烧肉", "软糯胶质满满，酱香浓郁不腻", 1), new Triple<String, String, Integer>("辣子鸡", "鲜辣干香过瘾，外焦里嫩够味", 1), new Triple<String, String, Integer>("番茄炖牛腩", "酸甜开胃暖心，软嫩多汁入味", 1), new Triple<String, String, Integer>("啤酒鸭", "酒香去腥提鲜，酥烂入味超香", 1), new Triple<String, String, Integer>("海参椰子鸡", "清润鲜甜滋补，嫩滑原汁原味", 1), new Triple<String, String, Integer>("芒果千层蛋糕", "", 2), new Triple<String, String, Integer>("草莓蛋挞", "", 2), new Triple<String, String, Integer>("抹茶曲奇", "", 2), new Triple<String, String, Integer>("水果松饼", "松软云朵口感，果香清甜治愈", 2), new Triple<String, String, Integer>("甜甜圈", "酥软裹糖酥脆，甜而不腻解馋", 2), new Triple<String, String, Integer>("椰蓉开口酥", "酥皮起层掉渣，椰香浓郁清甜", 2), new Triple<String, String, Integer>("半熟芝士", "柔润绵密丝滑，咸甜交织上瘾", 2), new Triple<String, String, Integer>("抹茶慕斯", "清苦回甘丝滑，凉润治愈味蕾", 2), new Triple<String, String, Integer>("枣泥山药糕", "软糯清甜养人，枣香山药交融", 2), new Triple<String, String, Integer>("车轮泡芙", "外皮酥脆空心，内馅饱满爆浆", 2), new Triple<String, String, Integer>("皮蛋瘦肉粥", "", 3), new Triple<String, String, Integer>("香菇鸡肉粥", "", 3), new Triple<String, String, Integer>("生滚牛肉粥", "", 3), new Triple<String, String, Integer>("鲜虾砂锅粥", "鲜醇绵密锁鲜，虾嫩粥滑暖心", 3), new Triple<String, String, Integer>("腊八粥", "五谷杂粮齐聚，暖糯香甜养人", 3), new Triple<String, String, Integer>("猪肝瘦肉粥", "咸香滋补益气，软嫩顺滑易咽", 3), new Triple<String, String, Integer>("南瓜小米粥", "清甜绵密养胃，金黄软糯回甘", 3), new Triple<String, String, Integer>("生滚鱼片粥", "鲜滑无腥暖胃，鱼片细嫩粥香", 3), new Triple<String, String, Integer>("潮汕海鲜粥", "鲜聚一锅醇厚，料足味鲜地道", 3), new Triple<String, String, Integer>("黑米红豆粥", "软糯清甜养身，谷香豆香交融", 3), new Triple<String, String, Integer>("蜂蜜柚子茶", "", 4), new Triple<String, String, Integer>("草莓奶昔", "", 4), new Triple<String, String, Integer>("珍珠奶茶", "", 4), new Triple<String, String, Integer>("莲子银耳羹", "清润胶质满满，甜糯养肤润燥", 4), new Triple<String, String, Integer>("柠檬薄荷饮", "清爽醒神解燥，酸甜沁凉回甘", 4), new Triple<String, String, Integer>("水蜜桃酸奶杯", "桃香混酸奶，酸甜分层爽口", 4), new Triple<String, String, Integer>("花生红枣豆浆", "豆香裹枣甜，香浓营养暖胃", 4), new Triple<String, String, Integer>("石榴气泡鸡尾酒", "果粒爆汁微醺，气泡清爽上头", 4), new Triple<String, String, Integer>("黄桃养乐多冰咖啡", "果香混咖香，冰爽酸甜提神", 4), new Triple<String, String, Integer>("火龙果西米露", "清甜果味交融，Q弹顺滑解腻", 4)});
        // Capacity is taken from the table size, here 40, so the list does not grow while filling.
        Collection<CmxwHotFoodInfo> destination = new ArrayList<CmxwHotFoodInfo>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(foods, 10));
        Iterator<Triple> iterator = foods.iterator();
        while (iterator.hasNext()) {
            Triple food = iterator.next();
            String name = (String)food.getFirst();
            String desc = (String)food.getSecond();
            int type = ((Number)food.getThird()).intValue();
            // Image names resolve only against pictures already loaded; a name with no loaded
            // picture gets "".
            CmxwHotFoodInfo foodInfo = new CmxwHotFoodInfo(name, FoodRepository.instance.getImageName(name), desc, type);
            destination.add(foodInfo);
        }

        // The destination is an ArrayList, so the cast always succeeds.
        return (List<CmxwHotFoodInfo>) destination;
    }

    public final List<CmxwFoodPictureInfo> searchPictures(String keyword) {
        List<CmxwFoodPictureInfo> list;
        // Empty or whitespace-only keywords return an empty list without scanning.
        if (kotlin.text.StringsKt.isBlank(keyword)) {
            list = kotlin.collections.CollectionsKt.emptyList();
        } else {
            Iterable pictures = kotlin.collections.CollectionsKt.flatten(categoryVideos.values());
            // Filtering runs lazily over the flattened categories and is collected once, so
            // results keep category load order and in-category order.
            list = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.filter(kotlin.collections.CollectionsKt.asSequence(pictures), new KeywordFilter(keyword)));
        }
        return list;
    }

}
