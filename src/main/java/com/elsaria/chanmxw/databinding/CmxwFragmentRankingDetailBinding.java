/*
 * Binds the views of the ranking detail layout: a list under a header that shows the first three
 * places. The static inflate builds the tree and may add it to the parent. The private constructor
 * then looks up every field by id once, so callers reach views through fields.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.elsaria.chanmxw.R;
import com.elsaria.chanmxw.widget.CmxwTitleBar;

/**
 * View binding of cmxw_fragment_ranking_detail.xml.
 */
public final class CmxwFragmentRankingDetailBinding {
    private final View rootView;
    public final RecyclerView recyclerView;
    public final CmxwTitleBar titleBar;
    public final View headerLayout;
    public final TextView tvTop1Name;
    public final ImageView ivTop1Img;
    public final View layoutTop1;
    public final TextView tvTop2Name;
    public final ImageView ivTop2Img;
    public final View layoutTop2;
    public final TextView tvTop3Name;
    public final ImageView ivTop3Img;
    public final View layoutTop3;

    private CmxwFragmentRankingDetailBinding(View rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // findViewById is generic, so this assignment casts to CmxwTitleBar and fails with
        // ClassCastException if the view with that id is of another type.
        titleBar = rootView.findViewById(R.id.title_bar);
        headerLayout = rootView.findViewById(R.id.header_layout);
        // Each place from 1 to 3 has its own name text, image and enclosing layout, each looked up
        // separately by id.
        tvTop1Name = rootView.findViewById(R.id.tv_top1_name);
        ivTop1Img = rootView.findViewById(R.id.iv_top1_img);
        layoutTop1 = rootView.findViewById(R.id.layout_top1);
        tvTop2Name = rootView.findViewById(R.id.tv_top2_name);
        ivTop2Img = rootView.findViewById(R.id.iv_top2_img);
        layoutTop2 = rootView.findViewById(R.id.layout_top2);
        tvTop3Name = rootView.findViewById(R.id.tv_top3_name);
        ivTop3Img = rootView.findViewById(R.id.iv_top3_img);
        layoutTop3 = rootView.findViewById(R.id.layout_top3);
    }

    public static CmxwFragmentRankingDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_fragment_ranking_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CmxwFragmentRankingDetailBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
