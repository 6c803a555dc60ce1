/*
 * Stand-in for androidx.media3.common.text.CueGroup (media3 is not served here). Only a parameter
 * type of Player.Listener in this app; nothing reads its contents.
 */
package androidx.media3.common.text;

public final class CueGroup {
}
