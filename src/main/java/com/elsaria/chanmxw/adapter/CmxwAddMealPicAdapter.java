/*
 * Shows up to three meal pictures as tiles in a RecyclerView, with one extra add tile at the end
 * while fewer than three are held. setImages replaces the URI list and rebinds everything.
 * getItemCount and getItemViewType then decide whether the last position is the add tile, and
 * onBindViewHolder shows either the add button or the picture with its delete button. Both kinds
 * of tap go through the single Function1 set by setOnItemClickListener: -1 means add, and any
 * other value is the tapped tile's position.
 */
package com.elsaria.chanmxw.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.elsaria.chanmxw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐食图片
 */
public final class CmxwAddMealPicAdapter extends RecyclerView.Adapter<CmxwAddMealPicAdapter.ViewHolder> {

	/**
	 * Holds the picture URIs as strings, parsed into Uri only when bound. The adapter keeps its
	 * own copy, so later changes to the caller's list do not show until setImages is called
	 * again.
	 */
	private List<String> picUris = new ArrayList<>();
	/**
	 * Null until setOnItemClickListener is called, and taps are ignored while it is null. The
	 * caller tells add from delete by the argument: -1 for add, or a position of 0 or more for
	 * delete.
	 */
	private Function1<? super Integer, Unit> onPicClickListener;
	
	/**
	 * One layout holds both tile kinds, and binding toggles which half is visible, so the same
	 * holder can be reused for an add tile or a picture tile.
	 */
	public final class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView picView;
		private ImageView deleteButton;
		private ConstraintLayout contentView;
		private ImageView addButton;
		public ViewHolder(View view) {
			super(view);
			Intrinsics.checkNotNullParameter(view, "view");
			View findViewById = view.findViewById(R.id.iv_add);
			Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.iv_add)");
			this.addButton = (ImageView) findViewById;
			View findViewById2 = view.findViewById(R.id.v_content);
			Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.v_content)");
			this.contentView = (ConstraintLayout) findViewById2;
			View findViewById3 = view.findViewById(R.id.iv_delete);
			Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.iv_delete)");
			this.deleteButton = (ImageView) findViewById3;
			View findViewById4 = view.findViewById(R.id.iv_pic);
			Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.iv_pic)");
			this.picView = (ImageView) findViewById4;
		}

		public final ImageView getPicView() {
			return this.picView;
		}

		public final ImageView getDeleteButton() {
			return this.deleteButton;
		}

		public final ConstraintLayout getContentView() {
			return this.contentView;
		}

		public final ImageView getAddButton() {
			return this.addButton;
		}
	}

	/**
	 * notifyDataSetChanged rebinds every tile, so the add tile can appear or vanish. For example,
	 * going from three images to one makes the count 2, with the add tile at position 1.
	 */
	public final void setImages(List<String> result) {
		Intrinsics.checkNotNullParameter(result, "result");
		this.picUris.clear();
		this.picUris.addAll(result);
		notifyDataSetChanged();
	}

	
	public final void setOnItemClickListener(Function1<? super Integer, Unit> listener) {
		this.onPicClickListener = listener;
	}

	@Override 
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
		// attachToRoot is false so that RecyclerView attaches the tile itself.
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cmxw_add_meal_add_pic_item, viewGroup, false);
		Intrinsics.checkNotNullExpressionValue(inflate, "view");
		return new ViewHolder(inflate);
	}

	private static final void onAddClicked(CmxwAddMealPicAdapter this$0, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Function1<? super Integer, Unit> listener = this$0.onPicClickListener;
		if (listener == null) {
			return;
		}
		// -1 表示点击了添加按钮
		listener.invoke(-1);
	}

    /**
     * The add tile sits one past the last picture. With three or more pictures, getItemCount stops
     * before that index, so no position matches.
     */
    private final boolean isAddItem(int position) {
        return position == this.picUris.size();
    }

    private static final void onDeleteClicked(CmxwAddMealPicAdapter this$0, ViewHolder $holder, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter($holder, "$holder");
		Function1<? super Integer, Unit> listener = this$0.onPicClickListener;
		if (listener == null) {
			return;
		}
		// getLayoutPosition is read at tap time, not captured at bind time, so the value matches
		// where the holder sits when tapped.
		listener.invoke(Integer.valueOf($holder.getLayoutPosition()));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// Type 2 is the add tile, as returned by getItemViewType. Listeners are set again on every
		// bind so that a recycled holder acts for its current position.
		if (getItemViewType(position) == 2) {
			holder.getAddButton().setVisibility(View.VISIBLE);
			holder.getContentView().setVisibility(View.GONE);
			holder.getAddButton().setOnClickListener(v -> {
				onAddClicked(this, v);
			});
		} else {
			holder.getAddButton().setVisibility(View.GONE);
			holder.getContentView().setVisibility(View.VISIBLE);
			// The position can index picUris directly because picture tiles always come before the
			// add tile.
			holder.getPicView().setImageURI(Uri.parse(picUris.get(position)));
			holder.getDeleteButton().setOnClickListener(v -> {
				onDeleteClicked(this, holder, v);
			});
		}
	}

	@Override
	public int getItemCount() {
		// 不足三张时末尾多出一个添加按钮
		if (this.picUris.size() < 3) {
			// Example: two pictures give 3 items, with positions 0 and 1 as pictures and 2 as the
			// add tile. Three or more pictures give exactly that many items and no add tile.
			return this.picUris.size() + 1;
		}
		return this.picUris.size();
	}

	/**
	 * Returns 2 for the add tile and 1 for a picture; onBindViewHolder compares the result against
	 * 2.
	 */
	@Override public int getItemViewType(int position) {
		return isAddItem(position) ? 2 : 1;
	}
}
