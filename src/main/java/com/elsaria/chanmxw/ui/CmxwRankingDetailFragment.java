/*
 * Shows one of four hot-food rankings, chosen by the routed title string, as three fixed header
 * slots followed by a scrolling list for rank 4 onward. onCreateView injects the route parameters
 * and inflates the binding. onLazyInit then uses that binding and title to set up the list and
 * title bar and to fill in the ranking data. Tapping a header slot or a list row stores the
 * matched picture info in the shared CmxwFoodConstans holder and then routes to the picture detail
 * page, which reads it from there. Both the title-bar back button and the back key report a back
 * event and then pop the router.
 */
package com.elsaria.chanmxw.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.RouteNavigator;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.datetime.EventReporter;
import com.elsaria.chanmxw.datetime.FoodRepository;
import com.elsaria.chanmxw.datetime.ImageViewUtilsKt;
import com.elsaria.chanmxw.data.CmxwFoodConstans;
import com.elsaria.chanmxw.data.CmxwHotFoodInfo;
import com.elsaria.chanmxw.databinding.CmxwFragmentRankingDetailBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 排行榜详情页面
 * 
 * 功能：
 * 1. 显示标题
 * 2. 显示TOP3特殊样式
 * 3. 显示第4名起的列表
 * 4. 点击跳转到图片详情
 */
@Route(path = "/module_flavors/ranking_detail")
public final class CmxwRankingDetailFragment extends CMBaseFragment {
    
    /**
     * Assigned in onCreateView; every view access in this class goes through it, so nothing here
     * may run before that.
     */
    private CmxwFragmentRankingDetailBinding binding;
    
    // 从路由获取的参数
    @Autowired
    public String title;
    
    // RecyclerView适配器，首次使用时创建
    private final Lazy<RankingListAdapter> adapterDelegate = LazyKt.lazy(() -> new RankingListAdapter());

    /**
     * Emptied by clearViewCache, which onDestroyView calls.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The lazy delegate builds the adapter on first call and returns that same instance
     * afterwards, so initViews and bindRankingData work on one adapter.
     */
    private RankingListAdapter getAdapter() {
        return adapterDelegate.getValue();
    }
    
    /**
     * Both steps read binding and title, which are set in onCreateView; views are wired before the
     * data is bound.
     */
    @Override
    public void onLazyInit() {
        super.onLazyInit();
        initViews();
        bindRankingData();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes before inflation so title is filled from the route extras before
        // onLazyInit reads it.
        ARouter.getInstance().inject(this);
        // attachToRoot is false because the fragment framework adds the returned root view itself.
        binding = CmxwFragmentRankingDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // 标题栏返回交互。
    private void handleBackClick(View view) {
        // Same report-then-back pair as the back-key branch in onKeyEvent.
        EventReporter.INSTANCE.reportRankingBack();
        getRouter().back();
    }

    // 处理 back 键。
    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key is reported and handled here like the title bar, so super.onKeyEvent never
        // sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.INSTANCE.reportRankingBack();
            getRouter().back();
            return true;
        }
        // Keys other than back get the base class handling.
        return super.onKeyEvent(keyCode, event);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 设置RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(getAdapter());
        
        // 设置返回按钮
        binding.titleBar.setBackListener(this::handleBackClick);
        
