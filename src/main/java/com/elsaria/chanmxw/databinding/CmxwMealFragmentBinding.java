/*
 * Binds the meal diary layout: a title bar, previous and next buttons around a date text, a list
 * with an empty view, and an add button. The static inflate casts the root to LinearLayout, so the
 * layout's root must be one. The private constructor then looks up each child once by id.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.widget.CmxwTitleBar;

/**
 * View binding for cmxw_meal_fragment.xml: the meal diary week.
 */
public final class CmxwMealFragmentBinding {
  private final LinearLayout rootView;
  public final CmxwTitleBar toolbar;
  public final TextView previousButton;
  public final TextView dateText;
  public final TextView nextButton;
  public final TextView emptyView;
  public final RecyclerView recyclerView;
  public final TextView addButton;

  private CmxwMealFragmentBinding(LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById infers the field type here, so a view of another class under this id fails with
    // ClassCastException at construction.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.previousButton = rootView.findViewById(R.id.previous_button);
    this.dateText = rootView.findViewById(R.id.date_text);
    this.nextButton = rootView.findViewById(R.id.next_button);
    this.emptyView = rootView.findViewById(R.id.empty_view);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.addButton = rootView.findViewById(R.id.add_button);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CmxwMealFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cmxw_meal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CmxwMealFragmentBinding((LinearLayout) root);
  }
}
