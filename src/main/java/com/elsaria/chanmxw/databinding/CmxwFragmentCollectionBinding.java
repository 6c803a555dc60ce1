/*
 * Binding for a collection screen: a title bar, a list and an empty view. It keeps the root as a
 * plain View, so inflate needs no cast.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.widget.CmxwTitleBar;

/**
 * View binding of cmxw_fragment_collection.xml.
 */
public final class CmxwFragmentCollectionBinding {
    /**
     * Typed as View, so any top element of the layout works here.
     */
    private final View rootView;
    public final CmxwTitleBar toolbar;
    public final RecyclerView recyclerView;
    public final View emptyView;

    /**
     * Each view is looked up once. A missing id leaves its field null.
     */
    private CmxwFragmentCollectionBinding(View rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    public static CmxwFragmentCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, so the root can be attached separately below.
        View root = inflater.inflate(R.layout.cmxw_fragment_collection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CmxwFragmentCollectionBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
