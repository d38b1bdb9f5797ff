/*
 * Drives the background music library, the mini player on the main screen and the play-list sheet
 * against the test backend. It checks paging of the pure-music list, pause and resume, the play
 * modes at a track's end, and adding and removing tracks in the kept playlist. setUp adds 25
 * tracks once, gives every MediaPlayer a 60 s length, clears MusicManager, opens MainActivity,
 * logs in and waits until the polled config holds scripture_onoff. Private state is read by
 * reflection through SettingActivityTest.field and staticField, with player() giving the live
 * MediaPlayer. tearDown restores scripture_onoff to true, because one test turns it off, and
 * clears the manager again.
 */
package com.drarelin.business.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.music.bean.MusicMedia;
import com.drarelin.business.music.manager.MusicManager;
import com.drarelin.business.setting.SettingActivityTest;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

import unnamed.AccountLoginManager;
import unnamed.BgmPlayer;
import unnamed.DownloadManager;
import unnamed.ForegroundRefresher;
import unnamed.NetworkUtils;
import unnamed.PollingData;
import unnamed.PrefsCache;
import unnamed.PureListPager;

@RunWith(RobolectricTestRunner.class)
public class MusicListActivityTest {

    /**
     * Static, so the tracks are added on the first setUp only and later tests reuse them instead
     * of adding duplicates.
     */
    private static boolean tracksAdded;

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        if (!tracksAdded) {
            tracksAdded = true;
            for (int i = 1; i <= 25; i++) {
                // Adds 25 tracks in category 2, each with its index in the title and a 3-byte
                // file; 25 is more than one 20-row page, so a second page exists to load.
                TestStart.backend().addTrack(2, "纯音" + i, TestStart.backend().putFile("t" + i + ".mp3", new byte[]{1, 2, 3}), null);
            }
        }
        // Every player source reports a 60,000 ms duration and a preparation delay of 0;
        // playToTheEnd depends on this length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        TestStart.agreedStart();
        MusicManager.getInstance().clear();
        main = TestStart.opened(Robolectric.buildActivity(MainActivity.class).setup()).get();
        new AccountLoginManager().login(null);
        // Waiting for both conditions means every test starts logged in and with a config that
        // already holds scripture_onoff.
        TestStart.waitFor(() -> NetworkUtils.isLoggedIn() && PollingData.latestData.contains("scripture_onoff"));
    }

    @After
    public void tearDown() throws Exception {
        // Runs even after a failed test, so a test that turned the switch off can't leave it off
        // for the next one.
        TestStart.backend().setConfig("scripture_onoff", true);
        MusicManager.getInstance().clear();
        // Runs callbacks posted by clear before the screens close.
        shadowOf(Looper.getMainLooper()).idle();
        TestStart.closeScreens();
    }

    @Test
    public void listLoadsPageByPageAndATappedTrackPlaysInTheMiniPlayer() throws Exception {
        Activity library = SettingActivityTest.openFrom(main, () -> main.findViewById(R.id.rl_bottom_action).performClick());
        assertEquals(View.VISIBLE, library.findViewById(R.id.ll_pager_title).getVisibility());
        library.findViewById(R.id.txt_pure).performClick();
        RecyclerView list = pureList(library);
        // The first page holds exactly 20 of the 25 tracks.
        TestStart.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Reads the private static ConnectivityManager kept by NetworkUtils, so the shadowed
        // network it reports is the one the app checks.
        NetworkInfo net = ((ConnectivityManager) staticField(NetworkUtils.class, "connectivityManager")).getActiveNetworkInfo();
        shadowOf(net).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        loadMore(list); // offline: the list stops loading at once
        shadowOf(net).setConnectionStatus(NetworkInfo.State.CONNECTED);
        System.setProperty("xm.http.route.127.0.0.1", "http://127.0.0.1:1");
        loadMore(list); // the page fails, and the next try asks for it again
        // With the route cleared, the third loadMore asks for the same page again and gets the
        // remaining 5 rows, taking the count past 20.
        System.clearProperty("xm.http.route.127.0.0.1");
        loadMore(list);
        assertTrue(list.getAdapter().getItemCount() > 20);

        // The title is read before the click, so the later checks compare against the row that was
        // tapped.
        String title = name(SettingActivityTest.row(list, 2));
        SettingActivityTest.row(list, 2).performClick();
        assertEquals(title, MusicManager.getInstance().getCurrentMedia().getTitle());
        TestStart.waitFor(() -> player() != null && player().isPlaying());
        library.finish();
        // Idling after finish brings the main screen back, and its mini player must show the title
        // and the pause icon of a playing track.
        shadowOf(Looper.getMainLooper()).idle();
        View menu = main.findViewById(R.id.music_menu);
        assertEquals(title, ((TextView) menu.findViewById(R.id.txt_music_name)).getText().toString());
        ImageView play = menu.findViewById(R.id.img_play);
        // getCreatedFromResId gives the drawable resource the image was loaded from.
        assertEquals(R.drawable.icon_music_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pauseThenPlayResumesTheSameTrack() throws Exception {
        Activity library = SettingActivityTest.openFrom(main, () -> main.findViewById(R.id.rl_bottom_action).performClick());
        RecyclerView list = pureList(library);
        TestStart.waitFor(() -> list.getAdapter().getItemCount() > 0);
        SettingActivityTest.row(list, 0).performClick();
        TestStart.waitFor(() -> player() != null && player().isPlaying());
        // Kept so that resume can be shown to reuse this player rather than create a new one.
        MediaPlayer first = player();
        library.finish();

        View play = main.findViewById(R.id.music_menu).findViewById(R.id.img_play);
        play.performClick();
        // Play states as MusicManager reports them: 2 after a pause, 1 while playing and 3 after
        // stop, as these assertions require.
        assertEquals(2, MusicManager.getInstance().getPlayState());
        assertFalse(first.isPlaying());
        play.performClick();
        assertEquals(1, MusicManager.getInstance().getPlayState());
        assertSame(first, player());
        assertTrue(first.isPlaying());

        ViewGroup icons = main.findViewById(R.id.rl_float_txt_container);
        TestStart.closeScreens();
        // The count is taken after closing, so any timer the closed screen left running would
        // change it during the next 3 s.
        int shown = icons.getChildCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("a closed screen's record turns no more", shown, icons.getChildCount());
        MusicManager.getInstance().stop();
        assertEquals(3, MusicManager.getInstance().getPlayState());
        // After stop the player field is cleared to null.
        assertNull(player());
    }

    @Test
    public void aOneTrackListAndRepeatOnePlayTheTrackAgainAtItsEnd() throws Exception {
        Activity library = SettingActivityTest.openFrom(main, () -> main.findViewById(R.id.rl_bottom_action).performClick());
        RecyclerView list = pureList(library);
        TestStart.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Mode 3 is the one the sheet shows first; tapping a row in it leaves this one track to
        // play.
        MusicManager.getInstance().setPlayMode(3);
        SettingActivityTest.row(list, 0).performClick();
        TestStart.waitFor(() -> player() != null && player().isPlaying());
        MediaPlayer only = player();
        playToTheEnd(only);
        // A position under 59,000 ms shows that playback started over instead of staying where
        // playToTheEnd left it, and isPlaying shows that it did not stop.
        assertTrue("the one track plays again", only.isPlaying() && only.getCurrentPosition() < 59_000);

        SettingActivityTest.row(list, 1).performClick();
        // Waits for a new player distinct from only, so the tap on row 1 has replaced the track.
        TestStart.waitFor(() -> player() != only && player() != null && player().isPlaying());
        MediaPlayer second = player();
        // The mode is changed while the track plays and must already apply when that track ends.
        MusicManager.getInstance().setPlayMode(1);
        playToTheEnd(second);
        assertTrue("单曲循环 plays it again", second.isPlaying() && second.getCurrentPosition() < 59_000);
    }

    /**
     * Seeks to 1 s before the 60 s end, then runs 2 s of clock so completion fires; assertSame
     * checks the same MediaPlayer carries on rather than a new one.
     */
    private static void playToTheEnd(MediaPlayer track) {
        track.seekTo(59_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(track, player());
    }

    @Test
    public void editModeAddsAndRemovesTracksInTheKeptPlaylistWithTheTabRowHiddenByConfig() throws Exception {
        // The listener count is taken before any list row exists, to compare with after the
        // screens close.
        List<?> listeners = (List<?>) SettingActivityTest.field(DownloadManager.getInstance(), "listeners");
        int before = listeners.size();
        TestStart.backend().setConfig("scripture_onoff", false);
        ForegroundRefresher.refresh();
        // Waits until the refreshed poll no longer holds the switch as true, so the edit screen
        // opened later sees it off.
        TestStart.waitFor(() -> !PollingData.latestData.contains("\"scripture_onoff\":true"));
        MusicManager.getInstance().setPlayMode(3);
        main.findViewById(R.id.music_menu).findViewById(R.id.img_play_list).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView mode = sheet.findViewById(R.id.txt_play_model);
        assertEquals("顺序播放", mode.getText().toString());
        sheet.findViewById(R.id.ll_play_model).performClick();
        // A tap moves mode 3 on to mode 1, which is also saved under the play-model preference
        // key.
        assertEquals("单曲循环", mode.getText().toString());
        assertEquals(1, PrefsCache.getInt("key_muyu_current_bgm_play_model", 0));

        Activity edit = SettingActivityTest.openFrom(main, () -> sheet.findViewById(R.id.img_add).performClick());
        // With the switch off, the edit screen hides both its mini player and its tab row.
        assertEquals(View.GONE, edit.findViewById(R.id.music_menu).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.ll_pager_title).getVisibility());
        RecyclerView list = pureList(edit);
        TestStart.waitFor(() -> list.getAdapter().getItemCount() > 0);
        String first = name(SettingActivityTest.row(list, 0));
        String second = name(SettingActivityTest.row(list, 1));
        // Each tap toggles the row's track in the kept playlist: two taps add two tracks, and
        // tapping row 1 again removes it.
        SettingActivityTest.row(list, 0).performClick();
        SettingActivityTest.row(list, 1).performClick();
        assertEquals(2, MusicManager.getInstance().getPlayList().getValue().size());
        // The saved playlist string must follow the in-memory list both after the add and after
        // the removal.
        assertTrue(PrefsCache.getString("key_muyu_bgm_play_list", "").contains(second));
        SettingActivityTest.row(list, 1).performClick();
        List<MusicMedia> kept = MusicManager.getInstance().getPlayList().getValue();
        assertEquals(1, kept.size());
        assertEquals(first, kept.get(0).getTitle());
        assertFalse(PrefsCache.getString("key_muyu_bgm_play_list", "").contains(second));
        sheet.dismiss();
        TestStart.closeScreens();
        // The count matches the one taken before only if every closed row removed its download
        // listener.
        assertEquals("closed rows hear no downloads", before, listeners.size());
    }

    // ------------------------------------------------------------------ helpers

    private static RecyclerView pureList(Activity screen) {
        // Finds the PureListPager anywhere in the screen's decor view and returns its bgm_list.
        return SettingActivityTest.find(screen.getWindow().getDecorView(), PureListPager.class).findViewById(R.id.bgm_list);
    }

    /** Scrolls to the end, which asks for the next page, and waits until that load has ended. */
    private static void loadMore(RecyclerView list) throws Exception {
        // Scrolling up first makes the second scroll reach the end from the top, so a scroll to
        // the end happens even if the list was already at its bottom; 10,000 px is far more than
        // the list's height.
        list.scrollBy(0, -10_000);
        list.scrollBy(0, 10_000);
        TestStart.waitFor(() -> {
            try {
                // loadingMore is the list's private field; the checked reflection exception is
                // rethrown as AssertionError because the lambda can't throw it.
                return !(Boolean) SettingActivityTest.field(list, "loadingMore");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * f.get(null) works because the field is static; a field that isn't static would throw here.
     */
    private static Object staticField(Class<?> owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
    }

    /**
     * Reads BgmPlayer.instance's private player field, which is null after stop; the checked
     * exception becomes an AssertionError so this can be used inside waitFor lambdas.
     */
    private static MediaPlayer player() {
        try {
            return (MediaPlayer) SettingActivityTest.field(BgmPlayer.instance, "player");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
