/*
 * Shows a title and a list of detail entries taken from its @Autowired fields, which the
 * collection fragment fills through the route keys titleStr, informationDetailList and noDataStr.
 * When the list is null or empty, the list view is hidden and an empty layout with the no-data
 * text is shown. The adapter is then attached and given the list in every case. Views are fetched
 * through getCachedView, whose cache is emptied in onDestroyView.
 */
package com.android.ui.common.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.DetailItem;
import com.app.module.resources.LayoutIds;
import com.app.module.resources.ViewIds;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/module_king/information_detail")
public final class CMInformationDetailFragment extends CMBaseFragment {
    /**
     * Created on the first getAdapter call and reused after that.
     */
    private final Lazy<CMInformationDetailAdapter> adapterLazy = LazyKt.lazy(() -> new CMInformationDetailAdapter());

    @Autowired
    public String titleStr = "";
    
    @Autowired
    public String noDataStr = "";

    /**
     * Defaults to an empty list, which takes the empty-state branch in initViews.
     */
    @Autowired
    public ArrayList<DetailItem> informationDetailList = new ArrayList<>();

    private final CMInformationDetailAdapter getAdapter() {
        return adapterLazy.getValue();
    }

    private final void initViews() {
        // Runs during onLazyInit, after onCreateView, so the title view can be found in the root
        // view.
        TextView textView = (TextView) getCachedView(ViewIds.titleView);
        textView.setText(titleStr);
        ArrayList<DetailItem> detailList = informationDetailList;
        // A missing or empty list shows the empty-state layout with the no-data text
        if (detailList != null) {
            // Only a size of zero reaches the empty-state branch; a list with entries leaves the
            // list view and empty layout in their layout defaults.
            if (detailList.size() <= 0) {
                RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.detailListView);
                recyclerView.setVisibility(View.GONE);
                LinearLayout linearLayout = (LinearLayout) getCachedView(ViewIds.emptyLayout);
                linearLayout.setVisibility(View.VISIBLE);
                TextView emptyView = (TextView) getCachedView(ViewIds.noDataView);
                emptyView.setText(noDataStr);
            }
        } else {
            // The null case does the same three steps as the empty case: hide the list, show the
            // empty layout, and set the no-data text.
            RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.detailListView);
            recyclerView.setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) getCachedView(ViewIds.emptyLayout);
            linearLayout.setVisibility(View.VISIBLE);
            TextView emptyView = (TextView) getCachedView(ViewIds.noDataView);
            emptyView.setText(noDataStr);
        }
        // Runs whether or not the empty layout was just shown, so the adapter is attached even for
        // an empty or null list.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.detailListView);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets the same list reference as the field, with no copy made here.
        getAdapter().setNewInstance(informationDetailList);
    }

    private final void initClickListeners() {
        ImageView imageView = (ImageView) getCachedView(ViewIds.backButton);
        imageView.setOnClickListener(view -> getRouter().navigateBack());
    }

    @Override
    public void onLazyInit() {
        // The base class's lazy init runs before the title, list and back button are set up.
        super.onLazyInit();
        initViews();
        initClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.detailLayout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the cached views once the old hierarchy is gone, so the next getCachedView does a
        // fresh lookup in the new root view.
        clearViewCache();
    }

    public CMInformationDetailFragment() {
        super();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view by id and caches it until the view hierarchy is destroyed.
    public View getCachedView(int viewId) {
        // Returns a cached view right away; on a miss it looks in the current root view and caches
        // only a non-null result.
        View cachedView = this.viewCache.get(viewId);
        if (cachedView == null) {
            View rootView = getView();
            if (rootView != null) {
                View view = rootView.findViewById(viewId);
                if (view != null) {
                    this.viewCache.put(viewId, view);
                    return view;
                }
            }

            return null;
        } else {
            return cachedView;
        }
    }

    public final class CMInformationDetailAdapter extends BaseQuickAdapter<DetailItem, BaseViewHolder> {
        public CMInformationDetailAdapter() {
            super(LayoutIds.detailItemLayout);
        }

        @Override
        protected void convert(BaseViewHolder holder, DetailItem item) {
            TextView titleTv = holder.getView(ViewIds.titleView);
            titleTv.setText(item.getTitle());
            TextView contentTv = holder.getView(ViewIds.contentView);
            contentTv.setText(item.getContent());
        }
    }
}
