/*
 * Binding for the cookbook screen. The constructor finds the included header by its id and wraps
 * it with CmxwCookbookHeaderBinding.bind, and it also looks up the category list and the picture
 * list.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_fragment_cookbook. */
public final class CmxwFragmentCookbookBinding {
    private final LinearLayout rootView;
    public final CmxwCookbookHeaderBinding header;
    /**
     * The list of categories.
     */
    public final RecyclerView categoryRecycler;
    /**
     * The list of recipe pictures.
     */
    public final RecyclerView picRecycler;

    private CmxwFragmentCookbookBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The include tag must carry the id "header". If no view has it, bind receives null and
        // its own lookup throws NullPointerException.
        this.header = CmxwCookbookHeaderBinding.bind(rootView.findViewById(R.id.header));
        this.categoryRecycler = rootView.findViewById(R.id.category_recycler);
        this.picRecycler = rootView.findViewById(R.id.pic_recycler);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CmxwFragmentCookbookBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_fragment_cookbook, parent, false);
        if (attachToParent) parent.addView(root);
        // The root must be a LinearLayout for the cast, and parent must not be null when
        // attachToParent is true.
        return new CmxwFragmentCookbookBinding((LinearLayout) root);
    }
}
