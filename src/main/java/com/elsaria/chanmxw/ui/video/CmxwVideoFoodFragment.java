/*
 * Builds one scrolling list of cooking videos from six categories supplied by FoodVideoCatalog,
 * and opens a player route when an entry is tapped. onCreateView inflates the binding. onLazyInit
 * then wires the RecyclerView, hooks up the back button and fills pictureInfos, the list the
 * adapter was constructed with, before notifying the adapter. Each entry stores a
 * category-prefixed video path and a matching .jpeg thumbnail path. A tap turns that video path
 * into a full network URL, passed on as the videoUrl parameter.
 */
package com.elsaria.chanmxw.ui.video;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.RouteNavigator;
import com.elsaria.chanmxw.adapter.CmxwFoodVideoAdapter;
import com.elsaria.chanmxw.catalog.FoodVideoCatalog;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.databinding.CmxwFragmentVideoFoodBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 美食与营养板块
 * 
 * 使用 {FoodVideoCatalog} 获取视频列表，
 * 自动包含所有视频。
 */
@Route(path = "/module_flavors/video_food")
public final class CmxwVideoFoodFragment extends CMBaseFragment {

    /**
     * Set only in onCreateView; every method that touches views dereferences it, so they must run
     * after the view has been created.
     */
    private CmxwFragmentVideoFoodBinding binding;

    // 图片信息列表
    private final List<CmxwFoodPictureInfo> pictureInfos = new ArrayList<>();

    // 视频列表适配器（包含所有模块）
    private final CmxwFoodVideoAdapter adapter = new CmxwFoodVideoAdapter(pictureInfos);

    /**
     * 从 assets 相对路径提取视频显示名称
     * 取第一个空格之后、.mp4 之前的部分；找不到时原样返回
     */
    private String extractName(String assetPath) {
        // 名称从第一个空格之后开始
        int start = StringsKt.indexOf(assetPath, " ", 0, false) + 1;
        // indexOf returns -1 when there is no space, so start becomes 0 and the raw path is
        // returned. For example "01 Braised pork.mp4" gives start 3 and end 15, yielding "Braised
        // pork".
        if (start <= 0) return assetPath;
        // 去掉 .mp4 后缀
        int end = StringsKt.indexOf(assetPath, ".mp4", start, false);
        // The suffix search begins at start, so a ".mp4" appearing before the first space is not
        // matched; a name with a space but no suffix is returned whole.
        if (end < 0) return assetPath;
        return assetPath.substring(start, end);
    }

    private void setupListeners() {
        binding.backButton.setOnClickListener(v -> {
            getRouter().navigateBack();
        });
    }

