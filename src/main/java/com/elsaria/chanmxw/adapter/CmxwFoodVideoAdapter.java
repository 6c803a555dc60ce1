/*
 * Shows food videos as a list of thumbnail-and-name rows and hands the tapped entry to a callback.
 * Each bind loads the thumbnail from baseUrl plus the entry's image name, sets the name and
 * replaces the row's click listener. The listener reads onItemClick when tapped, so setOnItemClick
 * can be called before or after the list is shown.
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
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CmxwFoodVideoAdapter extends RecyclerView.Adapter<CmxwFoodVideoAdapter.MyViewHolder> {

    /**
     * While null, row taps are ignored.
     */
    private Function1<? super CmxwFoodPictureInfo, Unit> onItemClick;

    /**
     * Held by reference; its size is the row count.
     */
    private final List<CmxwFoodPictureInfo> items;
    /**
     * Goes one folder deeper than the image base of the other adapters, so image names resolve
     * inside that folder.
     */
    private final String baseUrl = "https://cdn.recipes.example/1124/imgs/食谱大全/";

    public CmxwFoodVideoAdapter(List<CmxwFoodPictureInfo> dataList) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        this.items = dataList;
    }

    // Set the item click listener
    public final void setOnItemClick(Function1<? super CmxwFoodPictureInfo, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Bind the data to the holder
        CmxwFoodPictureInfo info = this.items.get(position);
        // The image name is appended with no separator, e.g. baseUrl + "x.jpg".
        ImageViewUtilsKt.loadImage(holder.getImageView(), Intrinsics.stringPlus(this.baseUrl, info.getImg_name()), R.drawable.default_image_background);
        holder.getNameText().setText(info.getName());

        // Set the click listener
        holder.itemView.setOnClickListener(view -> notifyItemClick(
            CmxwFoodVideoAdapter.this,
            info,
            view
        ));
    }

    /**
     * Inflates with attachToRoot false, since RecyclerView adds the row to itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflate the layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmxw_item_video, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; the two views are looked up once here and
     * reused on every rebind.
     */
    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView nameText;

        public MyViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Find the views
            View findViewById = itemView.findViewById(R.id.iv_video);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.iv_video)");
            this.imageView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.tv_video_name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_video_name)");
            this.nameText = (TextView) findViewById2;
        }

        public final TextView getNameText() {
            return this.nameText;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

    }

    /**
     * Run from the listener set on the whole row. That listener is replaced on each bind, so a
     * recycled row always reports the entry it now shows.
     */
    private static final void notifyItemClick(
        CmxwFoodVideoAdapter this$0,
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
