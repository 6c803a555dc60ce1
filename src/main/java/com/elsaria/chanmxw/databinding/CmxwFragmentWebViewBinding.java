/*
 * Wraps the inflated web view page layout; unlike the other bindings it looks up no child views,
 * so callers get only the root from getRoot.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsaria.chanmxw.R;

/**
 * View binding of cmxw_fragment_web_view.xml.
 */
public final class CmxwFragmentWebViewBinding {
    private final View rootView;

    private CmxwFragmentWebViewBinding(View rootView) {
        this.rootView = rootView;
    }

    public static CmxwFragmentWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to a non-null parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.cmxw_fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CmxwFragmentWebViewBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
