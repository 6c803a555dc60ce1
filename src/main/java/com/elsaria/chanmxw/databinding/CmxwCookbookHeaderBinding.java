/*
 * Binding for the cookbook screen's included header. Unlike the other bindings it does not inflate
 * anything; bind wraps a view that already exists.
 */
package com.elsaria.chanmxw.databinding;

import android.view.View;

import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_cookbook_header, included as the cookbook screen's header. */
public final class CmxwCookbookHeaderBinding {
    private final View rootView;
    public final View backButton;

    private CmxwCookbookHeaderBinding(View rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * rootView is the included header view, and back_button is searched for inside it.
     */
    public static CmxwCookbookHeaderBinding bind(View rootView) {
        return new CmxwCookbookHeaderBinding(rootView);
    }
}
