/*
 * Shows cookbook category icons and reports each tap back as the category's image id. The
 * constructor takes the category list and a required listener. onBindViewHolder picks the selected
 * or plain drawable for image ids 1 to 5 from the entry's selected flag, and wires both the icon
 * and the whole row to the same listener call. The selected flag is read only when a row binds, so
 * to change which icon looks selected the caller must update the entries and notify the adapter.
 */
package com.elsaria.chanmxw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.data.CmxwCookbookCategoryEntity;
import com.elsaria.chanmxw.databinding.CmxwCookbookCategoryItemBinding;

import java.util.List;

public final class CmxwCookbookCategoryAdapter extends RecyclerView.Adapter<CmxwCookbookCategoryAdapter.BannerViewHolder> {

	/**
	 * Checked non-null at construction, so it is invoked without a null test.
	 */
	private final Function1<Integer, Unit> onCategoryClickListener;
	/**
	 * Held by reference, not copied, so selection changes made by the caller show on the next
	 * bind.
	 */
	private final List<CmxwCookbookCategoryEntity> categories;

	public final class BannerViewHolder extends RecyclerView.ViewHolder {
		private final CmxwCookbookCategoryItemBinding binding;

		public BannerViewHolder(CmxwCookbookCategoryItemBinding binding) {
			super(binding.getRoot());
			Intrinsics.checkNotNullParameter(binding, "binding");
			this.binding = binding;
		}

		public final CmxwCookbookCategoryItemBinding getBinding() {
			return this.binding;
		}

	}

	public CmxwCookbookCategoryAdapter(List<CmxwCookbookCategoryEntity> list, Function1<? super Integer, Unit> listener) {
		Intrinsics.checkNotNullParameter(list, "datas");
		Intrinsics.checkNotNullParameter(listener, "listener");
		this.categories = list;
		this.onCategoryClickListener = (Function1<Integer, Unit>) listener;
	}

    /**
     * Passes the image id, not the adapter position, so the caller identifies a category by its
     * id.
     */
    private static final void onCategoryItemClicked(CmxwCookbookCategoryAdapter this$0, CmxwCookbookCategoryEntity $data, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter($data, "$data");
		this$0.onCategoryClickListener.invoke(Integer.valueOf($data.getImageId()));
	}
    
    private static final void onCategoryIconClicked(CmxwCookbookCategoryAdapter this$0, CmxwCookbookCategoryEntity $data, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter($data, "$data");
		this$0.onCategoryClickListener.invoke(Integer.valueOf($data.getImageId()));
	}

	@Override 
	public void onBindViewHolder(BannerViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// getItemCount equals the list size, so the position is always below it and the modulo
		// leaves it unchanged; for example, position 2 of 5 stays 2. An empty list gives no rows,
		// so this line never runs with a size of zero.
		CmxwCookbookCategoryEntity data = this.categories.get(position % this.categories.size());
		// An id outside 1 to 5 sets no image, so a recycled view keeps whatever icon it showed
		// before.
		switch(data.getImageId()) {
			case 1:
				holder.getBinding().ivCategory.setImageResource((data.isSelected() ? R.drawable.cmxw_cookbook_category_selected_1 : R.drawable.cmxw_cookbook_category_1));
				break;
			case 2:
				holder.getBinding().ivCategory.setImageResource((data.isSelected() ? R.drawable.cmxw_cookbook_category_selected_2 : R.drawable.cmxw_cookbook_category_2));
				break;
			case 3:
				holder.getBinding().ivCategory.setImageResource((data.isSelected() ? R.drawable.cmxw_cookbook_category_selected_3 : R.drawable.cmxw_cookbook_category_3));
				break;
			case 4:
				holder.getBinding().ivCategory.setImageResource((data.isSelected() ? R.drawable.cmxw_cookbook_category_selected_4 : R.drawable.cmxw_cookbook_category_4));
				break;
			case 5:
				holder.getBinding().ivCategory.setImageResource((data.isSelected() ? R.drawable.cmxw_cookbook_category_selected_5 : R.drawable.cmxw_cookbook_category_5));
				break;
		}

		// Both the icon and the row get listeners, so a tap on either gives the same result.
		holder.getBinding().ivCategory.setOnClickListener(v -> {
			onCategoryIconClicked(this, data, v);
		});
		
		holder.itemView.setOnClickListener(v -> {
			onCategoryItemClicked(this, data, v);
		});
	}

	@Override
	public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// attachToRoot is false so that RecyclerView adds the row to the parent itself.
		CmxwCookbookCategoryItemBinding inflate = CmxwCookbookCategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               …      false\n            )");
		return new BannerViewHolder(inflate);
	}

	@Override
	public int getItemCount() {
		return this.categories.size();
	}
}
