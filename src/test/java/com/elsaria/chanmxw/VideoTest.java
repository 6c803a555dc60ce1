/*
 * Tests the video list reached from the home page's video button and the player it opens, under
 * Robolectric with ShadowMediaPlayer. The list rows are the six FoodVideoCatalog series placed
 * back to back, so each series' first row sits at the sum of the earlier series' sizes. Each
 * thumbnail URL is built from its file name by swapping .mp4 for .jpeg under THUMBS. The player is
 * checked on the encoded URL it plays, on muting, on pause and resume with the activity, and on
 * release on back; encodeUrl's rules are checked on their own.
 */
package com.elsaria.chanmxw;

import static com.elsaria.chanmxw.AppRun.glideModel;
import static com.elsaria.chanmxw.AppRun.row;
import static com.elsaria.chanmxw.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elsaria.chanmxw.catalog.FoodVideoCatalog;
import com.elsaria.chanmxw.ui.video.CmxwVideoFoodFragment;
import com.elsaria.chanmxw.ui.video.CmxwVideoPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video list and the video player, from the launcher; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * The base of the URLs that the player plays; thumbnails use the separate base below.
     */
    private static final String VIDEOS = "https://cdn.example/1124/video/食谱大全/";
    private static final String THUMBS = "https://cdn.recipes.example/1124/imgs/食谱大全/";
    /** VIDEOS + "红烧系列/1 柠檬可乐鸡扒.mp4", each path segment percent-encoded. */
    private static final String FIRST_ENCODED = "https://cdn.example/1124/video/%E9%A3%9F%E8%B0%B1%E5%A4%A7%E5%85%A8/"
            + "%E7%BA%A2%E7%83%A7%E7%B3%BB%E5%88%97/1%20%E6%9F%A0%E6%AA%AC%E5%8F%AF%E4%B9%90%E9%B8%A1%E6%89%92.mp4";

    @Test
    public void homeVideoButtonListsTheSixSeriesAndTapOpensThePlayer() {
        Activity activity = AppRun.start();
        RecyclerView list = openList(activity);
        String[] series = {"红烧系列", "时蔬系列", "烘焙系列", "DIY果汁", "养生花茶", "家常菜"};
        // Each series' expected first-row text: the first three show a bare name, the last three
        // the file name itself.
        String[] firstNames = {"柠檬可乐鸡扒", "炒芹菜", "丹麦曲奇", "DIY果汁1.mp4", "养生花茶1.mp4", "家常菜1.mp4"};
        List<List<String>> lists = Arrays.asList(FoodVideoCatalog.INSTANCE.getMeatVideos(),
                FoodVideoCatalog.INSTANCE.getStirFryVideos(), FoodVideoCatalog.INSTANCE.getDessertVideos(),
                FoodVideoCatalog.INSTANCE.getDiyVideos(), FoodVideoCatalog.INSTANCE.getHealthTeaVideos(),
                FoodVideoCatalog.INSTANCE.getHomeCookingVideos());
        int position = 0;
        View row = null;
        for (int s = 0; s < series.length; s++) {
            row = row(list, position);
            String file = lists.get(s).get(0);
            assertEquals(firstNames[s], text(row, R.id.tv_video_name));
            // The thumbnail is the series folder plus the file name with .mp4 replaced by .jpeg,
            // read from the model that Glide was given.
            assertEquals(THUMBS + series[s] + "/" + file.replace(".mp4", ".jpeg"), glideModel(row.findViewById(R.id.iv_video)));
            // Skips past this series so that position lands on the next series' first row.
            position += lists.get(s).size();
        }
        // The six series add up to 87 videos, and the adapter must show exactly that many.
        assertEquals(87, position);
        assertEquals(position, list.getAdapter().getItemCount());

        // row still holds the last series' first row, so the player gets the home-cooking URL,
        // stored unencoded in videoUrl.
        AppRun.click(row);
        Fragment player = AppRun.top(activity);
        assertTrue(player instanceof CmxwVideoPlayFragment);
        assertEquals(VIDEOS + "家常菜/家常菜1.mp4", ((CmxwVideoPlayFragment) player).videoUrl);
    }

    @Test
    public void playerPlaysTheEncodedUrlMutesFollowsTheScreenAndIsReleasedOnBack() {
        List<ShadowMediaPlayer> media = new ArrayList<>();
        // Collects each media player's shadow as it is created, so the test can inspect the player
        // that the page makes.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> media.add(shadow));
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare;
        // this sets a duration for the encoded URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FIRST_ENCODED), new MediaInfo(600_000, 0));
        // Launches through the consent dialog and keeps the controller to drive pause and resume.
        ActivityController<? extends Activity> controller = AppRun.agreed(AppRun.launch());
        Activity activity = controller.get();
        // Row 0 is the first meat-series video, whose encoded form is FIRST_ENCODED.
        AppRun.click(row(openList(activity), 0));

        View screen = AppRun.top(activity).requireView();
        assertEquals(1, media.size());
        ShadowMediaPlayer mp = media.get(0);
        assertEquals(DataSource.toDataSource(FIRST_ENCODED), mp.getDataSource());
        assertEquals(State.STARTED, mp.getState());
        // The player logs these state changes under the tag IjkVideoPlay, and both must appear.
        assertTrue(logged("onPlaybackStateChanged  2"));
        assertTrue(logged("onPlaybackStateChanged  3"));

        ImageView mute = screen.findViewById(R.id.iv_is_muted);
        AppRun.click(mute);
        // Muting sets the volume to 0 and swaps the icon; the second tap restores volume 1 and the
        // other icon.
        assertEquals(0f, mp.getLeftVolume(), 0f);
        assertEquals(R.drawable.cmxw_muted_small, AppRun.resId(mute));
        AppRun.click(mute);
        assertEquals(1f, mp.getLeftVolume(), 0f);
        assertEquals(R.drawable.cmxw_muted_big, AppRun.resId(mute));

        // Pausing the activity pauses playback and resuming starts it again; idle lets posted work
        // run before each check.
        controller.pause();
        AppRun.idle();
        assertEquals(State.PAUSED, mp.getState());
        controller.resume();
        AppRun.idle();
        assertEquals(State.STARTED, mp.getState());

        AppRun.click(screen.findViewById(R.id.iv_back));
        assertTrue(AppRun.top(activity) instanceof CmxwVideoFoodFragment);
        // Going back to the list releases the player, which ShadowMediaPlayer shows as END.
        assertEquals(State.END, mp.getState());
    }

    @Test
    public void encodeUrlEncodesEachPathSegment() {
        CmxwVideoPlayFragment player = new CmxwVideoPlayFragment();
        assertEquals(FIRST_ENCODED, player.encodeUrl(VIDEOS + "红烧系列/1 柠檬可乐鸡扒.mp4"));
        // Within a segment a space becomes %20, a plus becomes %2B and non-ASCII characters are
        // UTF-8 percent-encoded; the slashes between segments stay.
        assertEquals("https://h.example/a%20b/%E4%B8%AD%E6%96%87/a%2Bb.mp4", player.encodeUrl("https://h.example/a b/中文/a+b.mp4"));
        // A URL with no path gains a trailing slash.
        assertEquals("https://h.example/", player.encodeUrl("https://h.example"));
        // escapes already made and the query stay as they are
        assertEquals("https://h.example/a%20b/c.mp4?t=1&s=%2F", player.encodeUrl("https://h.example/a%20b/c.mp4?t=1&s=%2F"));
    }

    private static RecyclerView openList(Activity activity) {
        // Taps the home page's video button and checks that the list fragment is on top.
        AppRun.click(activity.findViewById(R.id.video_food_button));
        Fragment list = AppRun.top(activity);
        assertTrue(list instanceof CmxwVideoFoodFragment);
        return list.requireView().findViewById(R.id.recycler_view);
    }

    private static boolean logged(String text) {
        // Matches the text by substring against every IjkVideoPlay log message.
        return ShadowLog.getLogsForTag("IjkVideoPlay").stream().anyMatch(item -> item.msg.contains(text));
    }
}
