package shared.ui.res.ids;

import com.elsaria.chanmxw.R;

/**
 * View ids of the feedback screen, under the names the fragment uses.
 */
public final class ViewIds {
    /**
     * Each name mirrors an R.id entry, so an id renamed in the layout needs the matching change
     * here.
     */
    public static final int closeIcon = R.id.closeIcon;
    public static final int submitButton = R.id.submitButton;
    public static final int edit_suggest = R.id.edit_suggest;
    public static final int counterText = R.id.counterText;
    public static final int mobileInput = R.id.mobileInput;
}
