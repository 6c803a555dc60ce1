/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists entities by title and
 * reports the one the user taps. Companion.show builds a fresh dialog, hands it the list and the
 * callback through plain fields, and adds it with a synchronous commit. onViewCreated then feeds
 * that same list to a lazily built adapter, and onStart sizes and places the window each time the
 * dialog starts. A tap on a row passes the entity at that position to the callback and then
 * dismisses the dialog, while the close view only dismisses.
 */
package com.elsaria.chanmxw.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.elsaria.chanmxw.data.CmxwBottomSelectedEntity;
import com.elsaria.chanmxw.databinding.CmxwBottomsheetDialogBinding;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CmxwBottomSelectedDialog extends DialogFragment {
    public static final Companion launcher = new Companion();
    /**
     * Built on the first getAdapter call and then reused, so the repeated getAdapter calls in
     * onViewCreated all configure the one adapter attached to the list.
     */
    private final Lazy<CmxwBottomSelectedAdapter> adapterDelegate = LazyKt.lazy(() -> new CmxwBottomSelectedAdapter());
    private List<CmxwBottomSelectedEntity> selectedList;
    private Function1<? super CmxwBottomSelectedEntity, Unit> onSelected;
    private CmxwBottomsheetDialogBinding binding;

    private CmxwBottomSelectedAdapter getAdapter() {
        return adapterDelegate.getValue();
    }

    public static final class Companion {
        private Companion() {}

        public final void show(FragmentActivity activity, List<CmxwBottomSelectedEntity> selectedList,
                Function1<? super CmxwBottomSelectedEntity, Unit> onSelected) {
            CmxwBottomSelectedDialog dialog = new CmxwBottomSelectedDialog();
            // Both fields are assigned before the commit because the synchronous commit can run
            // the view callbacks, which read them, before show returns.
            dialog.onSelected = onSelected;
            dialog.selectedList = selectedList;

            // commitNowAllowingStateLoss adds the dialog right away, even after the activity has
            // saved its state, instead of queuing the transaction.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(dialog, CmxwBottomSelectedDialog.class.getSimpleName())
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned root into the
        // dialog itself.
        binding = CmxwBottomsheetDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window width is the full screen width in pixels, so a 1080 px wide display gives a
        // 1080 px wide dialog.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        //设置宽度
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = width;
                lp.gravity = Gravity.BOTTOM;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                // A transparent window background lets the layout's own background and shape show,
                // rather than the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvList = binding.rvList;
        rvList.setAdapter(getAdapter());
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter receives selectedList itself. The click handler below also indexes
        // selectedList, so a row's position matches the list entry.
        getAdapter().setNewInstance(selectedList);
        getAdapter().notifyDataSetChanged();
        // The callback runs before dismiss, so it sees the chosen entity while the dialog is still
        // attached. With no callback, a tap still dismisses.
        getAdapter().setOnItemClickListener((baseQuickAdapter, itemView, position) -> {
            if (onSelected != null) {
                onSelected.invoke(selectedList.get(position));
            }
            dismiss();
        });
        binding.tvClose.setOnClickListener(v -> dismiss());
    }

    /**
     * An inner class, so each adapter holds a reference to its dialog. It starts with no data
     * until setNewInstance is called.
     */
    public final class CmxwBottomSelectedAdapter extends BaseQuickAdapter<CmxwBottomSelectedEntity, BaseViewHolder> {
        public CmxwBottomSelectedAdapter() {
            super(R.layout.cmxw_bottomsheet_item, null);
        }

        @Override
        protected void convert(BaseViewHolder holder, CmxwBottomSelectedEntity item) {
            TextView tvName = holder.getView(R.id.tv_title);
            tvName.setText(item.getTitle());
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Called from onDestroyView, so cached entries are dropped together with the view they belong
     * to.
     */
    public void clearViewCache() {
        viewCache.clear();
    }

}
