/*
 * Shows recipe steps as rows, pairing the description and the image at the same index of two
 * parallel lists. The description list decides how many rows there are. The image list is read
 * with getOrNull, so it may be shorter without throwing, while any images beyond the description
 * count are never shown.
 */
package com.elsaria.chanmxw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.datetime.ImageViewUtilsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CmxwFoodPicDetailAdapter extends RecyclerView.Adapter<CmxwFoodPicDetailAdapter.MyViewHolder> {
    /**
     * Sets the row count; entry i is the text of step i.
     */
    private final List<String> dataList;
    /**
     * Image names for the steps, matched to dataList by index and appended to imgBaseUrl.
     */
    private final List<String> imgList;
    private final String imgBaseUrl = "https://cdn.recipes.example/1124/imgs/";

    public CmxwFoodPicDetailAdapter(List<String> dataList, List<String> imgList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(imgList, "imgList");
        this.dataList = dataList;
        this.imgList = imgList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmxw_item_pic_detail_step, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // position is always below dataList.size here, so this lookup never comes back null.
        holder.getDescText().setText(kotlin.collections.CollectionsKt.getOrNull(this.dataList, position));
        // With 3 descriptions and 2 image names, row 2 gets null here instead of an
        // IndexOutOfBoundsException.
        String str = kotlin.collections.CollectionsKt.getOrNull(this.imgList, position);
        ImageViewUtilsKt.loadImage(holder.getImageView(), Intrinsics.stringPlus(this.imgBaseUrl, str), R.drawable.default_image_background);
    }

    @Override
    public int getItemCount() {
        // With 2 descriptions and 3 image names this returns 2, so the third image is never bound.
        return this.dataList.size();
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView descText;
        private final ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The view with id iv_step_desc is the image and tv_step_desc is the text; the casts
            // rely on the layout matching this.
            View findViewById = itemView.findViewById(R.id.iv_step_desc);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_step_desc)");
            this.imageView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_step_desc);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_step_desc)");
            this.descText = (TextView) findViewById2;
        }

        public final TextView getDescText() {
            return this.descText;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

    }

}
