package app.privacy.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/** The dialog's root: a white panel at least 280dp wide with 20dp padding. */
public class DialogRootLayout extends RelativeLayout {

    public DialogRootLayout(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Sizes are in pixels: 280dp at density 2 gives 560px; without PolicyHelper.init density 1
        // applies.
        setMinimumWidth(PolicyHelper.dp(280));
        int padding = PolicyHelper.dp(20);
        setPadding(padding, padding, padding, padding);
    }
}
