/*
 * Shows a list of food entries as cards. Each row inflates a generated binding, fills in the name,
 * loads the picture from imgBaseUrl joined with the entry's image name, picks a four- or five-star
 * image and wires the action button to the onItemClick callback. The list passed in is held by
 * reference and drives getItemCount, so RecyclerView reads rows straight from it on each bind.
 */
package com.elsaria.chanmxw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.datetime.ImageViewUtilsKt;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.databinding.CmxwCookbookMoreItemBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CmxwCookbookMoreAdapter extends RecyclerView.Adapter<CmxwCookbookMoreAdapter.BannerViewHolder> {

    /**
     * Kept as the caller's own list, not a copy; changes to it show only after the matching notify
     * call on this adapter.
     */
    private List<CmxwFoodPictureInfo> items;
    private String imgBaseUrl;

    /**
     * Called with the tapped entry; while it is null, taps on the action button do nothing.
     */
    private Function1<? super CmxwFoodPictureInfo, Unit> onItemClick;

    public CmxwCookbookMoreAdapter(List<CmxwFoodPictureInfo> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CmxwFoodPictureInfo info = this.items.get(position);
        holder.getBinding().tvName.setText(info.getName());

        ShapeableImageView shapeableImageView = holder.getBinding().ivImage;
        Intrinsics.checkNotNullExpressionValue(shapeableImageView, "holder.binding.ivImage");
        ImageViewUtilsKt.loadImage(shapeableImageView, Intrinsics.stringPlus(this.imgBaseUrl, info.getImg_name()), R.drawable.default_image_background);

        // The listener is replaced on every bind, so a recycled holder reports the entry it now
        // shows rather than the one it showed before.
        holder.getBinding().btnAction.setOnClickListener(view -> notifyItemClick(
            CmxwCookbookMoreAdapter.this,
            info,
            view
        ));

        // A missing star count falls back to the four-star image
        Integer starNum = info.getStarNum();
        // Only exactly 5 gets the five-star image; a count of 3, say, shows the four-star image
        // too.
        holder.getBinding().ivStar.setImageResource(starNum != null && starNum == 5 ? R.drawable.cmxw_cookbook_star5 : R.drawable.cmxw_cookbook_star4);

    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        CmxwCookbookMoreItemBinding binding = CmxwCookbookMoreItemBinding.inflate(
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
     * Holds the binding so that each bind reaches its views without repeated lookups.
     */
    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        private final CmxwCookbookMoreItemBinding binding;

        public BannerViewHolder(CmxwCookbookMoreItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(CmxwCookbookMoreAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final CmxwCookbookMoreItemBinding getBinding() {
            return this.binding;
        }

    }

    /**
     * Reads onItemClick at tap time, not at bind time, so whatever callback is set when the user
     * taps is the one invoked.
     */
    private static final void notifyItemClick(
        CmxwCookbookMoreAdapter this$0,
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

}
