/*
 * Binding for the contact dialog, with an email text and a close button, both looked up by id when
 * inflate wraps the new root.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_contact_dialog. */
public final class CmxwContactDialogBinding {
    private final LinearLayout rootView;
    public final TextView emailText;
    public final TextView closeButton;

    /**
     * An id missing from the layout leaves its field null.
     */
    private CmxwContactDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.emailText = rootView.findViewById(R.id.email_text);
        this.closeButton = rootView.findViewById(R.id.close_button);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout's root must be a LinearLayout for the cast below. A parent passed with
     * attachToParent false only supplies layout params.
     */
    public static CmxwContactDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_contact_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new CmxwContactDialogBinding((LinearLayout) root);
    }
}
