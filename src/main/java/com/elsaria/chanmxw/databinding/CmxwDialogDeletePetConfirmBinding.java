/*
 * Binding for the confirm-delete dialog: a name text plus cancel and confirm buttons under a
 * LinearLayout root, each looked up once when the binding is created.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_dialog_delete_pet_confirm. */
public final class CmxwDialogDeletePetConfirmBinding {
    private final LinearLayout rootView;
    /**
     * Shows the name of the entry being deleted. The caller sets its text.
     */
    public final TextView tvPetName;
    public final TextView tvCancel;
    public final TextView tvConfirm;

    /**
     * An id missing from the layout leaves its field null, and the failure only shows up when that
     * field is used.
     */
    private CmxwDialogDeletePetConfirmBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvPetName = rootView.findViewById(R.id.tv_pet_name);
        this.tvCancel = rootView.findViewById(R.id.tv_cancel);
        this.tvConfirm = rootView.findViewById(R.id.tv_confirm);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must not be null. With false, the caller adds the root, for
     * example to a dialog.
     */
    public static CmxwDialogDeletePetConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_dialog_delete_pet_confirm, parent, false);
        if (attachToParent) parent.addView(root);
        return new CmxwDialogDeletePetConfirmBinding((LinearLayout) root);
    }
}
