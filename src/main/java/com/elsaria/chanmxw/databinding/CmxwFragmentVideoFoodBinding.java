/*
 * Binds the video food layout, whose root must be a LinearLayout: inflate casts the inflated root
 * to it and fails with ClassCastException otherwise.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_fragment_video_food. */
public final class CmxwFragmentVideoFoodBinding {
    private final LinearLayout rootView;
    public final View backButton;
    public final RecyclerView recyclerView;

    private CmxwFragmentVideoFoodBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CmxwFragmentVideoFoodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_fragment_video_food, parent, false);
        // The root is inflated unattached so it takes the parent's layout params, and is added
        // here only on request; a null parent then fails.
        if (attachToParent) parent.addView(root);
        return new CmxwFragmentVideoFoodBinding((LinearLayout) root);
    }
}
