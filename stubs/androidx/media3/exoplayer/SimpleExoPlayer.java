/*
 * Stand-in for androidx.media3.exoplayer.SimpleExoPlayer and its Builder (media3 is not served
 * here). It plays on android.media.MediaPlayer: prepare() loads the media item's address
 * asynchronously, play()/pause() follow ExoPlayer's play-when-ready rule, and the playback states
 * (BUFFERING, READY, ENDED, IDLE after an error) and errors are reported to the listeners on the
 * thread that made the player.
 */
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the listener callbacks, this stub calls only onPlaybackStateChanged and onPlayerError;
 * ExoPlayer also reports onIsPlayingChanged, onPlayWhenReadyChanged and onEvents.
 */
public class SimpleExoPlayer implements Player {

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    private final Context context;
    private final List<Listener> listeners = new ArrayList<>();
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) mediaPlayer.setDisplay(null);
        }
    };

    private MediaPlayer mediaPlayer;
    private MediaItem mediaItem;
    private SurfaceHolder surfaceHolder;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;

    protected SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        // The item is only stored until the next prepare(); ExoPlayer loads a new item on a
        // prepared player at once.
        this.mediaItem = mediaItem;
    }

    @Override
    public void prepare() {
        // A new MediaPlayer is made on each call, whereas ExoPlayer's prepare() does nothing
        // unless the player is idle.
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            setPlaybackState(STATE_READY);
            if (playWhenReady) mp.start();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setPlaybackState(STATE_BUFFERING);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setPlaybackState(STATE_READY);
            return true;
        });
        player.setOnCompletionListener(mp -> setPlaybackState(STATE_ENDED));
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new PlaybackException("MediaPlayer error " + what + " (" + extra + ")", null));
            return true;
        });
        try {
            player.setDataSource(context, mediaItem.uri);
            player.setVolume(volume, volume);
            showOnSurface();
            setPlaybackState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            fail(new PlaybackException("Source error: " + e.getMessage(), e));
        }
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    private void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (mediaPlayer != null && playbackState == STATE_READY) {
            if (play) mediaPlayer.start();
            else mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    @Override
    public void setVolume(float volume) {
        // The volume is not clamped here; ExoPlayer limits it to 0..1.
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        // A null view throws here, while ExoPlayer clears the surface.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        showOnSurface();
    }

    /** Shows the video on the surface once both the media and a valid surface are there. */
    private void showOnSurface() {
        if (mediaPlayer != null && surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void release() {
        if (surfaceHolder != null) surfaceHolder.removeCallback(surfaceCallback);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void fail(PlaybackException error) {
        mediaPlayer.release();
        mediaPlayer = null;
        setPlaybackState(STATE_IDLE);
        for (Listener listener : listeners) listener.onPlayerError(error);
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (Listener listener : listeners) listener.onPlaybackStateChanged(state);
    }
}
