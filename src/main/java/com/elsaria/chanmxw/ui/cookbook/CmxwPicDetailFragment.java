/*
 * Shows the dish that the cookbook screen stored in the CmxwFoodConstans singleton: its text
 * fields, a step list split on "$", and a collect toggle. The dish name is the key for
 * MealStorage, and each toggle writes storage, swaps the icon and posts the new state on
 * AddDataEventBus. Back, from the icon or the key, reports the event and pops the route.
 */
package com.elsaria.chanmxw.ui.cookbook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.adapter.CmxwFoodPicDetailAdapter;
import com.elsaria.chanmxw.datetime.AddDataEventBus;
import com.elsaria.chanmxw.datetime.MealStorage;
import com.elsaria.chanmxw.datetime.EventReporter;
import com.elsaria.chanmxw.data.CmxwFoodConstans;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/module_flavors/pic_detail")
public final class CmxwPicDetailFragment extends CMBaseFragment {

    @Override
    public void onLazyInit() {
        super.onLazyInit();
        View view = getView();
        // Nothing can be bound without the inflated layout, so initialisation stops here.
        if (view == null) {
            return;
        }
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            EventReporter.INSTANCE.reportCookbookBack();
            getRouter().navigateBack();
        });

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTopTitle = view.findViewById(R.id.tv_top_title);
        CmxwFoodPictureInfo picInfoBean = CmxwFoodConstans.INSTANCE.getMPicInfo();
        // With no stored dish, every text view is set to null and the step list gets no adapter.
        tvTitle.setText(picInfoBean == null ? null : picInfoBean.getName());
        tvTopTitle.setText(picInfoBean == null ? null : picInfoBean.getTags());
        ((TextView) view.findViewById(R.id.tv_tip)).setText(picInfoBean == null ? null : picInfoBean.getTip());
        ((TextView) view.findViewById(R.id.tv_materal)).setText(picInfoBean == null ? null : picInfoBean.getMaterial());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(picInfoBean == null ? null : picInfoBean.getDesc());
        RecyclerView recyclerView = view.findViewById(R.id.rv_step);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // Kotlin split with limit 0 returns every piece, so "a$b$c" becomes [a, b, c]; steps and
        // step images are split the same way.
        if (picInfoBean != null)
            recyclerView.setAdapter(new CmxwFoodPicDetailAdapter(StringsKt.split(picInfoBean.getStepList(), new String[]{"$"}, false, 0), StringsKt.split(picInfoBean.getStepImg(), new String[]{"$"}, false, 0)));
        String recipeId = picInfoBean != null ? picInfoBean.getName() : null;
        // The name doubles as the collect key; a null or empty name leaves the collect icon with
        // its layout image and no listener.
        boolean isLegal = !(recipeId == null || recipeId.isEmpty());
        if (!isLegal) {
            return;
        }
        // Sets the starting icon from the stored state.
        boolean isCollected = MealStorage.INSTANCE.isCollected(requireContext(), recipeId);
        ImageView ivCollect = view.findViewById(R.id.iv_collect);
        ivCollect.setImageResource(isCollected ? R.drawable.cmxw_ic_collected : R.drawable.cmxw_ic_uncollect);
        ivCollect.setOnClickListener(v -> {
            EventReporter.INSTANCE.reportCollectClick();
            // Storage is read again on each click rather than reusing isCollected, which holds
            // only the state at initialisation and would be stale after the first toggle.
            final boolean collectedNow = MealStorage.INSTANCE.isCollected(requireContext(), recipeId);
            if (!collectedNow) {
                MealStorage.INSTANCE.addCollect(requireContext(), recipeId);
                ivCollect.setImageResource(R.drawable.cmxw_ic_collected);
                // Posts true after adding and false after removing, so listeners learn which way
                // the toggle went.
                AddDataEventBus.INSTANCE.postAddDataSuccess(true);
            } else {
                MealStorage.INSTANCE.removeCollect(requireContext(), recipeId);
                ivCollect.setImageResource(R.drawable.cmxw_ic_uncollect);
                AddDataEventBus.INSTANCE.postAddDataSuccess(false);
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is reported and handled here, leaving the screen as the back icon does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.INSTANCE.reportCookbookBack();
            getRouter().navigateBack();
            return true;
        }
        return super.onKeyEvent(keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; onLazyInit finds every widget in this layout through
        // getView.
        View root = inflater.inflate(R.layout.cmxw_fragment_pic_detail, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
