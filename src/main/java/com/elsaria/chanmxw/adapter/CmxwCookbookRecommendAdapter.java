/*
 * Shows recommended food entries as cards with a name, picture, star rating and two tap targets. A
 * tap on the card body and a tap on the action button both hand the entry to the callback set
 * through setOnItemClick. The button path first sends a report through EventReporter. Pictures
 * come from a fixed image folder with each entry's image name appended.
 */
package com.elsaria.chanmxw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.datetime.ImageViewUtilsKt;
import com.elsaria.chanmxw.datetime.EventReporter;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.databinding.CmxwCookbookRecommendItemBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CmxwCookbookRecommendAdapter extends RecyclerView.Adapter<CmxwCookbookRecommendAdapter.BannerViewHolder> {

    private final List<CmxwFoodPictureInfo> items;
    /**
     * The image name is appended with no separator, so it must be a path relative to this folder,
     * e.g. base + "a.jpg".
     */
    private final String imgBaseUrl = "https://cdn.recipes.example/1124/imgs/";

    private Function1<? super CmxwFoodPictureInfo, Unit> onItemClick;

    public CmxwCookbookRecommendAdapter(List<CmxwFoodPictureInfo> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        // Kept by reference; getItemCount and onBindViewHolder read this same list.
        this.items = dataList;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CmxwFoodPictureInfo info = this.items.get(position);
        holder.getBinding().tvName.setText(info.getName());

        ShapeableImageView shapeableImageView = holder.getBinding().ivImage;
        Intrinsics.checkNotNullExpressionValue(shapeableImageView, "holder.binding.ivImage");
        ImageViewUtilsKt.loadImage(shapeableImageView, Intrinsics.stringPlus(this.imgBaseUrl, info.getImg_name()), R.drawable.default_image_background);


        // Tapping anywhere on the card outside the button forwards the entry without any report.
        holder.itemView.setOnClickListener(view -> onCardClick(
            CmxwCookbookRecommendAdapter.this,
            info,
            view
        ));

        // The button becomes clickable once it has a listener, so it takes its own taps and the
        // card listener above does not fire for them.
        holder.getBinding().btnAction.setOnClickListener(view -> onActionClick(
            CmxwCookbookRecommendAdapter.this,
            info,
            view
        ));

        // A missing star count falls back to the four-star image
        Integer starNum = info.getStarNum();
        // Only a value of exactly 5 gives five stars; 4, 3 or 0 all show the four-star image.
        holder.getBinding().ivStar.setImageResource(starNum != null && starNum == 5 ? R.drawable.cmxw_cookbook_star5 : R.drawable.cmxw_cookbook_star4);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        CmxwCookbookRecommendItemBinding binding = CmxwCookbookRecommendItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
        return new BannerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Passing null turns taps back into no-ops. The callback is read at tap time, so setting it
     * after rows are bound still takes effect.
     */
    public final void setOnItemClick(Function1<? super CmxwFoodPictureInfo, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        private final CmxwCookbookRecommendItemBinding binding;

        public BannerViewHolder(CmxwCookbookRecommendItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(CmxwCookbookRecommendAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final CmxwCookbookRecommendItemBinding getBinding() {
            return this.binding;
        }

    }

    /**
     * Card-body path: forwards the entry straight to the callback, with no report.
     */
    private static final void onCardClick(
        CmxwCookbookRecommendAdapter this$0,
        CmxwFoodPictureInfo info,
        View view
    ) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        Function1<? super CmxwFoodPictureInfo, Unit> function1 = this$0.onItemClick;
        if (function1 != null) {
            function1.invoke(info);
        }
    }

    private static final void onActionClick(
        CmxwCookbookRecommendAdapter this$0,
        CmxwFoodPictureInfo info,
        View view
    ) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(info, "$info");
        // The report is sent before the callback and even when no callback is set, so every button
        // tap reaches the reporter.
        EventReporter.INSTANCE.reportRecommendActionClick();
        Function1<? super CmxwFoodPictureInfo, Unit> function1 = this$0.onItemClick;
        if (function1 != null) {
            function1.invoke(info);
        }
    }

}
