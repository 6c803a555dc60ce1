/*
 * Stand-in for androidx.media3.common.MediaItem (media3 is not served here): the address of the
 * media that a Player loads.
 */
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    /**
     * Media3 keeps this address in localConfiguration.uri instead.
     */
    public final Uri uri;

    private MediaItem(Uri uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(Uri.parse(uri));
    }
}
