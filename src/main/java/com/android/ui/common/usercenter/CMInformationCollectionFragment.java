/*
 * Shows a list of collection entries from the @Autowired list and, when one is tapped, opens the
 * detail route with that entry's title, detail list and no-data text, or posts a login event when
 * the entry needs login and the user is not logged in. onLazyInit sets up the list and the back
 * button using views fetched through getCachedView. That cache lives in viewCache and is emptied
 * in onDestroyView, so lookups only hit views of the current hierarchy.
 */
package com.android.ui.common.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.model.CollectionItem;
import com.app.module.resources.LayoutIds;
import com.app.module.resources.ViewIds;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.utils.CMLoginInfo;
import com.android.utils.JumpLoginEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.RouteNavigator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/module_king/information_collection")
public final class CMInformationCollectionFragment extends CMBaseFragment {
    /**
     * Built on the first getAdapter call and reused after that, so initViews and the click handler
     * work with the same adapter instance.
     */
    private final Lazy<CMInformationCollectionAdapter> adapterLazy = LazyKt.lazy(() -> new CMInformationCollectionAdapter());
    
    /**
     * The adapter is handed this list, and the click handler reads from it by position, so row
     * positions line up with this list's indices.
     */
    @Autowired
    public ArrayList<CollectionItem> informationCollectionList = new ArrayList<>();

    private final CMInformationCollectionAdapter getAdapter() {
        return adapterLazy.getValue();
    }

    private final void initViews() {
        // Needs the view from onCreateView to exist, since getCachedView returns null when
        // getView() is null or the id is not found.
        RecyclerView recyclerView = (RecyclerView) getCachedView(ViewIds.informationListView);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getAdapter().setNewInstance(informationCollectionList);
        getAdapter().setOnItemClickListener((itemAdapter, view, position) -> {
            // The position comes from the adapter, which holds this same list, so index 2 is the
            // third row shown.
            CollectionItem collectionItem = informationCollectionList.get(position);
            // Entries that need a signed-in user send guests to the login screen instead
            if (collectionItem.needsLogin() && !CMLoginInfo.instance.isLogin()) {
                JumpLoginEvent.postValue(0);
            } else {
                // The keys match the @Autowired field names in the detail fragment (titleStr,
                // informationDetailList, noDataStr), which is how the values reach that screen.
                RouteNavigator.navigate(getRouter(), "/module_king/information_detail",
                        MapsKt.mapOf(TuplesKt.to("titleStr", collectionItem.getTitle()),
                        TuplesKt.to("informationDetailList", collectionItem.getDetailList()),
                        TuplesKt.to("noDataStr", collectionItem.getNoDataStr())));
            }
        });
    }

    private final void initClickListeners() {
        ImageView imageView = (ImageView) getCachedView(ViewIds.backButton);
        imageView.setOnClickListener(view -> getRouter().navigateBack());
    }

    @Override
    public void onLazyInit() {
        // The list and the back button are set up only after the base class's lazy init has run.
        super.onLazyInit();
        initViews();
        initClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The root is not attached here (false), so the inflated view is returned for the fragment
        // to host.
        return inflater.inflate(LayoutIds.collectionLayout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views after the hierarchy is destroyed keeps a recreated view from
        // being served old view objects.
        clearViewCache();
    }

    public CMInformationCollectionFragment() {
        super();
    }

    /**
     * Maps a view id to the view found for it in the current root view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view by id and caches it until the view hierarchy is destroyed.
    public View getCachedView(int viewId) {
        // On a miss, only a non-null lookup result is stored, so an id that was not found is
        // looked up again on the next call.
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

    /**
     * A non-static inner class, so each instance is tied to its fragment; each row shows only the
     * item's title.
     */
    public final class CMInformationCollectionAdapter extends BaseQuickAdapter<CollectionItem, BaseViewHolder> {
        public CMInformationCollectionAdapter() {
            super(LayoutIds.collectionItemLayout);
        }

        @Override
        protected void convert(BaseViewHolder holder, CollectionItem item) {
            TextView titleTv = holder.getView(ViewIds.titleView);
            titleTv.setText(item.getTitle());
        }
    }
}
