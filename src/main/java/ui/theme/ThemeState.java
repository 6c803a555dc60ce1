/*
 * Holds one process-wide set of view styling values: drawables, pixel sizes, colors, flags, text
 * and transform factors. Callers write them through setters and read them back through getters on
 * the shared instance. Every field is static while every accessor is an instance method, so the
 * object only serves as a handle, and a value set through one reference is what any other
 * reference reads. Nothing is computed or validated: each getter returns the last value its setter
 * stored, or the field's initial value if that setter never ran. No order of calls is required.
 */
package ui.theme;

import android.graphics.drawable.Drawable;

/**
 * Singleton holder of theme values. The fields are static, so all access
 * through {@link #instance} shares one set of values.
 */
public final class ThemeState {
    /**
     * This is the only instance created here, and the private constructor keeps other code from
     * making more. Because all state is static, this handle carries no data of its own.
     */
    public static final ThemeState instance = new ThemeState();

    /**
     * Drawable slots start as null until set, so readers of getPlaceholder, getDivider and the
     * rest get null before any setter call.
     */
    private static Drawable placeholder;
    private static Drawable divider;
    private static Drawable overlay;
    private static Drawable foregroundIcon;
    private static Drawable endIcon;
    private static Drawable startIcon;
    private static Drawable badge;
    private static Drawable background;
    private static Drawable thumb;

    /**
     * Edge sizes hold whatever integer is passed with no clamping, so a negative value set here is
     * returned as is by its getter.
     */
    private static int paddingStart;
    private static int paddingEnd;
    private static int paddingTop;
    private static int insetEnd;
    private static int insetStart;
    private static int radiusTop;
    private static int itemSpacing;
    /**
     * Starts at 0.0f, like every float field here without an initializer.
     */
    private static float blurRadius;

    /**
     * This is the one field with a non-default start: getVisible returns true before any call to
     * setVisible, while every other boolean below starts false.
     */
    private static boolean visible = true;
    private static boolean dimmed;
    private static boolean loading;
    private static boolean expanded;
    private static boolean ripple;
    private static boolean interactive;
    private static boolean pinned;
    private static boolean autoHide;
    private static boolean clipToBounds;
    private static boolean checkable;
    private static boolean tintEnabled;
    private static boolean dividerVisible;

    /**
     * All of these ints share one declaration and start at 0, so getColumnCount and getMaxLines
     * return 0 rather than any minimum until their setters run.
     */
    private static int textSize, padding, sortOrder, durationMillis, cornerRadius, shadowRadius, gravity, columnWidth,
            columnCount, lineCount, maxWidth, maxHeight, minWidth;
    /**
     * Scale, opacity and alpha factors start at 0.0f, not 1.0f, so a caller reading getScaleX or
     * getOpacity before any set gets 0.0f.
     */
    private static float alphaFactor, scaleX, scaleY, dimAmount, elevation, opacity, rotation;
    private static float pivotX, pivotY;
    private static int offsetX, offsetY;
    private static int barColor, outlineColor, strokeColor, strokeWidth;
    private static int maxLines, iconSize, iconTint;
    private static int dividerHeight;
    private static int labelPosition, tapTarget;
    /**
     * The text fields start as null, not as empty strings.
     */
    private static String title, subtitle, caption;
    private static int animationStyle, touchSlop;
    private static int hintColor, textColor;
    /**
     * Colors are kept as plain ints with no format conversion, so getBackgroundColor returns the
     * exact int handed to setBackgroundColor.
     */
    private static int backgroundColor;

    /**
     * The constructor is private so that the only instance is the one in instance. It initializes
     * nothing, because the static fields receive their initial values when the class loads.
     */
    private ThemeState() {
    }

