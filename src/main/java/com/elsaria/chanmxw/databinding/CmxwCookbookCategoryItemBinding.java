/*
 * Binding for one category cell of the cookbook: a FrameLayout root holding one image, found once
 * when the binding is created.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;


import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_cookbook_category_item. */
public final class CmxwCookbookCategoryItemBinding {
    private final FrameLayout rootView;
    public final ImageView ivCategory;

    private CmxwCookbookCategoryItemBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.ivCategory = rootView.findViewById(R.id.iv_category);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passing the parent with attachToParent false sizes the cell from the parent's layout params
     * and leaves the attaching to the caller.
     */
    public static CmxwCookbookCategoryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_cookbook_category_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new CmxwCookbookCategoryItemBinding((FrameLayout) root);
    }
}
