/*
 * Shows the locally stored collected foods in a three-column grid, or an empty view when none are
 * stored. setupViews relies on the binding that onCreateView inflates. The list is reloaded from
 * MealStorage on lazy init, on each resume and whenever an add-data event fires. A tapped cell is
 * stored in CmxwFoodConstans.mPicInfo before navigating to the detail route.
 */
package com.elsaria.chanmxw.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.RouteNavigator
import com.elsaria.chanmxw.R
import com.elsaria.chanmxw.data.CmxwFoodConstans
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo
import com.elsaria.chanmxw.databinding.CmxwFragmentCollectionBinding
import com.elsaria.chanmxw.datetime.AddDataEventBus
import com.elsaria.chanmxw.datetime.MealStorage
import com.elsaria.chanmxw.datetime.loadImage

/**
 * 独家收藏
 */
@Route(path = "/module_flavors/collection")
class CmxwCollectionFragment : CMBaseFragment() {

    private lateinit var binding: CmxwFragmentCollectionBinding
    private val adapter by lazy { CollectionAdapter() }

    override fun onLazyInit() {
        super.onLazyInit()
        setupViews()
        loadCollection()
    }

    private fun setupViews() {
        binding.toolbar.setTitle("独家收藏食谱")
        binding.toolbar.setBackListener {
            router.goBack()
        }

        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Must be set before navigate, since the item is passed through this static field
            // rather than as a route parameter.
            CmxwFoodConstans.mPicInfo = item
            RouteNavigator.navigate(router, "/module_flavors/pic_detail")
        }

        // Registered with this fragment; each add-data success reloads the full list from storage.
        AddDataEventBus.observeAddDataSuccess(this) {
            loadCollection()
        }
    }

    private fun loadCollection() {
        // Returns silently when the fragment has no context, leaving the current views unchanged.
        val context = context ?: return
        val localCollection = MealStorage.getCollectedFoods(context)
        // Both visibilities are set on every call, so switching between the empty and filled
        // states never leaves both shown.
        if (localCollection.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            // Copies into a mutable list and replaces the adapter data wholesale.
            adapter.setNewInstance(localCollection.toMutableList())
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = CmxwFragmentCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }



    /**
     * Reloads on every resume as well, so changes made on other screens show up on return.
     */
    override fun onResume() {
        super.onResume()
        loadCollection()
    }

    inner class CollectionAdapter :
            BaseQuickAdapter<CmxwFoodPictureInfo, BaseViewHolder>(R.layout.cmxw_item_collection) {

        override fun convert(holder: BaseViewHolder, item: CmxwFoodPictureInfo) {
            holder.setText(R.id.tv_name, item.name)
            // The image address is a fixed CDN prefix followed by the item's img_name.
            holder.getView<ImageView>(R.id.iv_dish).loadImage("https://cdn.example/1124/imgs/" + item.img_name)
        }
    }
}
