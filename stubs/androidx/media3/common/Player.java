/*
 * Stand-in for androidx.media3.common.Player (media3 is not served here): the playback controls the
 * app calls, the playback states, and Player.Listener with every callback the app overrides (each a
 * no-op by default, as in media3).
 */
package androidx.media3.common;

import android.view.SurfaceView;

import androidx.media3.common.text.CueGroup;

import java.util.List;

/**
 * Declares only the calls the app makes; media3's Player also has seeking, position, timeline and
 * track methods, among many others.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void prepare();

    void play();

    void pause();

    boolean isPlaying();

    /** 0 is silent, 1 is full player volume. */
    void setVolume(float volume);

    /** Shows the video on this view's surface. */
    void setVideoSurfaceView(SurfaceView surfaceView);

    void release();

    /**
     * Commands, Events and PositionInfo are empty in this stub, unlike media3, where they carry
     * the available commands, the event flags and a playback position.
     */
    final class Commands {
    }

    final class Events {
    }

    final class PositionInfo {
    }

    interface Listener {
        default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}

        default void onAudioSessionIdChanged(int audioSessionId) {}

        default void onAvailableCommandsChanged(Commands availableCommands) {}

        default void onCues(CueGroup cueGroup) {}

        default void onCues(List<?> cues) {}

        default void onDeviceInfoChanged(DeviceInfo deviceInfo) {}

        default void onDeviceVolumeChanged(int volume, boolean muted) {}

        default void onEvents(Player player, Events events) {}

        default void onIsLoadingChanged(boolean isLoading) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onLoadingChanged(boolean isLoading) {}

        default void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {}

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}

        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

        default void onMetadata(Metadata metadata) {}

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onPlaybackStateChanged(int playbackState) {}

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

        default void onPlayerError(PlaybackException error) {}

        default void onPlayerErrorChanged(PlaybackException error) {}

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        default void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {}

        default void onPositionDiscontinuity(int reason) {}

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {}

        default void onRenderedFirstFrame() {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onSeekBackIncrementChanged(long seekBackIncrementMs) {}

        default void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {}

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

        default void onSurfaceSizeChanged(int width, int height) {}

        default void onTimelineChanged(Timeline timeline, int reason) {}

        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}

        default void onTracksChanged(Tracks tracks) {}

        default void onVideoSizeChanged(VideoSize videoSize) {}

        default void onVolumeChanged(float volume) {}
    }
}
