/*
 * Binds the time picker dialog layout: close, cancel and confirm texts plus three PickerView
 * wheels for date, hour and minute. inflate casts the root to LinearLayout, so the layout's root
 * must be one, and the private constructor looks up each child by id once.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.widget.PickerView;

import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_time_selected_dialog. */
public final class CmxwTimeSelectedDialogBinding {
    private final LinearLayout rootView;
    public final TextView closeButton;
    public final TextView cancelButton;
    public final TextView confirmButton;
    /**
     * The three pickers are separate views; this binding only hands them out and sets no ranges or
     * links between them.
     */
    public final PickerView datePicker;
    public final PickerView pvHour;
    public final PickerView pvMin;

    private CmxwTimeSelectedDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.closeButton = rootView.findViewById(R.id.close_button);
        this.cancelButton = rootView.findViewById(R.id.cancel_button);
        this.confirmButton = rootView.findViewById(R.id.confirm_button);
        this.datePicker = rootView.findViewById(R.id.date_picker);
        this.pvHour = rootView.findViewById(R.id.pv_hour);
        this.pvMin = rootView.findViewById(R.id.pv_min);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CmxwTimeSelectedDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cmxw_time_selected_dialog, parent, false);
        // A null parent fails here only when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return new CmxwTimeSelectedDialogBinding((LinearLayout) root);
    }
}
