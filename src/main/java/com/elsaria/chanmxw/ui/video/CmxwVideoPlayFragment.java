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
import androidx.media3.common.cmxwoZFq;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.SimpleExoPlayer;
import androidx.media3.ui.PlayerView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.elsaria.chanmxw.R;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that plays the routed videoUrl with ExoPlayer. Its listener overrides only delegate to
 * the default Player.Listener behaviour, apart from the logging in the playback-state and error
 * callbacks.
 */
@Route(path = "/module_flavors/video_play")
public final class CmxwVideoPlayFragment extends CMBaseFragment implements Player.Listener {

    /**
     * Filled by the ARouter injector from the "videoUrl" argument. That injector can write null
     * here if the argument is absent, replacing the empty default.
     */
    @Autowired
    public String videoUrl = "";

    private PlayerView playerView;

    private SimpleExoPlayer player;
    /**
     * Cleared in onDestroyView. Nothing shown here adds entries.
     */
    public Map<Integer, View> viewCache11 = new LinkedHashMap();

    private boolean isMuted = false;

    /**
     * Builds a new player on every call. A second call before onDestroy would leave the earlier
     * player unreleased, because only the field's current player is released.
     */
    private void initPlayer() {
        // Encodes before building the MediaItem so that path segments with spaces or non-ASCII
        // characters reach the player percent-encoded.
        String videoUrl = encodeUrl(this.videoUrl);
        try {
            // 创建 ExoPlayer 实例
            player = new SimpleExoPlayer.Builder(requireActivity()).build();
            // Registered before prepare() so that state and error callbacks from the first load
            // are logged.
            player.addListener(this);
            // 将 ExoPlayer 绑定到 PlayerView
            if (playerView != null) {
                playerView.setPlayer(player);
            }
            // 设置视频播放地址
            MediaItem mediaItem = MediaItem.fromUri(videoUrl);
            player.setMediaItem(mediaItem);

            // 准备播放器并开始播放
            player.prepare();
            player.play();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("IjkVideoPlay", "initPlayer:  " + " " + e + "      ");
        }

        Log.e("IjkVideoPlay", "initPlayer:  " + " videoUrl  " + videoUrl + "      ");
    }

    /**
     * Mute state lives in the fragment, not the player. It is applied to whichever player the view
     * holds, and the icon flips even when no player is attached.
     */
    private void toggleMute(ImageView ivIsMuted) {
        isMuted = !isMuted;
        Player currentPlayer = playerView == null ? null : playerView.getPlayer();
        if (currentPlayer != null) {
            // Volume 0 mutes and 1 restores full player volume. The device volume is unaffected.
            currentPlayer.setVolume(isMuted ? 0f : 1f);
        }
        ivIsMuted.setImageResource(isMuted ? R.drawable.cmxw_muted_small : R.drawable.cmxw_muted_big);
    }

    /**
     * Views are wired before initPlayer so the player can bind to playerView. If getView() is
     * null, the player is still created but never shown.
     */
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

