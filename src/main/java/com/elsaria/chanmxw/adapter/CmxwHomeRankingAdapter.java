/*
 * Fills ranking rows through BaseQuickAdapter: for each RankingItem it sets the title text and
 * picks an icon by matching the exact title against four known strings. Items hold only a title
 * and compare equal by it.
 */
package com.elsaria.chanmxw.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elsaria.chanmxw.R;

import kotlin.jvm.internal.Intrinsics;

public final class CmxwHomeRankingAdapter extends BaseQuickAdapter<CmxwHomeRankingAdapter.RankingItem, BaseViewHolder> {

    public CmxwHomeRankingAdapter() {
        // BaseQuickAdapter inflates this layout for every row.
        super(R.layout.cmxw_item_ranking);
    }

    // Function to convert item to view holder
    @Override
    protected void convert(BaseViewHolder holder, RankingItem item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Set the title
        holder.setText(R.id.tv_rank_title, item.getTitle());

        // Set the icon
        ImageView imageView = holder.getView(R.id.iv_rank_icon);
        // The icon follows the title, not the row position, so reordering items keeps each icon
        // with its title. The switch has no default, so any other title leaves the ImageView's
        // current image as it is.
        switch (item.getTitle()) {

            case "家常菜食谱热榜":
                imageView.setImageResource(R.drawable.cmxw_home_ranking_1);

                break;

            case "喝粥食谱热榜":
                imageView.setImageResource(R.drawable.cmxw_home_ranking_3);

                break;

            case "自制饮品热榜":
                imageView.setImageResource(R.drawable.cmxw_home_ranking_4);

                break;

            case "甜品面包热榜":
                imageView.setImageResource(R.drawable.cmxw_home_ranking_2);

                break;
        }

    }

    /**
     * Value holder whose equality and hash depend only on title, so two items with the same title
     * count as equal.
     */
    public static final class RankingItem {
        private final String title;

        public RankingItem(String title) {
            // Rejecting null here means the switch in convert never receives a null title.
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        public final String getTitle() {
            return this.title;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof RankingItem)) {
                return false;
            }
            RankingItem otherItem = (RankingItem) other;
            if (!Intrinsics.areEqual(this.title, otherItem.title)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.title.hashCode();
        }

        @Override
        public String toString() {
            return "RankingItem(title=" + this.title + ')';
        }

    }

}
