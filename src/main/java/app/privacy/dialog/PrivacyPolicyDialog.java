/*
 * Builds an untitled dialog with a transparent window background that wraps a PolicyView in a
 * DialogRootLayout. It wires the view's agree, disagree, user-text and private-text controls to
 * static handlers. Each handler records a flag or report in PolicyStats and forwards the event to
 * PolicyManager's listener when one is set. PolicyManager's agree and dismiss dialog ids, compared
 * with this dialog's dialogId, decide where stats are reported and whether tapping the body closes
 * the dialog. Views are built and listeners bound once, from the constructor.
 */
package app.privacy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.privacy.dialog.widget.DialogRootLayout;
import app.privacy.dialog.widget.PolicyHelper;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import com.mm.pp.vv.ui.utils.PolicyStats;
import com.mm.pp.vv.ui.utils.StatsTracker;

public final class PrivacyPolicyDialog extends Dialog {

    /**
     * Compared against PolicyManager's agree and dismiss ids to pick which handlers report stats,
     * and included in log lines.
     */
    private int dialogId;
    private View bodyView;
    private PolicyView policyView;
    /**
     * Starts as NoOp.INSTANCE, so the disagree handler can invoke it without a null check.
     */
    private Function0<Unit> dismissAction;

    public final void setDismissAction(Function0<Unit> dismissAction) {
        this.dismissAction = dismissAction;
    }

    // Default dismiss action: does nothing.
    static final class NoOp extends Lambda implements Function0 {
        public static final NoOp INSTANCE = new NoOp();

        NoOp() {
            super(0);
        }

        public final void run() {
        }

        @Override
        public Object invoke() {
            this.run();
            return Unit.INSTANCE;
        }
    }

    public PrivacyPolicyDialog(Activity activity, int style, View bodyView, int dialogId, boolean needCompleteInformation) {
        super(activity, style);
        this.dismissAction = PrivacyPolicyDialog.NoOp.INSTANCE;
        this.dialogId = dialogId;
        this.bodyView = bodyView;
        // Runs before initViews, so PolicyHelper is set up with the dialog's context before the
        // PolicyView is built.
        PolicyHelper.init(this.getContext());
        this.initViews();
    }

    public PrivacyPolicyDialog(Activity activity, View bodyView, int dialogId, boolean needCompleteInformation) {
        // A style of 0 makes Dialog fall back to the context's default dialog theme.
        this(activity, 0, bodyView, dialogId, needCompleteInformation);
    }

    private final void initViews() {
        // Must precede setContentView below, because Android rejects window features requested
        // after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        RelativeLayout dialogRootLayout = new DialogRootLayout(this.getContext());
        this.policyView = new PolicyView(this.getContext(), this.bodyView, this.dialogId);

        if (this.policyView != null) {
            this.policyView.setOnClickListener(v -> onPolicyViewClick(this, v));
        }

        dialogRootLayout.addView(this.policyView);
        this.setContentView(dialogRootLayout);
        // Bound only after policyView exists, since bindListeners reads its buttons and texts.
        this.bindListeners();
    }


    private static final void onPolicyViewClick(PrivacyPolicyDialog dialog, View view) {
        // Only a dialog whose id equals the dismiss id closes on a body tap; e.g. with a dismiss
        // id of 2, a dialog with id 1 stays open.
        if (dialog.dialogId == PolicyManager.INSTANCE.getDismissDialogId()) {
            dialog.dismiss();
        }
    }


    private static final void onDisagreeClick(PrivacyPolicyDialog dialog, View view) {
        // Disagree does not dismiss by itself; closing is left to dismissAction, and with the
        // default NoOp the dialog stays open.
        dialog.dismissAction.invoke();
        PolicyStats.INSTANCE.reportDisagree(0);
    }

    private static final void onAgreeClick(PrivacyPolicyDialog dialog, View view) {
        // Dismissing also triggers the OnDismissListener set in bindListeners, so onDismiss runs
        // for an agree as well.
        dialog.dismiss();
        StatsTracker.INSTANCE.log("Agree policy：" + dialog.dialogId);
        if (dialog.dialogId == PolicyManager.INSTANCE.getAgreeDialogId()) {
            PolicyStats.INSTANCE.report();
        }

        PolicyListener listener = PolicyManager.INSTANCE.getListener();
        if (listener != null) {
            listener.onAgree();
        }

    }


    /**
     * Runs for every dismissal, whether it comes from agree, a body tap or a dismissAction that
     * closes the dialog.
     */
    private static final void onDismiss(PrivacyPolicyDialog dialog, DialogInterface it) {
        StatsTracker.INSTANCE.log("dialog dismiss：" + dialog.dialogId);
        if (dialog.dialogId == PolicyManager.INSTANCE.getDismissDialogId()) {
            PolicyStats.INSTANCE.report();
        }

        PolicyListener listener = PolicyManager.INSTANCE.getListener();
        if (listener != null) {
            listener.onDismiss();
        }

    }


    private static final void onUserTextClick(View view) {
        // The flag stays in PolicyStats for later reporting; the dialog itself stays open.
        PolicyStats.INSTANCE.setUserClicked(true);
        PolicyListener listener = PolicyManager.INSTANCE.getListener();
        if (listener != null) {
            listener.onUserClick();
        }

    }

    private static final void onPrivateTextClick(View view) {
        PolicyStats.INSTANCE.setPrivateClicked(true);
        PolicyListener listener = PolicyManager.INSTANCE.getListener();
        if (listener != null) {
            listener.onPrivateClick();
        }

    }

    private final void bindListeners() {
        // Bound here rather than per button, so dismiss stats and listener calls happen however
        // the dialog closes.
        setOnDismissListener(dialog -> onDismiss(this, dialog));

        // Each control is optional; a missing getter result simply leaves that control without a
        // handler.
        if (this.policyView != null) {
            View disAgreeBtn = this.policyView.getDisAgreeBtn();
            if (disAgreeBtn != null) {
                disAgreeBtn.setOnClickListener(v -> onDisagreeClick(this, v));
            }
        }

        if (this.policyView != null) {
            View agreeBtn = this.policyView.getAgreeBtn();
            if (agreeBtn != null) {
                agreeBtn.setOnClickListener(v -> onAgreeClick(this, v));
            }
        }

        if (this.policyView != null) {
            TextView userText = this.policyView.getUserText();
            if (userText != null) {
                userText.setOnClickListener(v -> onUserTextClick(v));
            }
        }

        if (this.policyView != null) {
            TextView privateText = this.policyView.getPrivateText();
            if (privateText != null) {
                privateText.setOnClickListener(v -> onPrivateTextClick(v));
            }
        }
    }

}
