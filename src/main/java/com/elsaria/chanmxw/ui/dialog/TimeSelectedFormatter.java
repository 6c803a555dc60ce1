/*
 * A single shared picker formatter that hands each item to CmxwTimeSelectedDialog.formatPickerText
 * and returns the same selectedText it received.
 */
package com.elsaria.chanmxw.ui.dialog;

import org.jaaksi.pickerview.widget.BasePickerView;

public final class TimeSelectedFormatter implements BasePickerView.Formatter {
    public static final TimeSelectedFormatter INSTANCE = new TimeSelectedFormatter();

    private TimeSelectedFormatter() {}

    @Override
    public final CharSequence format(BasePickerView picker, int index, CharSequence selectedText) {
        // Whatever this call does, the value returned is the selectedText reference passed in.
        CmxwTimeSelectedDialog.formatPickerText(picker, index, selectedText);
        return selectedText;
    }
}
