/*
 * Shows a centered dialog listing food picture results by name, with an empty-state text in place
 * of the list when there are no results. Companion.show builds the dialog, sets the result list
 * and the selection callback, and adds it with a synchronous commit. onViewCreated decides between
 * the empty-state view and the list. The adapter is created lazily from a copy of the results only
 * when the list is shown. Tapping a row passes that row's item to the callback and dismisses the
 * dialog.
 */
package com.elsaria.chanmxw.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CmxwSearchResultDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    private Function1<? super CmxwFoodPictureInfo, Unit> onResultSelected;
    /**
     * Defaults to an empty list, so a dialog that never gets results shows the empty-state text.
     */
    private List<CmxwFoodPictureInfo> resultList = CollectionsKt.emptyList();
    /**
     * The adapter is built on first access, from a mutable copy of resultList taken at that
     * moment, so later reassignment of resultList does not reach it. The click handler reads from
     * the adapter's own data, so positions always index the rows as displayed. The callback runs
     * before dismiss, and a tap dismisses even with no callback.
     */
    private final Lazy<SearchResultAdapter> adapterDelegate = LazyKt.lazy(() -> {
        SearchResultAdapter resultAdapter = new SearchResultAdapter();
        resultAdapter.setNewInstance(CollectionsKt.toMutableList(resultList));
        resultAdapter.setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            if (onResultSelected != null) {
                onResultSelected.invoke(resultAdapter.getData().get(position));
            }
            dismiss();
        });
        return resultAdapter;
    });

    private SearchResultAdapter getAdapter() {
        return adapterDelegate.getValue();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The layout is inflated without view binding. Its views are looked up by id in
        // onViewCreated.
        return inflater.inflate(R.layout.cmxw_dialog_search_result, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Both dimensions wrap their content. Gravity is then set through the attributes
                // to center the window.
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both ids must exist in the inflated layout, since the results are used without null
        // checks.
        RecyclerView rvResult = view.findViewById(R.id.rv_result);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        // With no results, the adapter is never requested, so the lazy block never runs and no
        // copy of the list is made.
        if (resultList.isEmpty()) {
            rvResult.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            rvResult.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
            rvResult.setAdapter(getAdapter());
        }
    }

    public final class SearchResultAdapter extends BaseQuickAdapter<CmxwFoodPictureInfo, BaseViewHolder> {
        public SearchResultAdapter() {
            super(R.layout.cmxw_item_search_result, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, CmxwFoodPictureInfo item) {
            // Each row shows only the item's name, in tv_name.
            holder.setText(R.id.tv_name, item.getName());
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    public static final class Companion {
        private Companion() {}

        public final void show(
                FragmentActivity activity,
                List<CmxwFoodPictureInfo> resultList,
                Function1<? super CmxwFoodPictureInfo, Unit> onSelected
        ) {
            CmxwSearchResultDialog dialog = new CmxwSearchResultDialog();
            // Both fields are set before the commit because the synchronous commit can reach
            // onViewCreated, which reads resultList, before show returns.
            dialog.onResultSelected = onSelected;
            dialog.resultList = resultList;

            // The transaction is executed immediately and is allowed after the activity has saved
            // its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(dialog, CmxwSearchResultDialog.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }
}
