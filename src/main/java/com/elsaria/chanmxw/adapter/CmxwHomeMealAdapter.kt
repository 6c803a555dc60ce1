/*
 * Binds meal entities into an item layout: each item view is forced to a 70dp square with an 8dp
 * end margin when it is created, and shows the meal's first image or is cleared.
 */
package com.elsaria.chanmxw.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elsaria.chanmxw.R
import com.elsaria.chanmxw.data.CmxwMealEntity
import com.elsaria.chanmxw.datetime.PictureImageLoader
import com.elsaria.chanmxw.datetime.UiUtils

class CmxwHomeMealAdapter : BaseQuickAdapter<CmxwMealEntity, BaseViewHolder>(R.layout.cmxw_item_home_meal) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder= super.onCreateViewHolder(parent, viewType)
        // Assumes the inflated item already carries RecyclerView layout params; the sizes are
        // rounded dp values from UiUtils.dpToPx.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        layoutParams.apply {
            height = UiUtils.dpToPx(context, 70).toInt()
            width = UiUtils.dpToPx(context, 70).toInt()
            marginEnd = UiUtils.dpToPx(context, 8).toInt()
        }
        holder.itemView.layoutParams = layoutParams
        return holder
    }
    override fun convert(holder: BaseViewHolder, item: CmxwMealEntity) {
        val image = holder.getView<ImageView>(R.id.iv_pic)
        if (item.images.isNotEmpty()) {
            PictureImageLoader.getInstance()?.loadImage(context, item.images[0], image)
        } else {
            // Clears the picture so a recycled view does not keep the previous meal's image.
            image.setImageDrawable(null)
        }
    }

}
