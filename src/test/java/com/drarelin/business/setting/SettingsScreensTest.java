/*
 * Opens the remaining settings screens on an agreed start and checks what their controls change:
 * the vibration switch and music volume bar of IndividualitySettingActivity, the beads sound list
 * in SettingActivity, the About page, and BgmActivity playing a track served by the test backend.
 * tearDown clears MusicManager and drains the main looper before closing screens, so playback
 * started in one test does not carry into the next. open builds a screen and idles the looper, and
 * list rows and view searches come from SettingActivityTest's public helpers.
 */
package com.drarelin.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.music.manager.MusicManager;
import com.drarelin.business.nativeh5.view.activity.CommonH5Activity;
import com.drarelin.business.setting.bean.MuYuSoundBean;
import com.drarelin.business.setting.bgm.BgmActivity;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import unnamed.FoZhuSettingManager;
import unnamed.PrefsCache;
import unnamed.SoundRepository;

/** The settings screens besides the knock settings: sound/vibration, beads, about, the old music screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void setUp() throws Exception {
        TestStart.agreedStart();
    }

    @After
    public void tearDown() {
        MusicManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
        TestStart.closeScreens();
    }

    @Test
    public void vibrationAndMusicVolumeAreKept() {
        Activity screen = open(IndividualitySettingActivity.class);
        boolean vibrate = MuYuManager.getInstance().isKnockVibrator();
        // The switch flips the stored flag whichever way it started, so the test compares against
        // the value read first.
        screen.findViewById(R.id.switch_vibrator).performClick();
        assertEquals(!vibrate, MuYuManager.getInstance().isKnockVibrator());
        SeekBar music = screen.findViewById(R.id.seek_music_volume);
        // Progress 30 becomes volume 0.3 in the player and in the saved preference;
        // onStopTrackingTouch is called by hand because setProgress does not call it.
        music.setProgress(30);
        shadowOf(music).getOnSeekBarChangeListener().onStopTrackingTouch(music);
        assertEquals(0.3f, MusicManager.getInstance().getVolume(), 0.001f);
        assertEquals(0.3f, PrefsCache.getFloat("key_muyu_bgm_volume", 0f), 0.001f);
    }

    @Test
    public void beadsSettingsChooseTheBeadsSound() {
        // startFozhuSetting only starts an intent, which is then taken from the application to
        // build the screen.
        SettingActivity.startFozhuSetting(RuntimeEnvironment.getApplication());
        Activity screen = TestStart.opened(Robolectric.buildActivity(SettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup()).get();
        List<MuYuSoundBean> sounds = SoundRepository.getFzSounds();
        String current = FoZhuSettingManager.getInstance().getCurrentSound().getSoundId();
        // Index 1 is chosen when the first sound is current, otherwise index 0, so the list needs
        // at least two sounds.
        int other = sounds.get(0).getSoundId().equals(current) ? 1 : 0;
        SettingActivityTest.row(screen.findViewById(R.id.sound_recyclerview), other).performClick();
        assertEquals(sounds.get(other).getSoundId(), FoZhuSettingManager.getInstance().getCurrentSound().getSoundId());
        assertNotEquals(current, FoZhuSettingManager.getInstance().getCurrentSound().getSoundId());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheHomePage() {
        Activity screen = open(AboutActivity.class);
        // The version label begins with "V".
        assertTrue(((TextView) screen.findViewById(R.id.txt_version)).getText().toString().startsWith("V"));
        screen.findViewById(R.id.layout_home_page).performClick();
        // The home page entry opens CommonH5Activity.
        assertEquals(CommonH5Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldBackgroundMusicScreenPlaysTheChosenTrack() throws Exception {
        // One track is served so the list has a row to tap.
        TestStart.backend().addTrack(2, "旧背景音", TestStart.backend().putFile("old.mp3", new byte[]{1}), null);
        Activity screen = open(BgmActivity.class);
        // The list sits somewhere inside fm and is found by its type.
        RecyclerView list = SettingActivityTest.find(screen.findViewById(R.id.fm), RecyclerView.class);
        TestStart.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Looper time lets the loaded rows lay out so the first view holder exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The title read from the row must become the current media's title after the tap on mz.
        String title = ((TextView) row.findViewById(R.id.u6)).getText().toString();
        row.findViewById(R.id.mz).performClick();
        assertEquals(title, MusicManager.getInstance().getCurrentMedia().getTitle());
        assertEquals(1, MusicManager.getInstance().getPlayState());
    }

    private static Activity open(Class<? extends Activity> type) {
        Activity screen = TestStart.opened(Robolectric.buildActivity(type).setup()).get();
        // Idling lets work posted during setup run before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