    /**
     * Each setter stores its argument directly into the shared static field, overwriting the
     * previous value with no check, notification or change tracking. A second call with the same
     * value simply rewrites it.
     */
    public final void setAlphaFactor(float v) { alphaFactor = v; }
    /**
     * The Drawable reference itself is stored, not a copy, so later changes made to that Drawable
     * object are seen by every caller of getBackground.
     */
    public final void setBackground(Drawable v) { background = v; }
    public final void setBackgroundColor(int v) { backgroundColor = v; }
    public final void setBadge(Drawable v) { badge = v; }
    public final void setBarColor(int v) { barColor = v; }
    public final void setBlurRadius(float v) { blurRadius = v; }
    public final void setCheckable(boolean v) { checkable = v; }
    public final void setClipToBounds(boolean v) { clipToBounds = v; }
    public final void setCornerRadius(int v) { cornerRadius = v; }
    /**
     * Null is accepted and stored, which returns the caption to its initial state.
     */
    public final void setCaption(String v) { caption = v; }
    public final void setColumnCount(int v) { columnCount = v; }
    public final void setColumnWidth(int v) { columnWidth = v; }
    public final void setDimAmount(float v) { dimAmount = v; }
    public final void setDimmed(boolean v) { dimmed = v; }
    public final void setDividerHeight(int v) { dividerHeight = v; }
    public final void setDividerVisible(boolean v) { dividerVisible = v; }
    public final void setDurationMillis(int v) { durationMillis = v; }
    public final void setElevation(float v) { elevation = v; }
    public final void setEndIcon(Drawable v) { endIcon = v; }
    public final void setExpanded(boolean v) { expanded = v; }
    public final void setForegroundIcon(Drawable v) { foregroundIcon = v; }
    public final void setGravity(int v) { gravity = v; }
    public final void setHintColor(int v) { hintColor = v; }
    public final void setIconSize(int v) { iconSize = v; }
    public final void setIconTint(int v) { iconTint = v; }
    public final void setInteractive(boolean v) { interactive = v; }
    /**
     * The position is stored as a bare int, and this class defines no constants for its allowed
     * values, so any int is kept.
     */
    public final void setLabelPosition(int v) { labelPosition = v; }
    public final void setLineCount(int v) { lineCount = v; }
    public final void setLoading(boolean v) { loading = v; }
    public final void setMaxHeight(int v) { maxHeight = v; }
    public final void setMaxLines(int v) { maxLines = v; }
    public final void setMaxWidth(int v) { maxWidth = v; }
    public final void setMinWidth(int v) { minWidth = v; }
    public final void setOffsetX(int v) { offsetX = v; }
    public final void setOffsetY(int v) { offsetY = v; }
    /**
     * Any float is stored unchanged, including values outside 0 to 1 or NaN.
     */
    public final void setOpacity(float v) { opacity = v; }
    public final void setOutlineColor(int v) { outlineColor = v; }
    public final void setOverlay(Drawable v) { overlay = v; }
    public final void setPadding(int v) { padding = v; }
    public final void setPaddingEnd(int v) { paddingEnd = v; }
    public final void setPaddingStart(int v) { paddingStart = v; }
    public final void setPaddingTop(int v) { paddingTop = v; }
    public final void setPinned(boolean v) { pinned = v; }
    public final void setPivotX(float v) { pivotX = v; }
    public final void setPivotY(float v) { pivotY = v; }
    public final void setPlaceholder(Drawable v) { placeholder = v; }
    public final void setRadiusTop(int v) { radiusTop = v; }
    public final void setRipple(boolean v) { ripple = v; }
    public final void setRotation(float v) { rotation = v; }
    /**
     * setScaleX and setScaleY are independent: setting one leaves the other at its previous value,
     * which is 0.0f if it was never set.
     */
    public final void setScaleX(float v) { scaleX = v; }
    public final void setScaleY(float v) { scaleY = v; }
    public final void setShadowRadius(int v) { shadowRadius = v; }
    public final void setSortOrder(int v) { sortOrder = v; }
    public final void setStartIcon(Drawable v) { startIcon = v; }
    public final void setStrokeColor(int v) { strokeColor = v; }
    public final void setStrokeWidth(int v) { strokeWidth = v; }
    public final void setSubtitle(String v) { subtitle = v; }
    public final void setTapTarget(int v) { tapTarget = v; }
    public final void setTextColor(int v) { textColor = v; }
    public final void setTextSize(int v) { textSize = v; }
    public final void setThumb(Drawable v) { thumb = v; }
    public final void setTintEnabled(boolean v) { tintEnabled = v; }
    public final void setTitle(String v) { title = v; }
    public final void setTouchSlop(int v) { touchSlop = v; }
    /**
     * Passing false replaces the true default. This class has no reset method, so restoring the
     * default needs an explicit setVisible(true).
     */
    public final void setVisible(boolean v) { visible = v; }
    public final void setAnimationStyle(int v) { animationStyle = v; }
    public final void setDivider(Drawable v) { divider = v; }
    public final void setItemSpacing(int v) { itemSpacing = v; }
    public final void setInsetEnd(int v) { insetEnd = v; }
    public final void setInsetStart(int v) { insetStart = v; }
    public final void setAutoHide(boolean v) { autoHide = v; }