    /**
     * 点击视频条目时，根据 assets 相对路径拼出完整网络地址，
     * 并通过 ARouter 跳转到视频播放页
     */
    private void handleItemClick(CmxwFoodPictureInfo info) {
        // info.getVideo() already carries the category folder added in loadData, such as "家常菜/"
        // plus the file name, so the URL ends with that folder and file.
        String url = "https://cdn.example/1124/video/食谱大全/" + info.getVideo();
        Map<String, String> params = MapsKt.mapOf(
                TuplesKt.to("videoUrl", url)
        );

        // The map holds a single entry, videoUrl, which is handed to the play route through
        // RouteNavigator.
        RouteNavigator.navigate(getRouter(), "/module_flavors/video_play", params);
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));


        binding.recyclerView.setAdapter(adapter);

        // The adapter takes a Kotlin Function1, so this Java listener has to return Unit.INSTANCE
        // explicitly.
        adapter.setOnItemClick(new Function1<CmxwFoodPictureInfo, Unit>() {
            @Override
            public Unit invoke(CmxwFoodPictureInfo it) {
                Log.e("CmxwVideoFoodFragment", "itemClick:  " + it);
                handleItemClick(it);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Clearing first means a repeated call rebuilds the list instead of appending duplicates.
     * Categories appear in the order below, and each keeps the order its catalog getter returns.
     */
    private final void loadData() {
        // 清空列表
        pictureInfos.clear();

        // 1. 红烧系列 - 使用 {FoodVideoCatalog} 获取所有视频
        for (String video : FoodVideoCatalog.INSTANCE.getMeatVideos()) {
            // The title comes from the bare file name, while the thumbnail and video paths both
            // get the category folder. replace swaps every ".mp4" occurrence for ".jpeg".
            // nextInt(4, 6) excludes its upper bound, so that argument is always 4 or 5.
            CmxwFoodPictureInfo pictureInfo = new CmxwFoodPictureInfo(extractName(video), "红烧系列/" + StringsKt.replace(video, ".mp4", ".jpeg", false), "", "", "",
                    "", "", "", "红烧系列/" + video, kotlin.random.Random.Default.nextInt(4, 6), 2, null);
            pictureInfos.add(pictureInfo);
        }

        // 2. 时蔬系列 - 使用 {FoodVideoCatalog} 获取所有视频
        for (String video : FoodVideoCatalog.INSTANCE.getStirFryVideos()) {
            CmxwFoodPictureInfo pictureInfo = new CmxwFoodPictureInfo(extractName(video), "时蔬系列/" + StringsKt.replace(video, ".mp4", ".jpeg", false), "", "", "",
                    "", "", "", "时蔬系列/" + video, kotlin.random.Random.Default.nextInt(4, 6), 2, null);
            pictureInfos.add(pictureInfo);
        }

        // 3. 烘焙系列 - 使用 {FoodVideoCatalog} 获取所有视频
        for (String video : FoodVideoCatalog.INSTANCE.getDessertVideos()) {
            CmxwFoodPictureInfo pictureInfo = new CmxwFoodPictureInfo(extractName(video), "烘焙系列/" + StringsKt.replace(video, ".mp4", ".jpeg", false), "", "", "",
                    "", "", "", "烘焙系列/" + video, kotlin.random.Random.Default.nextInt(4, 6), 2, null);
            pictureInfos.add(pictureInfo);
        }

        // 4. DIY果汁 - 使用 {FoodVideoCatalog} 获取所有视频
        for (String video : FoodVideoCatalog.INSTANCE.getDiyVideos()) {
            CmxwFoodPictureInfo pictureInfo = new CmxwFoodPictureInfo(extractName(video), "DIY果汁/" + StringsKt.replace(video, ".mp4", ".jpeg", false), "", "", "",
                    "", "", "", "DIY果汁/" + video, kotlin.random.Random.Default.nextInt(4, 6), 2, null);
            pictureInfos.add(pictureInfo);
        }

        // 5. 养生花茶 - 使用 {FoodVideoCatalog} 获取所有视频
        for (String video : FoodVideoCatalog.INSTANCE.getHealthTeaVideos()) {
            CmxwFoodPictureInfo pictureInfo = new CmxwFoodPictureInfo(extractName(video), "养生花茶/" + StringsKt.replace(video, ".mp4", ".jpeg", false), "", "", "",
                    "", "", "", "养生花茶/" + video, kotlin.random.Random.Default.nextInt(4, 6), 2, null);
            pictureInfos.add(pictureInfo);
        }

        // 6. 家常菜 - 使用 {FoodVideoCatalog} 获取所有视频
        for (String video : FoodVideoCatalog.INSTANCE.getHomeCookingVideos()) {
            CmxwFoodPictureInfo pictureInfo = new CmxwFoodPictureInfo(extractName(video), "家常菜/" + StringsKt.replace(video, ".mp4", ".jpeg", false), "", "", "",
                    "", "", "", "家常菜/" + video, kotlin.random.Random.Default.nextInt(4, 6), 2, null);
            pictureInfos.add(pictureInfo);
        }

        // 通知适配器数据变化
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter is attached before loadData runs, so its notifyDataSetChanged reaches a
     * RecyclerView that is already bound to it.
     */
    @Override
    public void onLazyInit() {
        setupRecyclerView();
        setupListeners();
        loadData();
    }

    /**
     * Only empties the views map; the binding field is left as it is.
     */
    @Override
    public void clearViewCache() {
        views.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化 ViewBinding
        binding = CmxwFragmentVideoFoodBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The views map is emptied after the base class has finished tearing down the view.
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Emptied by clearViewCache each time the view is destroyed.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();
}
