package app.module.king.res;

import com.elsaria.chanmxw.R;

/**
 * View ids of the shell's H5 and user-center screens, under the names the fragments use.
 */
public final class ViewIds {
    /**
     * Each id must exist in the inflated layout; findViewById returns null for a missing id rather
     * than throwing, so the fault surfaces later.
     */
    public static final int webView = R.id.webView;
    public static final int layoutError = R.id.layoutError;
    public static final int progressView = R.id.progressView;
    public static final int tvAppName = R.id.tvAppName;
    public static final int tvLogo = R.id.tvLogo;
    public static final int layoutQqNumber = R.id.layoutQqNumber;
    public static final int tvQqNumber = R.id.tvQqNumber;
    public static final int layoutClearCache = R.id.layoutClearCache;
    public static final int layoutAbout = R.id.layoutAbout;
}
