/*
 * Stand-in for org.jaaksi.pickerview.widget.DefaultCenterDecoration (pickerview is not served
 * here): draws a line on each side of the centre item of a picker wheel, in the line colour
 * (Color.TRANSPARENT shows none).
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

public class DefaultCenterDecoration implements BasePickerView.CenterDecoration {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultCenterDecoration(Context context) {
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
    }

    public DefaultCenterDecoration setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
        return this;
    }

    @Override
    public void drawIndicator(BasePickerView pickerView, Canvas canvas, int left, int top, int right, int bottom) {
        if (pickerView.isHorizontal()) {
            canvas.drawLine(left, top, left, bottom, linePaint);
            canvas.drawLine(right, top, right, bottom, linePaint);
        } else {
            canvas.drawLine(left, top, right, top, linePaint);
            canvas.drawLine(left, bottom, right, bottom, linePaint);
        }
    }
}
