/*
 * Stand-in for org.jaaksi.pickerview.widget.BasePickerView (pickerview is not served here): a wheel
 * of the adapter's items, the selected one in the centre. A drag scrolls it (vertically, or
 * horizontally when set so), a fling keeps it turning, and it then settles on the nearest item and
 * reports that position to the OnSelectedListener. With circulation the first item follows the
 * last; with tapping an item that is tapped scrolls to the centre. Subclasses draw the items.
 */
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import org.jaaksi.pickerview.adapter.WheelAdapter;

public abstract class BasePickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(BasePickerView pickerView, int position);
    }

    public interface Formatter {
        CharSequence format(BasePickerView pickerView, int position, CharSequence charSequence);
    }

    public interface CenterDecoration {
        void drawIndicator(BasePickerView pickerView, Canvas canvas, int left, int top, int right, int bottom);
    }

    private WheelAdapter<? extends T> adapter;
    private boolean horizontal;
    private boolean circulation;
    private boolean canTap = true;
    private boolean disallowInterceptTouch;
    private int visibleItemCount = 5;
    private int selectedPosition;
    private int notifiedPosition;
    /** How far the items are moved from their resting place along the wheel, in px. */
    private float offset;
    private CenterDecoration centerDecoration;
    private Formatter formatter;
    private OnSelectedListener onSelectedListener;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downPos;
    private float lastPos;
    private boolean dragging;
    private boolean scrolling;
    private int lastScrollerPos;

    public BasePickerView(Context context, AttributeSet attrs) {
        // Only View sees the attributes here, and no picker settings are read from the layout, so
        // item count, circulation, orientation and the rest come only from the setters; the
        // pickerview library reads its own layout attributes for these.
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** Draws the item at position, its centre at center along the wheel; fraction is 0 in the middle, 1 a whole item away or more. */
    protected abstract void drawItem(Canvas canvas, int position, float center, float fraction);

    public void setAdapter(WheelAdapter<? extends T> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        scrolling = false;
        offset = 0;
        selectedPosition = 0;
        notifiedPosition = 0;
        invalidate();
    }

    public WheelAdapter<? extends T> getAdapter() {
        return adapter;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
        requestLayout();
        invalidate();
    }

    protected boolean isHorizontal() {
        return horizontal;
    }

    public void setIsCirculation(boolean circulation) {
        this.circulation = circulation;
        invalidate();
    }

    public void setCanTap(boolean canTap) {
        this.canTap = canTap;
    }

    public void setDisallowInterceptTouch(boolean disallowInterceptTouch) {
        this.disallowInterceptTouch = disallowInterceptTouch;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        requestLayout();
        invalidate();
    }

    /** Out-of-range positions (-1 included) are ignored. */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= getItemCount()) return;
        scroller.forceFinished(true);
        scrolling = false;
        offset = 0;
        selectedPosition = position;
        invalidate();
        notifySelected();
    }

    public void setCenterDecoration(CenterDecoration centerDecoration) {
        this.centerDecoration = centerDecoration;
        invalidate();
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    protected int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The item's text as shown: the formatter's result when one is set. */
    protected CharSequence getItemText(int position) {
        CharSequence text = String.valueOf(adapter.getItem(position));
        return formatter == null ? text : formatter.format(this, position, text);
    }

    protected float getItemSize() {
        int length = horizontal ? getWidth() : getHeight();
        return length <= 0 ? dp(40) : (float) length / visibleItemCount;
    }

    protected float getWheelCenter() {
        return (horizontal ? getWidth() : getHeight()) / 2f;
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int item = (int) dp(40);
        int wheel = item * visibleItemCount;
        int width = resolveSize(horizontal ? wheel : item * 2, widthMeasureSpec);
        int height = resolveSize(horizontal ? item : wheel, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemCount();
        if (count == 0) return;
        float itemSize = getItemSize();
        float center = getWheelCenter();
        int reach = visibleItemCount / 2 + 1;
        for (int relative = -reach; relative <= reach; relative++) {
            int position = selectedPosition + relative;
            if (circulation) position = Math.floorMod(position, count);
            else if (position < 0 || position >= count) continue;
            float itemCenter = center + relative * itemSize + offset;
            drawItem(canvas, position, itemCenter, Math.min(1f, Math.abs(itemCenter - center) / itemSize));
        }
        if (centerDecoration != null) {
            int start = (int) (center - itemSize / 2);
            int end = (int) (center + itemSize / 2);
            if (horizontal) centerDecoration.drawIndicator(this, canvas, start, 0, end, getHeight());
            else centerDecoration.drawIndicator(this, canvas, 0, start, getWidth(), end);
        }
    }

    /** Moves the items by delta px; returns true when an end of a non-circular wheel stopped it. */
    private boolean moveBy(float delta) {
        int count = getItemCount();
        if (count == 0) return true;
        float itemSize = getItemSize();
        offset += delta;
        // items moved forward bring the previous item to the centre, and back the next one
        while (offset > itemSize / 2 && (circulation || selectedPosition > 0)) {
            selectedPosition = Math.floorMod(selectedPosition - 1, count);
            offset -= itemSize;
        }
        while (offset < -itemSize / 2 && (circulation || selectedPosition < count - 1)) {
            selectedPosition = Math.floorMod(selectedPosition + 1, count);
            offset += itemSize;
        }
        if (!circulation && ((selectedPosition == 0 && offset > 0) || (selectedPosition == count - 1 && offset < 0))) {
            offset = 0;
            return true;
        }
        return false;
    }

    /** Scrolls the nearest item into the centre, then reports it. */
    private void settle() {
        if (Math.abs(offset) < 0.5f) {
            offset = 0;
            scrolling = false;
            invalidate();
            notifySelected();
            return;
        }
        startScroll(Math.round(-offset));
    }

    private void startScroll(int distance) {
        scroller.startScroll(0, 0, 0, distance, 200);
        lastScrollerPos = 0;
        scrolling = true;
        postInvalidateOnAnimation();
    }

    private void notifySelected() {
        if (notifiedPosition == selectedPosition) return;
        notifiedPosition = selectedPosition;
        if (onSelectedListener != null) onSelectedListener.onSelected(this, selectedPosition);
    }

    @Override
    public void computeScroll() {
        if (!scrolling) return;
        if (scroller.computeScrollOffset()) {
            int current = scroller.getCurrY();
            if (moveBy(current - lastScrollerPos)) scroller.forceFinished(true);
            lastScrollerPos = current;
            postInvalidateOnAnimation();
        } else {
            scrolling = false;
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemCount() == 0) return super.onTouchEvent(event);
        float pos = horizontal ? event.getX() : event.getY();
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (disallowInterceptTouch && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                scroller.forceFinished(true);
                scrolling = false;
                downPos = pos;
                lastPos = pos;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(pos - downPos) > touchSlop) dragging = true;
                if (dragging) {
                    moveBy(pos - lastPos);
                    invalidate();
                }
                lastPos = pos;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = horizontal ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, 0, 0, (int) velocity, 0, 0, -1_000_000, 1_000_000);
                        lastScrollerPos = 0;
                        scrolling = true;
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else if (canTap) {
                    int relative = Math.round((pos - getWheelCenter() - offset) / getItemSize());
                    if (!circulation) {
                        relative = Math.max(-selectedPosition, Math.min(getItemCount() - 1 - selectedPosition, relative));
                    }
                    startScroll(Math.round(-relative * getItemSize() - offset));
                } else {
                    settle();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }
}
