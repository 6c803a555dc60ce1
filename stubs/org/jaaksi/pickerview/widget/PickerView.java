/*
 * Stand-in for org.jaaksi.pickerview.widget.PickerView (pickerview is not served here): the wheel
 * of BasePickerView drawing each item as text. The centre item has the largest size and the centre
 * colour; size and colour pass to the smaller size and the outer colour one item away. The shadow
 * colours fade over the items above and below the centre.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class PickerView<T> extends BasePickerView<T> {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private float minTextSize;
    private float maxTextSize;
    private int centerColor = Color.BLACK;
    private int outColor = Color.GRAY;
    private int[] shadowColors;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        minTextSize = dp(14);
        maxTextSize = dp(18);
    }

    /** Sizes in dp: minText for the outer items, maxText for the centre one. */
    public void setTextSize(int minText, int maxText) {
        minTextSize = dp(minText);
        maxTextSize = dp(maxText);
        invalidate();
    }

    public void setColor(int centerColor, int outColor) {
        this.centerColor = centerColor;
        this.outColor = outColor;
        invalidate();
    }

    /** Colours from the edge towards the centre; null draws no shadow. */
    public void setShadowsColors(int[] colors) {
        shadowColors = colors;
        invalidate();
    }

    @Override
    protected void drawItem(Canvas canvas, int position, float center, float fraction) {
        textPaint.setTextSize(maxTextSize + (minTextSize - maxTextSize) * fraction);
        textPaint.setColor(blend(centerColor, outColor, fraction));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        CharSequence text = getItemText(position);
        String shown = text == null ? "" : text.toString();
        if (isHorizontal()) canvas.drawText(shown, center, getHeight() / 2f + baselineShift, textPaint);
        else canvas.drawText(shown, getWidth() / 2f, center + baselineShift, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowColors == null || shadowColors.length < 2 || getItemCount() == 0) return;
        float start = getWheelCenter() - getItemSize() / 2;
        float end = getWheelCenter() + getItemSize() / 2;
        int[] reversed = new int[shadowColors.length];
        for (int i = 0; i < shadowColors.length; i++) reversed[i] = shadowColors[shadowColors.length - 1 - i];
        boolean horizontal = isHorizontal();
        float length = horizontal ? getWidth() : getHeight();
        float cross = horizontal ? getHeight() : getWidth();
        shadowPaint.setShader(horizontal
                ? new LinearGradient(0, 0, start, 0, shadowColors, null, Shader.TileMode.CLAMP)
                : new LinearGradient(0, 0, 0, start, shadowColors, null, Shader.TileMode.CLAMP));
        if (horizontal) canvas.drawRect(0, 0, start, cross, shadowPaint);
        else canvas.drawRect(0, 0, cross, start, shadowPaint);
        shadowPaint.setShader(horizontal
                ? new LinearGradient(end, 0, length, 0, reversed, null, Shader.TileMode.CLAMP)
                : new LinearGradient(0, end, 0, length, reversed, null, Shader.TileMode.CLAMP));
        if (horizontal) canvas.drawRect(end, 0, length, cross, shadowPaint);
        else canvas.drawRect(0, end, cross, length, shadowPaint);
    }

    private static int blend(int from, int to, float fraction) {
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }
}
