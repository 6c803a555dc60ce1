/*
 * Plays one video in a routed fragment. The address arrives in videoUrl through ARouter injection.
 * When the base class calls onLazyInit, the click handlers and PlayerView are wired up, then
 * initPlayer builds an ExoPlayer, binds it to that view and starts playback. Before playback,
 * encodeUrl percent-encodes each path segment with PathSegmentEncoder, or encodes the whole string
 * as a fallback. The fragment registers itself as the player's listener; every callback calls the
 * interface default and two of them also log, while the lifecycle methods pause, resume and
 * release the shared player field.
 */
package com.elsaria.chanmxw.ui.video;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.SimpleExoPlayer;
import androidx.media3.ui.PlayerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.elsaria.chanmxw.R;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path; callers pass the address as the "videoUrl" argument,
 * which the generated injector copies into the field below.
 */
@Route(path = "/module_flavors/video_play")
public final class CmxwVideoPlayFragment extends CMBaseFragment implements Player.Listener {

    /**
     * Empty until injection replaces it; initPlayer reads it once and passes it through encodeUrl
     * before use.
     */
    @Autowired
    public String videoUrl = "";

    /**
     * Set in onLazyInit; if the fragment has no view then, it stays null, the player is not
     * attached to any view and toggleMute cannot reach the player.
     */
    private PlayerView playerView;

    /**
     * Null until initPlayer runs, which is why onPause, onResume and onDestroy check it first.
     */
    private SimpleExoPlayer player;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Starts false and flips on each tap of the mute icon; toggleMute derives both the volume and
     * the icon from it.
     */
    private boolean isMuted = false;

    private void initPlayer() {
        // The encoded local shadows the field, so the MediaItem gets the percent-encoded form
        // rather than the raw argument.
        String videoUrl = encodeUrl(this.videoUrl);
        try {
            // 创建 ExoPlayer 实例
            player = new SimpleExoPlayer.Builder(requireActivity()).build();
            // Registering this fragment is what routes the state and error callbacks below to
            // their log lines.
            player.addListener(this);
            // 将 ExoPlayer 绑定到 PlayerView
            if (playerView != null) {
                playerView.setPlayer(player);
            }
            // 设置视频播放地址
            MediaItem mediaItem = MediaItem.fromUri(videoUrl);
            // prepare starts loading the item and play sets it to start as soon as enough is
            // buffered; setMediaItem must come first so prepare has something to load.
            player.setMediaItem(mediaItem);

            // 准备播放器并开始播放
            player.prepare();
            player.play();
        } catch (Exception e) {
            // A failure anywhere in setup is logged and swallowed, so player may be left null or
            // built but not started.
            e.printStackTrace();
            Log.e("IjkVideoPlay", "initPlayer:  " + " " + e + "      ");
        }

        // Runs whether or not setup succeeded and logs the encoded address.
        Log.e("IjkVideoPlay", "initPlayer:  " + " videoUrl  " + videoUrl + "      ");
    }

    /**
     * Volume 0 mutes and 1 restores full player volume; the icon shows cmxw_muted_small while
     * muted and cmxw_muted_big otherwise. The flag and icon change even when no player is
     * attached.
     */
    private void toggleMute(ImageView ivIsMuted) {
        isMuted = !isMuted;
        Player currentPlayer = playerView == null ? null : playerView.getPlayer();
        if (currentPlayer != null) {
            currentPlayer.setVolume(isMuted ? 0f : 1f);
        }
        ivIsMuted.setImageResource(isMuted ? R.drawable.cmxw_muted_small : R.drawable.cmxw_muted_big);
    }

    @Override
    public void onLazyInit() {
        super.onLazyInit();
        View root = getView();
        if (root != null) {
            root.findViewById(R.id.iv_back).setOnClickListener(v -> {
                getRouter().back();
            });

            ImageView ivIsMuted = root.findViewById(R.id.iv_is_muted);
            ivIsMuted.setOnClickListener(v -> {
                toggleMute(ivIsMuted);
            });

            ImageView ivIsReset = root.findViewById(R.id.iv_is_reset);
            ivIsReset.setOnClickListener(v -> {
                // the reset button has no action
            });

            // Must be looked up before initPlayer below, since initPlayer binds the new player to
            // this view.
            playerView = root.findViewById(R.id.playerView);
        }

        // Runs even when getView() returned null, so a player can be built with no view to show
        // it.
        initPlayer();
    }

