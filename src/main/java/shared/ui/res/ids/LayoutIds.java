package shared.ui.res.ids;

import com.elsaria.chanmxw.R;

/**
 * Layout of the feedback screen, under the name the fragment uses.
 */
public final class LayoutIds {
    /**
     * Callers use only this name, so a renamed layout resource must be mirrored here.
     */
    public static final int feedbackLayout = R.layout.cm_feedback_layout;
}
