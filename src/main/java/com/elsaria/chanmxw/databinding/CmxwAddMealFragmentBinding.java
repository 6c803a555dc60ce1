/*
 * Holds the views of the add / edit meal form, each looked up once by id when the binding is
 * created. inflate builds the layout, attaches it to the parent if asked, and wraps the root.
 * Callers then use the public fields and put getRoot() on screen.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.R;

/**
 * View binding for cmxw_add_meal_fragment.xml: the add / edit meal form.
 */
public final class CmxwAddMealFragmentBinding {
  /**
   * The inflated root. The cast in inflate requires the layout's top element to be a LinearLayout,
   * otherwise it throws ClassCastException.
   */
  private final LinearLayout rootView;
  public final TextView btnBack;
  public final TextView btnSave;
  public final EditText editName;
  public final EditText editPrice;
  public final EditText editPosition;
  public final EditText editRemarks;
  public final TextView btnSelectTime;
  public final TextView tvTime;
  /**
   * Four meal choices, each its own TextView.
   */
  public final TextView tvMeal1;
  public final TextView tvMeal2;
  public final TextView tvMeal3;
  public final TextView tvMeal4;
  /**
   * Five separate star images, numbered 1 to 5.
   */
  public final ImageView ivStart1;
  public final ImageView ivStart2;
  public final ImageView ivStart3;
  public final ImageView ivStart4;
  public final ImageView ivStart5;
  /**
   * The list of the meal's images.
   */
  public final RecyclerView rvImages;
  public final TextView btnDelete;

  /**
   * Each findViewById searches the root's subtree. An id missing from the layout leaves its field
   * null and does not fail here.
   */
  private CmxwAddMealFragmentBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.btnBack = rootView.findViewById(R.id.btn_back);
    this.btnSave = rootView.findViewById(R.id.btn_save);
    this.editName = rootView.findViewById(R.id.edit_name);
    this.editPrice = rootView.findViewById(R.id.edit_price);
    this.editPosition = rootView.findViewById(R.id.edit_position);
    this.editRemarks = rootView.findViewById(R.id.edit_remarks);
    this.btnSelectTime = rootView.findViewById(R.id.btn_select_time);
    this.tvTime = rootView.findViewById(R.id.tv_time);
    this.tvMeal1 = rootView.findViewById(R.id.tv_meal1);
    this.tvMeal2 = rootView.findViewById(R.id.tv_meal2);
    this.tvMeal3 = rootView.findViewById(R.id.tv_meal3);
    this.tvMeal4 = rootView.findViewById(R.id.tv_meal4);
    this.ivStart1 = rootView.findViewById(R.id.iv_start1);
    this.ivStart2 = rootView.findViewById(R.id.iv_start2);
    this.ivStart3 = rootView.findViewById(R.id.iv_start3);
    this.ivStart4 = rootView.findViewById(R.id.iv_start4);
    this.ivStart5 = rootView.findViewById(R.id.iv_start5);
    this.rvImages = rootView.findViewById(R.id.rv_images);
    this.btnDelete = rootView.findViewById(R.id.btn_delete);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CmxwAddMealFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses the parent's layout params but returns the
    // layout's own root. With true, inflate would return the parent, and the cast below would
    // fail.
    View root = inflater.inflate(R.layout.cmxw_add_meal_fragment, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return new CmxwAddMealFragmentBinding((LinearLayout) root);
  }
}