            playerView = root.findViewById(R.id.playerView);
        }

        initPlayer();
    }

    public final String encodeUrl(String oriUrl) {
        try {
            String oriUrl1 = oriUrl;

            String result;

            try {
                String scheme = StringsKt.cmxw4Tsem(oriUrl1, "://", null, 2, null) + "://";
                String afterScheme = StringsKt.cmxw18g1s(oriUrl1, "://", null, 2, null);

                String host = StringsKt.cmxw4Tsem(afterScheme, "/", null, 2, null);

                String afterHost = StringsKt.cmxwEIe74(afterScheme, "/", "");
                List segments = StringsKt.cmxwIEvT6(afterHost, new String[]{"/"}, false, 0, 6, null);

                String encodedPath = CollectionsKt.cmxwIrask(segments, "/", null, null, 0, null, CmxwVideoPlayFragment$PathSegmentEncoder.INSTANCE, 30, null);
                String url = scheme + host + "/" + encodedPath;

                result = url;

            } catch (Exception e) {
                String url = URLEncoder.encode(oriUrl1, "UTF-8");
                Intrinsics.cmxwh4IGW(url, "encode(originalUrl, \"UTF-8\")");

                url = StringsKt.cmxwKgcZv(StringsKt.cmxwKgcZv(StringsKt.cmxwKgcZv(url, "%3A", ":", false, 4, null), "%2F", "/", false, 4, null), "+", "%20", false, 4, null);
                result = url;
            }

            Log.e("IjkVideoPlay", "encodeUrl:  " + " " + oriUrl1 + "    " + result);

            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache11.clear();
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        cmxwoZFq.$default$onAudioAttributesChanged(this, audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int i) {
        cmxwoZFq.$default$onAudioSessionIdChanged(this, i);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        cmxwoZFq.$default$onAvailableCommandsChanged(this, commands);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.cmxwCQuTc(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.cmxw_fragment_video_play, viewGroup, false);
        Intrinsics.cmxwh4IGW(inflate, "inflater.inflate(R.layou\u2026o_play, container, false)");
        return inflate;
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        cmxwoZFq.$default$onCues(this, cueGroup);
    }

    @Override
    public void onCues(List list) {
        cmxwoZFq.$default$onCues(this, list);
    }

    /**
     * Releases the player once the fragment is destroyed, not on onDestroyView. The player
     * therefore outlives its PlayerView between those two callbacks.
     */
    @Override
    public void onDestroy() {
        SimpleExoPlayer simpleExoPlayer = player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }

        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        cmxwoZFq.$default$onDeviceInfoChanged(this, deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int i, boolean z) {
        cmxwoZFq.$default$onDeviceVolumeChanged(this, i, z);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        cmxwoZFq.$default$onEvents(this, player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean z) {
        cmxwoZFq.$default$onIsLoadingChanged(this, z);
    }

    @Override
    public void onIsPlayingChanged(boolean z) {
        cmxwoZFq.$default$onIsPlayingChanged(this, z);
    }

    @Override
    public void onLoadingChanged(boolean z) {
        cmxwoZFq.$default$onLoadingChanged(this, z);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long j) {
        cmxwoZFq.$default$onMaxSeekToPreviousPositionChanged(this, j);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int i) {
        cmxwoZFq.$default$onMediaItemTransition(this, mediaItem, i);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        cmxwoZFq.$default$onMediaMetadataChanged(this, mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        cmxwoZFq.$default$onMetadata(this, metadata);
    }

    /**
     * Pauses only while playing, so a player that is buffering or already paused is left alone.
     */
    @Override
    public void onPause() {
        super.onPause();
        SimpleExoPlayer simpleExoPlayer = player;
        if (simpleExoPlayer != null) {
            if (simpleExoPlayer.isPlaying()) {
                simpleExoPlayer.pause();
            }

        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean z, int i) {
        cmxwoZFq.$default$onPlayWhenReadyChanged(this, z, i);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        cmxwoZFq.$default$onPlaybackParametersChanged(this, playbackParameters);
    }

    /**
     * The state is logged as the raw Player.STATE_* integer.
     */
    @Override
    public void onPlaybackStateChanged(int i) {
        cmxwoZFq.$default$onPlaybackStateChanged(this, i);

        Log.e("IjkVideoPlay", "initPlayer:  " + " onPlaybackStateChanged  " + i + "      ");
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int i) {
        cmxwoZFq.$default$onPlaybackSuppressionReasonChanged(this, i);
    }

    @Override
    public void onPlayerError(PlaybackException playbackException) {
        // Kotlin-style non-null parameter check. A null error throws here before the default
        // handler runs.
        Intrinsics.cmxwCQuTc(playbackException, "error");
        cmxwoZFq.$default$onPlayerError(this, playbackException);

        Log.e("IjkVideoPlay", "initPlayer:  " + " onPlayerError  " + playbackException.getMessage() + "      ");
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException playbackException) {
        cmxwoZFq.$default$onPlayerErrorChanged(this, playbackException);
    }

    @Override
    public void onPlayerStateChanged(boolean z, int i) {
        cmxwoZFq.$default$onPlayerStateChanged(this, z, i);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        cmxwoZFq.$default$onPlaylistMetadataChanged(this, mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int i) {
        cmxwoZFq.$default$onPositionDiscontinuity(this, i);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
        cmxwoZFq.$default$onPositionDiscontinuity(this, positionInfo, positionInfo2, i);
    }

    @Override
    public void onRenderedFirstFrame() {
        cmxwoZFq.$default$onRenderedFirstFrame(this);
    }

    @Override
    public void onRepeatModeChanged(int i) {
        cmxwoZFq.$default$onRepeatModeChanged(this, i);
    }

    /**
     * Resumes on every onResume, including after the user paused playback elsewhere. It does
     * nothing until initPlayer has created the player.
     */
    @Override
    public void onResume() {
        super.onResume();
        SimpleExoPlayer simpleExoPlayer = player;
        if (simpleExoPlayer != null) {
            if (!simpleExoPlayer.isPlaying()) {
                simpleExoPlayer.play();
            }

        }
    }

    @Override
    public void onSeekBackIncrementChanged(long j) {
        cmxwoZFq.$default$onSeekBackIncrementChanged(this, j);
    }

    @Override
    public void onSeekForwardIncrementChanged(long j) {
        cmxwoZFq.$default$onSeekForwardIncrementChanged(this, j);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean z) {
        cmxwoZFq.$default$onShuffleModeEnabledChanged(this, z);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean z) {
        cmxwoZFq.$default$onSkipSilenceEnabledChanged(this, z);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        cmxwoZFq.$default$onSurfaceSizeChanged(this, width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int i) {
        cmxwoZFq.$default$onTimelineChanged(this, timeline, i);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
        cmxwoZFq.$default$onTrackSelectionParametersChanged(this, trackSelectionParameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        cmxwoZFq.$default$onTracksChanged(this, tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        cmxwoZFq.$default$onVideoSizeChanged(this, videoSize);
    }

    @Override
    public void onVolumeChanged(float f) {
        cmxwoZFq.$default$onVolumeChanged(this, f);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
