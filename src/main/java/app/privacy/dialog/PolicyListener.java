package app.privacy.dialog;

/** What the host app does on the consent dialog's actions. */
public interface PolicyListener {
    void onAgree();

    void onDismiss();

    /**
     * Taps on the user-agreement and privacy-policy links respectively.
     */
    void onUserClick();

    void onPrivateClick();
}
