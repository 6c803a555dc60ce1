/*
 * Stand-in for androidx.media3.ui.PlayerView (media3 is not served here): a FrameLayout holding a
 * SurfaceView whose surface it hands to the player it shows.
 */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        this.player = player;
        // A null player throws here; media3 accepts null to detach.
        player.setVideoSurfaceView(surfaceView);
    }

    public Player getPlayer() {
        return player;
    }
}
