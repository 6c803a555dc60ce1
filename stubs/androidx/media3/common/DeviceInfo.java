/*
 * Stand-in for androidx.media3.common.DeviceInfo (media3 is not served here). Only a parameter type of
 * Player.Listener in this app; nothing reads its contents.
 */
package androidx.media3.common;

public final class DeviceInfo {
}
