/*
 * Binding for one item of the cookbook's "more" list: an image, a name, a star and an action
 * button under a LinearLayout root. It has the same view ids as the recommend item but uses its
 * own layout.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_cookbook_more_item. */
public final class CmxwCookbookMoreItemBinding {
    private final LinearLayout rootView;
    /**
     * A Material Components image view, so its corner shape is set by the layout or in code.
     */
    public final ShapeableImageView ivImage;
    public final TextView tvName;
    public final ImageView ivStar;
    public final TextView btnAction;

    /**
     * Each lookup searches the root's subtree. A missing id leaves its field null.
     */
    private CmxwCookbookMoreItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivImage = rootView.findViewById(R.id.iv_image);
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.ivStar = rootView.findViewById(R.id.iv_star);
        this.btnAction = rootView.findViewById(R.id.btn_action);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CmxwCookbookMoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the item is returned unattached, sized by the parent's layout
        // params. The root must be a LinearLayout for the cast.
        View root = inflater.inflate(R.layout.cmxw_cookbook_more_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new CmxwCookbookMoreItemBinding((LinearLayout) root);
    }
}
