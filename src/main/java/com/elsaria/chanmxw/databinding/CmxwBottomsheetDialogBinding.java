/*
 * Binding for a bottom sheet that holds a list and a close text. inflate creates the layout and
 * attaches it if asked, and the constructor looks up both views once.
 */
package com.elsaria.chanmxw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.R;

/** View binding of R.layout.cmxw_bottomsheet_dialog. */
public final class CmxwBottomsheetDialogBinding {
    private final LinearLayout rootView;
    /**
     * The sheet's list. Its adapter and layout manager are set by the caller.
     */
    public final RecyclerView rvList;
    public final TextView tvClose;

    private CmxwBottomsheetDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.rvList = rootView.findViewById(R.id.rv_list);
        this.tvClose = rootView.findViewById(R.id.tv_close);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CmxwBottomsheetDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent may be null when attachToParent is false; the root then gets no layout params
        // from a parent.
        View root = inflater.inflate(R.layout.cmxw_bottomsheet_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return new CmxwBottomsheetDialogBinding((LinearLayout) root);
    }
}
