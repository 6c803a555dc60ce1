/*
 * Builds a cookbook list in which type 1 entries become a top row holding a horizontal
 * recommendation list, and every other entry becomes a "more" row with a name, picture, star image
 * and action button. getItemViewType maps the data type to view type 0 or 1, and
 * onCreateViewHolder inflates the matching binding. onBindViewHolder reads the entry's type again
 * to choose how to cast and fill the holder. Taps from either row kind, and from the nested
 * recommendation adapter, all end in the one Function1 set by setOnItemClickListener; only the
 * action button reports a dish-open event first.
 */
package com.elsaria.chanmxw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.imageview.ShapeableImageView;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.datetime.EventReporter;
import com.elsaria.chanmxw.datetime.ImageViewUtilsKt;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.databinding.CmxwCookbookMoreItemBinding;
import com.elsaria.chanmxw.databinding.CmxwCookbookTopItemBinding;

import java.util.List;

/**
 * The constructor's list is held by reference, not copied, so the caller's later changes show once
 * the adapter is notified.
 */
public final class CmxwCookbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final List<CmxwFoodPictureInfo> dataList;
	private Function1<? super CmxwFoodPictureInfo, Unit> onItemClickListener;
	/**
	 * This prefix is joined with each entry's image name to form the picture address loaded in the
	 * more rows.
	 */
	private final String imageBaseUrl;

	public final class TopViewHolder extends RecyclerView.ViewHolder {
		private final CmxwCookbookTopItemBinding binding;

		public TopViewHolder(CmxwCookbookTopItemBinding binding) {
			super(binding.getRoot());
			Intrinsics.checkNotNullParameter(binding, "binding");
			this.binding = binding;
		}

		public final CmxwCookbookTopItemBinding getBinding() {
			return this.binding;
		}
	}

	public final class MoreViewHolder extends RecyclerView.ViewHolder {
		private final CmxwCookbookMoreItemBinding binding;

		public MoreViewHolder(CmxwCookbookMoreItemBinding binding) {
			super(binding.getRoot());
			Intrinsics.checkNotNullParameter(binding, "binding");
			this.binding = binding;
		}

		public final CmxwCookbookMoreItemBinding getBinding() {
			return this.binding;
		}
	}

	public CmxwCookbookAdapter(List<CmxwFoodPictureInfo> list) {
		Intrinsics.checkNotNullParameter(list, "dataList");
		this.dataList = list;
		this.imageBaseUrl = "https://static.example/1124/imgs/";
	}

	public final void setOnItemClickListener(Function1<? super CmxwFoodPictureInfo, Unit> listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * The nested recommendation callback reads this at tap time, so a listener set after binding
	 * is still used.
	 */
	public final Function1<CmxwFoodPictureInfo, Unit> getOnItemClickListener() {
		return (Function1<CmxwFoodPictureInfo, Unit>) this.onItemClickListener;
	}


	@Override 
	public int getItemCount() {
		return this.dataList.size();
	}

	@Override 
	public int getItemViewType(int position) {
		// Example: type 1 gives view type 0, the top row; type 2 or a null type gives view type 1.
		Integer type = this.dataList.get(position).getType();
		// 类型 1 为顶部推荐栏，其余为普通条目
		return (type == null || type.intValue() != 1) ? 1 : 0;
	}

	private static final void onItemClicked(CmxwCookbookAdapter this$0, CmxwFoodPictureInfo $info, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter($info, "$info");
		Function1<? super CmxwFoodPictureInfo, Unit> listener = this$0.onItemClickListener;
		if (listener == null) {
			return;
		}
		listener.invoke($info);
	}

	/**
	 * Unlike onItemClicked, this reports the dish-open event before the listener runs, and it
	 * reports it even when no listener is set.
	 */
	private static final void onTrackedItemClicked(CmxwCookbookAdapter this$0, CmxwFoodPictureInfo $info, View view) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		Intrinsics.checkNotNullParameter($info, "$info");
		EventReporter.INSTANCE.reportDishOpen();
		Function1<? super CmxwFoodPictureInfo, Unit> listener = this$0.onItemClickListener;
		if (listener == null) {
			return;
		}
		listener.invoke($info);
	}

	@Override 
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The cast below relies on this test matching getItemViewType exactly. If the two
		// diverged, a TopViewHolder would be cast to MoreViewHolder and a ClassCastException would
		// be thrown.
		Integer type = this.dataList.get(position).getType();
		if ((type == null || type.intValue() != 1)) {
			// Every item that is not type 1 fills the "more" row, so a recycled row shows this item.
			CmxwFoodPictureInfo info = this.dataList.get(position);
			MoreViewHolder moreHolder = (MoreViewHolder)holder;
			moreHolder.getBinding().tvName.setText(info.getName());
			ShapeableImageView ivImage = moreHolder.getBinding().ivImage;
			Intrinsics.checkNotNullExpressionValue(ivImage, "holder.binding.ivImage");
			// The base prefix and the entry's image name are joined as plain text, with no
			// separator added between them.
			ImageViewUtilsKt.loadImage(ivImage, Intrinsics.stringPlus(this.imageBaseUrl, info.getImg_name()), R.drawable.default_image_background);
			// A tap on the row itself only calls the listener, with no event reported.
			holder.itemView.setOnClickListener(v -> {
				onItemClicked(this, info, v);
			});
			moreHolder.getBinding().btnAction.setOnClickListener(v -> {
				onTrackedItemClicked(this, info, v);
			});
			// Only a star count of exactly 5 uses the five-star image; null or any other value,
			// such as 3, shows the four-star image.
			moreHolder.getBinding().ivStar.setImageResource((info.getStarNum() != null && info.getStarNum().intValue() == 5) ? R.drawable.cmxw_cookbook_star5 : R.drawable.cmxw_cookbook_star4);
		} else {
			CmxwFoodPictureInfo info = this.dataList.get(position);
			TopViewHolder topHolder = (TopViewHolder)holder;
			// A new layout manager and adapter are created on every bind of the top row, so a
			// rebind shows the entry's current recommendations from the start.
			topHolder.getBinding().rvRecommend.setLayoutManager(new LinearLayoutManager(AppUtils.getApp(), RecyclerView.HORIZONTAL, false));
			List<CmxwFoodPictureInfo> recommendList = info.getRecommendList();
			// Throws a NullPointerException if a type 1 entry has no recommendation list.
			Intrinsics.checkNotNull(recommendList);
			CmxwCookbookRecommendAdapter adapter = new CmxwCookbookRecommendAdapter(recommendList);
			topHolder.getBinding().rvRecommend.setAdapter(adapter);
			adapter.setOnItemClick(new Function1<CmxwFoodPictureInfo, Unit>() {
				@Override
				public Unit invoke(CmxwFoodPictureInfo item) {
					Intrinsics.checkNotNullParameter(item, "item");
					// Because the outer listener is fetched through the getter on each tap, a
					// recommended item reaches the same callback as a tapped row.
					Function1<CmxwFoodPictureInfo, Unit> onItemClickListener = CmxwCookbookAdapter.this.getOnItemClickListener();
					if (onItemClickListener != null) {
						onItemClickListener.invoke(item);
					}
					return Unit.INSTANCE;
				}
			}
			);
		}
	}

	@Override 
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		Intrinsics.checkNotNullParameter(parent, "parent");
		// View type 0 gets the top layout; 1 and any other value get the more layout.
		if (viewType != 0) {
			if (viewType != 1) {
				CmxwCookbookMoreItemBinding inflate = CmxwCookbookMoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
				Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n               …lse\n                    )");
				holder = new MoreViewHolder(inflate);
			} else {
				CmxwCookbookMoreItemBinding inflate2 = CmxwCookbookMoreItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
				Intrinsics.checkNotNullExpressionValue(inflate2, "inflate(\n               …  false\n                )");
				holder = new MoreViewHolder(inflate2);
			}
		} else {
			CmxwCookbookTopItemBinding inflate3 = CmxwCookbookTopItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			Intrinsics.checkNotNullExpressionValue(inflate3, "inflate(\n               …  false\n                )");
			holder = new TopViewHolder(inflate3);
		}

		return holder;
	}
}
