/*
 * Draws a filled bar from the left edge whose width follows a progress value; setProgress stores
 * the value and calls invalidate so onDraw repaints with it.
 */
package com.mm.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal bar showing how far a page has loaded, from 0 to 100.
 */
public class CMProgressView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public CMProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF8A3D"));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width scales by progress over 100, so a 300-pixel-wide view at progress 50 fills 0
        // to 150, and at 0 it fills nothing.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
