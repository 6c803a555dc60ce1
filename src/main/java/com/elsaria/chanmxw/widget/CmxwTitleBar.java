/*
 * A LinearLayout that inflates its own back and title views and exposes setters for the title text
 * and the back tap.
 */
package com.elsaria.chanmxw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaria.chanmxw.R;

/**
 * Title bar of the ranking, collection and meal pages: a back button and the page title.
 */
public final class CmxwTitleBar extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public CmxwTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this with attach set to true makes the layout's views children of this bar, so
        // the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.cmxw_title_bar, this, true);
        backView = findViewById(R.id.title_bar_back);
        titleView = findViewById(R.id.title_bar_title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
