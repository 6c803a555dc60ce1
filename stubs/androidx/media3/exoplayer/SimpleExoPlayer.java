/*
 * Stand-in for androidx.media3.exoplayer.SimpleExoPlayer and its Builder (media3 is not served
 * here). It plays on android.media.MediaPlayer: prepare() loads the media item's address
 * asynchronously, play()/pause() follow ExoPlayer's play-when-ready rule, and the playback states
 * (BUFFERING, READY, ENDED, IDLE after an error), playing changes, volume changes and errors are
 * reported to the listeners on the thread that made the player.
 */
package androidx.media3.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            for (Listener listener : listeners) listener.onSurfaceSizeChanged(width, height);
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
    private boolean playing;
    private float volume = 1f;

    protected SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        if (mediaPlayer != null) {
            // a new item replaces the loaded one: back to idle until prepare() is called again
            mediaPlayer.release();
            mediaPlayer = null;
            setPlaybackState(STATE_IDLE);
        }
    }

    @Override
    public void prepare() {
        if (mediaPlayer != null || mediaItem == null) return;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) return;
            setPlaybackState(STATE_READY);
            if (playWhenReady) mp.start();
            updatePlaying();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp != mediaPlayer) return false;
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setPlaybackState(STATE_BUFFERING);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setPlaybackState(STATE_READY);
            else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (Listener listener : listeners) listener.onRenderedFirstFrame();
            }
            updatePlaying();
            return true;
        });
        player.setOnCompletionListener(mp -> {
            if (mp != mediaPlayer) return;
            setPlaybackState(STATE_ENDED);
            updatePlaying();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) fail(new PlaybackException("MediaPlayer error " + what + " (" + extra + ")", null));
            return true;
        });
        try {
            player.setDataSource(context, mediaItem.uri);
            player.setVolume(volume, volume);
            if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                player.setDisplay(surfaceHolder);
            }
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
        if (playWhenReady == play) return;
        playWhenReady = play;
        if (mediaPlayer != null && playbackState == STATE_READY) {
            if (play) mediaPlayer.start();
            else mediaPlayer.pause();
        }
        for (Listener listener : listeners) listener.onPlayWhenReadyChanged(play, 1);
        updatePlaying();
    }

    @Override
    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    @Override
    public void setVolume(float volume) {
        if (this.volume == volume) return;
        this.volume = volume;
        if (mediaPlayer != null) mediaPlayer.setVolume(volume, volume);
        for (Listener listener : listeners) listener.onVolumeChanged(volume);
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        if (surfaceHolder != null) surfaceHolder.removeCallback(surfaceCallback);
        surfaceHolder = surfaceView == null ? null : surfaceView.getHolder();
        if (surfaceHolder != null) surfaceHolder.addCallback(surfaceCallback);
        if (mediaPlayer == null) return;
        if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceHolder);
        } else if (surfaceHolder == null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void release() {
        if (surfaceHolder != null) surfaceHolder.removeCallback(surfaceCallback);
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listeners.clear();
        playbackState = STATE_IDLE;
        playing = false;
    }

    private void fail(PlaybackException error) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setPlaybackState(STATE_IDLE);
        updatePlaying();
        for (Listener listener : listeners) listener.onPlayerErrorChanged(error);
        for (Listener listener : listeners) listener.onPlayerError(error);
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        for (Listener listener : listeners) listener.onPlaybackStateChanged(state);
    }

    private void updatePlaying() {
        boolean now = isPlaying();
        if (playing == now) return;
        playing = now;
        for (Listener listener : listeners) listener.onIsPlayingChanged(now);
    }
}
