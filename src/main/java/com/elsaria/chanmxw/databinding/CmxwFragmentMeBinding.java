/*
 * Binds the views of the personal page layout: the static inflate builds the tree and may attach
 * it, then the private constructor looks up each field by id once inside it.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsaria.chanmxw.R;

/**
 * View binding of cmxw_fragment_me.xml.
 */
public final class CmxwFragmentMeBinding {
    private final View rootView;
    public final View collectionLayout;
    public final View emailCopyLayout;
    public final View termsLayout;
    public final View privacyLayout;
    public final View aboutLayout;
    public final TextView emailText;

    private CmxwFragmentMeBinding(View rootView) {
        this.rootView = rootView;
        collectionLayout = rootView.findViewById(R.id.collection_layout);
        emailCopyLayout = rootView.findViewById(R.id.email_copy_layout);
        termsLayout = rootView.findViewById(R.id.terms_layout);
        privacyLayout = rootView.findViewById(R.id.privacy_layout);
        aboutLayout = rootView.findViewById(R.id.about_layout);
        emailText = rootView.findViewById(R.id.email_text);
    }

    /**
     * Passes false to the inflater, so the root gets the parent's layout params without being
     * attached; it is added only when attachToParent is true, which then needs a non-null parent.
     */
    public static CmxwFragmentMeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_fragment_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CmxwFragmentMeBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
