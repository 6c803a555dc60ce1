package app.privacy.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsaria.chanmxw.R;

/**
 * Content of the policy dialog: the caller's body view, the user agreement and privacy
 * policy links, and the disagree and agree buttons. The dialog itself acts on dialogId.
 */
public class PolicyView extends LinearLayout {

    /**
     * dialogId is not stored here; the dialog decides what agree and dismiss do with it.
     */
    public PolicyView(Context context, View bodyView, int dialogId) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot true puts the layout's views under this LinearLayout, so the finds below
        // search this view.
        LayoutInflater.from(context).inflate(R.layout.policy_view, this, true);
        // A null body leaves the policy_body slot empty.
        if (bodyView != null) {
            ((ViewGroup) findViewById(R.id.policy_body)).addView(bodyView);
        }
    }

    public View getDisAgreeBtn() {
        return findViewById(R.id.policy_disagree);
    }

    public View getAgreeBtn() {
        return findViewById(R.id.policy_agree);
    }

    public TextView getUserText() {
        return findViewById(R.id.policy_user_text);
    }

    public TextView getPrivateText() {
        return findViewById(R.id.policy_private_text);
    }
}
