/*
 * Binding for the cookbook's top item, whose layout root is itself the RecyclerView of recommended
 * entries.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_cookbook_top_item: the recommended row is the whole item. */
public final class CmxwCookbookTopItemBinding {
    private final RecyclerView rootView;
    public final RecyclerView rvRecommend;

    private CmxwCookbookTopItemBinding(RecyclerView rootView) {
        this.rootView = rootView;
        // findViewById checks the view itself before its children, so when the root carries
        // rv_recommend this field is the same object as rootView.
        this.rvRecommend = rootView.findViewById(R.id.rv_recommend);
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static CmxwCookbookTopItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_cookbook_top_item, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast requires the layout's top element to be a RecyclerView.
        return new CmxwCookbookTopItemBinding((RecyclerView) root);
    }
}
