package app.privacy.dialog

/**
 * Shared settings of the policy dialogs: the listener of the host app, the id of the consent
 * dialog (whose agree is reported) and of the notice dialog (closed by a tap, reported on dismiss).
 */
object PolicyManager {
    val agreeDialogId = 1
    val dismissDialogId = 2
    /**
     * The host sets this before showing a dialog; assigning again replaces the earlier listener.
     */
    var listener: PolicyListener? = null
}
