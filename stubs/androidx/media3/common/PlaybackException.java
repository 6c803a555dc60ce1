/*
 * Stand-in for androidx.media3.common.PlaybackException (media3 is not served here): the error a
 * Player reports to Player.Listener.onPlayerError.
 */
package androidx.media3.common;

public class PlaybackException extends Exception {
    /**
     * Media3's constructor also takes an int error code.
     */
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