        // 设置标题
        if (title != null) {
            // A null title leaves the title bar with its layout default.
            binding.titleBar.setTitle(title);
        }
    }
    
    /**
     * 绑定排行榜数据
     */
    private void bindRankingData() {
        // 根据标题加载对应的榜单数据
        List<CmxwHotFoodInfo> topList = CollectionsKt.emptyList();
        // Titles must match one of four exact strings. Each one picks a repository type from 1 to
        // 4 and a matching header drawable; for example "甜品面包热榜" loads type 2 with
        // cmxw_ranking_head2. A null or unmatched title keeps the empty list, so no slot is
        // filled, the list stays empty and the header keeps its layout background.
        if (title != null) {
            switch (title) {
                case "家常菜食谱热榜":
                    topList = FoodRepository.INSTANCE.getHotFoodsByType(1);
                    binding.headerLayout.setBackgroundResource(R.drawable.cmxw_ranking_head1);
                    break;
                case "甜品面包热榜":
                    topList = FoodRepository.INSTANCE.getHotFoodsByType(2);
                    binding.headerLayout.setBackgroundResource(R.drawable.cmxw_ranking_head2);
                    break;
                case "喝粥食谱热榜":
                    topList = FoodRepository.INSTANCE.getHotFoodsByType(3);
                    binding.headerLayout.setBackgroundResource(R.drawable.cmxw_ranking_head3);
                    break;
                case "自制饮品热榜":
                    topList = FoodRepository.INSTANCE.getHotFoodsByType(4);
                    binding.headerLayout.setBackgroundResource(R.drawable.cmxw_ranking_head4);
                    break;
            }
        }
        
        // 绑定TOP1
        var first = CollectionsKt.getOrNull(topList, 0);
        // getOrNull yields null past the end of the list. With only two entries, for example, the
        // TOP3 block is skipped and that slot keeps its layout defaults with no click listener.
        if (first != null) {
            // The picture is looked up by dish name. If no match is found, the name is still
            // shown, no image is loaded, and the click below stores that null result.
            var picInfo = FoodRepository.INSTANCE.findPictureByName(first.getName());
            binding.tvTop1Name.setText(first.getName());
            if (picInfo != null) {
                // The image URL is a fixed base path followed by the matched picture's image name,
                // passed along with a default drawable resource.
                ImageViewUtilsKt.loadImage(binding.ivTop1Img, "https://static.example/1124/imgs/" + picInfo.getImg_name(), R.drawable.default_image_background);
            }
            // The lambda captures picInfo from the lookup done at bind time; it is not looked up
            // again on click.
            binding.layoutTop1.setOnClickListener(v -> {
                CmxwFoodConstans.INSTANCE.setMPicInfo(picInfo);
                RouteNavigator.navigate(getRouter(), "/module_flavors/pic_detail", null);
            });
        }
        
        // 绑定TOP2
        var second = CollectionsKt.getOrNull(topList, 1);
        if (second != null) {
            binding.tvTop2Name.setText(second.getName());
            var picInfo = FoodRepository.INSTANCE.findPictureByName(second.getName());
            if (picInfo != null) {
                ImageViewUtilsKt.loadImage(binding.ivTop2Img, "https://static.example/1124/imgs/" + picInfo.getImg_name(), R.drawable.default_image_background);
            }
            binding.layoutTop2.setOnClickListener(v -> {
                CmxwFoodConstans.INSTANCE.setMPicInfo(picInfo);
                RouteNavigator.navigate(getRouter(), "/module_flavors/pic_detail", null);
            });
        }
        
        // 绑定TOP3
        var third = CollectionsKt.getOrNull(topList, 2);
        if (third != null) {
            binding.tvTop3Name.setText(third.getName());
            var picInfo = FoodRepository.INSTANCE.findPictureByName(third.getName());
            if (picInfo != null) {
                ImageViewUtilsKt.loadImage(binding.ivTop3Img, "https://static.example/1124/imgs/" + picInfo.getImg_name(), R.drawable.default_image_background);
            }
            binding.layoutTop3.setOnClickListener(v -> {
                CmxwFoodConstans.INSTANCE.setMPicInfo(picInfo);
                RouteNavigator.navigate(getRouter(), "/module_flavors/pic_detail", null);
            });
        }
        
        // 绑定第4名及之后
        List<RankingDish> listData;
        // Ranks are rebuilt from list position after dropping the top three. For example, six
        // entries give indexes 3, 4 and 5, which become ranks 4, 5 and 6. These rows take their
        // image name straight from the hot-food entry instead of from a picture lookup.
        if (topList.size() > 3) {
            listData = new ArrayList<>();
            int index = 0;
            for (CmxwHotFoodInfo item : CollectionsKt.drop(topList, 3)) {
                listData.add(new RankingDish(
                    index + 4, // 从4开始
                    item.getName(),
                    item.getDesc(),
                    item.getImg_name()
                ));
                index++;
            }
        } else {
            listData = CollectionsKt.emptyList();
        }
        
        // toMutableList hands the adapter its own mutable list, even when listData is the empty
        // list, and setNewInstance replaces whatever data the adapter held.
        getAdapter().setNewInstance(CollectionsKt.toMutableList(listData));
    }

    /**
     * 排行榜列表项
     */
    public static final class RankingDish {
        private final int rank;
        private final String name;
        private final String desc;
        private final String img;
        
        public RankingDish(int rank, String name, String desc, String img) {
            this.rank = rank;
            this.name = name;
            this.desc = desc;
            this.img = img;
        }

        public final String getName() {
            return name;
        }

        public final String getImg() {
            return img;
        }

        public final int getRank() {
            return rank;
        }

        public final String getDesc() {
            return desc;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RankingDish)) {
                return false;
            }
            RankingDish other = (RankingDish) o;
            return rank == other.rank
                    && Objects.equals(name, other.name)
                    && Objects.equals(desc, other.desc)
                    && Objects.equals(img, other.img);
        }

        @Override
        public int hashCode() {
            // Folds the fields with multiplier 31 in the same order that equals compares them.
            return ((rank * 31 + name.hashCode()) * 31 + desc.hashCode()) * 31 + img.hashCode();
        }

        @Override
        public String toString() {
            return "RankingDish(rank=" + rank + ", name=" + name + ", desc=" + desc + ", img=" + img + ")";
        }
    }
    
    /**
     * 排行榜列表适配器
     */
    public final class RankingListAdapter extends BaseQuickAdapter<RankingDish, BaseViewHolder> {
        
        /**
         * Passes the row layout to the base adapter. The class is non-static so that
         * openDishPicDetail can use the enclosing fragment's getRouter.
         */
        public RankingListAdapter() {
            super(R.layout.cmxw_item_ranking_list);
        }

        // 列表项点击统一跳转到图片详情页。
        private void openDishPicDetail(RankingDish item, View view) {
            // Unlike the header slots, list rows report a click event, and they look up the
            // picture by name at click time instead of at bind time.
            EventReporter.INSTANCE.reportRankingDishClick();
            var picInfo = FoodRepository.INSTANCE.findPictureByName(item.getName());
            CmxwFoodConstans.INSTANCE.setMPicInfo(picInfo);
            RouteNavigator.navigate(getRouter(), "/module_flavors/pic_detail", null);
        }        
        @Override
        protected void convert(BaseViewHolder holder, RankingDish item) {
            // 设置排名编号（两位数格式：01, 02, ...）
            var formattedRank = String.format("%02d", item.getRank());
            // %02d zero-pads to two digits, so rank 4 shows as "04" and rank 12 as "12"; ranks of
            // 100 or more print unpadded.
            holder.setText(R.id.tv_rank_num, formattedRank);
            
            // 设置菜品名称
            holder.setText(R.id.tv_dish_name, item.getName());
            
            // 设置菜品描述
            holder.setText(R.id.tv_dish_desc, item.getDesc());
            
            // 加载图片
            ImageView imgView = holder.getView(R.id.iv_dish);
            // Uses the same base path as the header slots, but the image name comes from the row's
            // own img field.
            ImageViewUtilsKt.loadImage(imgView, "https://static.example/1124/imgs/" + item.getImg(), R.drawable.default_image_background);
            
            // 设置点击事件
            holder.getView(R.id.btn_action).setOnClickListener(v -> openDishPicDetail(item, v));
        }
    }
    
    @Override
    public void onDestroyView() {
        // The view cache is cleared after the base class has torn down the view.
        super.onDestroyView();
        clearViewCache();
    }
}
