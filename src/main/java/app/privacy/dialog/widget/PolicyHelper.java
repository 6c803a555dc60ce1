package app.privacy.dialog.widget;

import android.content.Context;

/** Screen density for the dialog's sizes; init runs before the dialog builds its views. */
public final class PolicyHelper {

    private static float density = 1f;

    private PolicyHelper() {
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp(int value) {
        // Before init density is 1, so dp(n) is n. At 1.5, dp(15) is 22.5, rounded to 23.
        return Math.round(value * density);
    }
}
