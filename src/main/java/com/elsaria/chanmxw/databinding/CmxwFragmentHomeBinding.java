/*
 * Gives the home page fragment direct references to the views of its layout, so it needs no
 * repeated lookups. The static inflate builds the view tree and may add it to the parent. It then
 * passes the root to the private constructor, which looks up every field by id once. getRoot
 * returns that tree for the fragment to show.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.elsaria.chanmxw.R;

/**
 * View binding of cmxw_fragment_home.xml.
 */
public final class CmxwFragmentHomeBinding {
    /**
     * Root of the inflated tree; every field below is looked up inside it.
     */
    private final View rootView;
    /**
     * Each field is null if the layout has no view with its id, because findViewById returns null
     * rather than throwing.
     */
    public final RecyclerView rankingRecycler;
    public final RecyclerView mealRecycler;
    public final TextView dateText;
    public final TextView weekdayText;
    public final TextView lunarText;
    public final TextView pictureInputOne;
    public final TextView pictureInputTwo;
    public final TextView pictureInputThree;
    public final View mealEntry;
    public final View mealShortcut;
    public final View placeholderButton;
    public final View searchButton;
    public final View clockInButton;
    public final View videoFoodButton;
    public final View cookbookButton;
    public final View emptyView;
    public final EditText searchInput;

    private CmxwFragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        rankingRecycler = rootView.findViewById(R.id.ranking_recycler);
        mealRecycler = rootView.findViewById(R.id.meal_recycler);
        dateText = rootView.findViewById(R.id.date_text);
        weekdayText = rootView.findViewById(R.id.weekday_text);
        lunarText = rootView.findViewById(R.id.lunar_text);
        pictureInputOne = rootView.findViewById(R.id.picture_input_one);
        pictureInputTwo = rootView.findViewById(R.id.picture_input_two);
        pictureInputThree = rootView.findViewById(R.id.picture_input_three);
        mealEntry = rootView.findViewById(R.id.meal_entry);
        mealShortcut = rootView.findViewById(R.id.meal_shortcut);
        placeholderButton = rootView.findViewById(R.id.placeholder_button);
        searchButton = rootView.findViewById(R.id.search_button);
        clockInButton = rootView.findViewById(R.id.clock_in_button);
        videoFoodButton = rootView.findViewById(R.id.video_food_button);
        cookbookButton = rootView.findViewById(R.id.cookbook_button);
        emptyView = rootView.findViewById(R.id.empty_view);
        searchInput = rootView.findViewById(R.id.search_input);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly.
     */
    public static CmxwFragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params for the
        // root; adding it by hand afterwards attaches it exactly once.
        View root = inflater.inflate(R.layout.cmxw_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CmxwFragmentHomeBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