    public final String encodeUrl(String oriUrl) {
        try {
            String result;

            try {
                String scheme = StringsKt.substringBefore(oriUrl, "://", oriUrl) + "://";
                String afterScheme = StringsKt.substringAfter(oriUrl, "://", oriUrl);

                // The host is everything up to the first slash, so a port stays part of it.
                String host = StringsKt.substringBefore(afterScheme, "/", afterScheme);

                String afterHost = StringsKt.substringAfter(afterScheme, "/", "");
                // The query is kept as it is; only the path is encoded.
                String query = StringsKt.substringAfter(afterHost, "?", "");
                afterHost = StringsKt.substringBefore(afterHost, "?", afterHost);
                // Limit 0 means no limit, and empty segments are kept, so "a//b" is rebuilt with
                // its double slash.
                List<String> segments = StringsKt.split(afterHost, new String[]{"/"}, false, 0);

                // Limit -1 turns off truncation, so the "..." marker never appears and every
                // segment is joined.
                String encodedPath = CollectionsKt.joinToString(segments, "/", "", "", -1, "...", PathSegmentEncoder.INSTANCE);
                String url = scheme + host + "/" + encodedPath + (query.isEmpty() ? "" : "?" + query);

                result = url;

            } catch (Exception e) {
                String url = URLEncoder.encode(oriUrl, "UTF-8");
                Intrinsics.checkNotNullExpressionValue(url, "encode(originalUrl, \"UTF-8\")");

                url = StringsKt.replace(StringsKt.replace(StringsKt.replace(url, "%3A", ":", false), "%2F", "/", false), "+", "%20", false);
                result = url;
            }

            Log.e("IjkVideoPlay", "encodeUrl:  " + " " + oriUrl + "    " + result);

            return result;
        } catch (Throwable undeclared) {
            // Anything thrown by the fallback, such as UnsupportedEncodingException, leaves
            // unchanged without being declared.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void clearViewCache() {
        // Runs from onDestroyView, so no cached entry outlives the view it came from.
        viewCache.clear();
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.cmxw_fragment_video_play, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026o_play, container, false)");
        return view;
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List list) {
        Player.Listener.super.onCues(list);
    }

    @Override
    public void onDestroy() {
        // Releases the player's resources before the base class tears down; the field keeps the
        // released instance.
        if (player != null) {
            player.release();
        }

        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the base teardown so cached views are dropped together with the view
        // hierarchy.
        clearViewCache();
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Only pauses a player that is currently playing, so a paused or ended player is left
            // as it is.
            if (player.isPlaying()) {
                player.pause();
            }

        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);

        // Logs the raw state integer as reported by the player.
        Log.e("IjkVideoPlay", "initPlayer:  " + " onPlaybackStateChanged  " + playbackState + "      ");
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        Intrinsics.checkNotNullParameter(playbackException, "error");
        Player.Listener.super.onPlayerError(playbackException);

        // The message is logged only here; playback is not retried or reset.
        Log.e("IjkVideoPlay", "initPlayer:  " + " onPlayerError  " + playbackException.getMessage() + "      ");
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        Player.Listener.super.onPlayerErrorChanged(playbackException);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Resumes after onPause. While player is still null, as before initPlayer has run,
            // nothing happens.
            if (!player.isPlaying()) {
                player.play();
            }

        }
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is; the return
        // type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    // URL-encodes a single path segment, writing spaces as %20; escapes already in it are kept, and a
    // stray '%' throws, so encodeUrl falls back to encoding the whole address.
    private static final class PathSegmentEncoder extends Lambda<CharSequence> implements Function1<String, CharSequence> {
        /**
         * Stateless, so one shared instance serves every joinToString call in encodeUrl.
         */
        public static final PathSegmentEncoder INSTANCE = new PathSegmentEncoder();

        PathSegmentEncoder() {
            // Arity 1: the lambda takes a single segment.
            super(1);
        }

        @Override
        public final CharSequence invoke(String segment) {
            try {
                Intrinsics.checkNotNullParameter(segment, "segment");
                // A literal '+' becomes "%2B" first so the decoder does not turn it into a space.
                // Example: "a+b%20c" becomes "a%2Bb%20c", decodes to "a+b c" and encodes to
                // "a%2Bb+c".
                String url = URLEncoder.encode(URLDecoder.decode(StringsKt.replace(segment, "+", "%2B", false), "UTF-8"), "UTF-8");
                Intrinsics.checkNotNullExpressionValue(url, "encode(segment, \"UTF-8\")");
                // URLEncoder writes spaces as '+', so "a%2Bb+c" becomes "a%2Bb%20c"; the encoded
                // plus "%2B" contains no '+' and is untouched.
                return StringsKt.replace(url, "+", "%20", false);
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }
    }
}