    /**
     * Each getter reads its shared static field directly and does nothing else, so repeated calls
     * with no setter in between return the same value.
     */
    public final float getAlphaFactor() { return alphaFactor; }
    /**
     * Returns the stored reference, or null if setBackground was never called or was given null.
     */
    public final Drawable getBackground() { return background; }
    public final int getBackgroundColor() { return backgroundColor; }
    public final int getBarColor() { return barColor; }
    public final float getBlurRadius() { return blurRadius; }
    public final boolean getCheckable() { return checkable; }
    public final boolean getClipToBounds() { return clipToBounds; }
    public final int getCornerRadius() { return cornerRadius; }
    /**
     * Returns null until setCaption runs with a non-null string.
     */
    public final String getCaption() { return caption; }
    public final int getColumnCount() { return columnCount; }
    public final int getColumnWidth() { return columnWidth; }
    public final float getDimAmount() { return dimAmount; }
    public final boolean getDimmed() { return dimmed; }
    public final int getDividerHeight() { return dividerHeight; }
    public final boolean getDividerVisible() { return dividerVisible; }
    public final int getDurationMillis() { return durationMillis; }
    public final float getElevation() { return elevation; }
    public final Drawable getEndIcon() { return endIcon; }
    public final boolean getExpanded() { return expanded; }
    public final Drawable getForegroundIcon() { return foregroundIcon; }
    public final int getGravity() { return gravity; }
    public final int getHintColor() { return hintColor; }
    public final int getIconSize() { return iconSize; }
    public final int getIconTint() { return iconTint; }
    public final boolean getInteractive() { return interactive; }
    public final int getLabelPosition() { return labelPosition; }
    public final int getLineCount() { return lineCount; }
    public final boolean getLoading() { return loading; }
    public final int getMaxHeight() { return maxHeight; }
    public final int getMaxLines() { return maxLines; }
    public final int getMaxWidth() { return maxWidth; }
    public final int getMinWidth() { return minWidth; }
    public final int getOffsetX() { return offsetX; }
    public final int getOffsetY() { return offsetY; }
    public final float getOpacity() { return opacity; }
    public final int getOutlineColor() { return outlineColor; }
    public final Drawable getOverlay() { return overlay; }
    public final int getPadding() { return padding; }
    public final int getPaddingEnd() { return paddingEnd; }
    public final int getPaddingStart() { return paddingStart; }
    public final int getPaddingTop() { return paddingTop; }
    public final boolean getPinned() { return pinned; }
    public final float getPivotX() { return pivotX; }
    public final float getPivotY() { return pivotY; }
    public final Drawable getPlaceholder() { return placeholder; }
    public final int getRadiusTop() { return radiusTop; }
    public final boolean getRipple() { return ripple; }
    public final float getRotation() { return rotation; }
    public final float getScaleX() { return scaleX; }
    public final float getScaleY() { return scaleY; }
    public final int getShadowRadius() { return shadowRadius; }
    public final int getSortOrder() { return sortOrder; }
    public final Drawable getStartIcon() { return startIcon; }
    public final int getStrokeColor() { return strokeColor; }
    public final int getStrokeWidth() { return strokeWidth; }
    public final String getSubtitle() { return subtitle; }
    public final int getTapTarget() { return tapTarget; }
    public final int getTextColor() { return textColor; }
    public final int getTextSize() { return textSize; }
    public final Drawable getThumb() { return thumb; }
    public final boolean getTintEnabled() { return tintEnabled; }
    public final String getTitle() { return title; }
    public final int getTouchSlop() { return touchSlop; }
    /**
     * Returns true until setVisible(false) is called, unlike the other boolean getters, which
     * start false.
     */
    public final boolean getVisible() { return visible; }
    public final int getAnimationStyle() { return animationStyle; }
    public final Drawable getDivider() { return divider; }
    public final int getItemSpacing() { return itemSpacing; }
    public final int getInsetEnd() { return insetEnd; }
    public final int getInsetStart() { return insetStart; }
    public final boolean getAutoHide() { return autoHide; }
    /**
     * Follows the same null rule as the other Drawable getters: it returns null unless setBadge
     * stored a non-null Drawable.
     */
    public final Drawable getBadge() { return badge; }
}
