/*
 * Shows the playing track's title and SRT subtitles through one eagerly built singleton.
 * showSubtitle or showSubtitleRes calls begin, which stops the last track and dispatches the
 * title; then play parses the SRT into parallel cue lists and starts a main-handler ticker that
 * matches BgmPlayer's position to a cue every TICK_MS. A screen receiver stops and restarts the
 * ticker, and dispatch sends each change to the text listener and the tip listeners.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.business.music.bean.CursorStatus;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Screen-state display of the playing music: the "息屏显示" switch (screenState), whether the
 * screen is on (screenOnState), and the track's SRT subtitles, played in step with BgmPlayer into
 * the music menu title and the screen-cover tips.
 */
public class ScreenStateHub {

    public interface ScreenStateListener {
        void showTip(String tip);
    }

    public interface OnTextListener {
        void onText(String text);
    }

    private static final String KEY_SCREEN_STATE = "key_screen_state_on_off";
    private static final long TICK_MS = 300;

    /**
     * Built at class load, so the constructor registers the screen receiver then and needs
     * AppGlobals' context to exist.
     */
    public static final ScreenStateHub instance = new ScreenStateHub();

    /** The "息屏显示" switch: show the music menu and subtitles. */
    public final MutableLiveData<Boolean> screenState =
            new MutableLiveData<>(PrefsCache.getBoolean(KEY_SCREEN_STATE, true));

    /** Whether the display is on. */
    public final MutableLiveData<Boolean> screenOnState = new MutableLiveData<>(true);

    /**
     * Copy-on-write lets a listener unregister while dispatch walks the list.
     */
    private final List<ScreenStateListener> listeners = new CopyOnWriteArrayList<>();
    private OnTextListener textListener;

    /**
     * cueTimes[i] holds {startMs, endMs} for cueTexts[i]; parse adds to both together, keeping
     * them the same length.
     */
    private final List<long[]> cueTimes = new ArrayList<>();
    private final List<String> cueTexts = new ArrayList<>();
    /**
     * Starts null, so even a first dispatch of "" goes out.
     */
    private String lastText;
    /** Raised on every show/stop, so a late subtitle download for an older track is dropped. */
    private int generation;
    private boolean ticking;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long pos = BgmPlayer.instance.getCurrentPosition();
            String text = "";
            for (int i = 0; i < cueTimes.size(); i++) {
                long[] t = cueTimes.get(i);
                // The first cue whose half-open range holds pos wins: with a cue of 1000–4000, pos
                // 2500 matches and pos 4000 does not.
                if (pos >= t[0] && pos < t[1]) {
                    text = cueTexts.get(i);
                    break;
                }
            }
            // In gaps between cues the text is empty and not dispatched, so the last line stays
            // until the next cue.
            if (!TextUtils.isEmpty(text)) {
                dispatch(text);
            }
            MainThread.getHandler().postDelayed(this, TICK_MS);
        }
    };

    private ScreenStateHub() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        AppGlobals.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter holds only the two screen actions, so anything but SCREEN_ON means
                // off.
                boolean on = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
                screenOnState.setValue(on);
                if (!on) {
                    stopTicker();
                } else if (!cueTimes.isEmpty()) {
                    startTicker();
                }
            }
        }, filter);
    }

    public static ScreenStateHub getInstance() {
        return instance;
    }

    public void setScreenStateEnabled(boolean enabled) {
        PrefsCache.putBoolean(KEY_SCREEN_STATE, enabled);
        // setValue is only allowed on the main thread; from other threads postValue delivers
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            screenState.setValue(enabled);
        } else {
            screenState.postValue(enabled);
        }
    }

    public void setOnTextListener(OnTextListener listener) {
        textListener = listener;
    }

    public void register(ScreenStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ScreenStateListener listener) {
        listeners.remove(listener);
    }

    /** Shows title, then the subtitles of the SRT file at srtUrl while the track plays. */
    public void showSubtitle(Context context, String title, final String srtUrl) {
        // begin stops the previous track and raises generation before anything loads.
        if (!begin(title)) {
            return;
        }
        if (TextUtils.isEmpty(srtUrl)) {
            return;
        }
        // Example: this show leaves generation at 5; if another show or stop moves it to 6 before
        // the download ends, 5 != 6 and the stale text is dropped.
        final int token = generation;
        com.xm.xmcommon.util.XMThreadManager.getExecutorService().execute(() -> {
            String srt = null;
            try (Response response = XmHttp.client.newCall(new Request.Builder().url(srtUrl).build()).execute()) {
                // A failed status or an exception leaves srt null, so nothing plays and the title
                // stays.
                if (response.isSuccessful() && response.body() != null) {
                    srt = response.body().string();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String text = srt;
            // play runs on the main thread, where the ticker reads the cue lists.
            MainThread.runOnMain(() -> {
                if (token == generation && text != null) {
                    play(text);
                }
            });
        });
    }

    /** Same as showSubtitle with the SRT text in a raw resource (0 = none). */
    public void showSubtitleRes(Context context, String title, int srtRes) {
        if (!begin(title) || srtRes == 0) {
            return;
        }
        // The resource is read on the calling thread; the \A delimiter makes the whole stream one
        // token, and an empty resource gives "".
        try (InputStream in = context.getResources().openRawResource(srtRes);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            play(scanner.hasNext() ? scanner.next() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSubtitle() {
        stop();
    }

    /** Stops the subtitles and clears the tip line. */
    public void stop() {
        generation++;
        stopTicker();
        cueTimes.clear();
        cueTexts.clear();
        dispatch("");
    }

    private boolean begin(String title) {
        stop();
        // A null or false switch shows nothing; stop has already cleared the old line.
        if (!Boolean.TRUE.equals(screenState.getValue())) {
            return false;
        }
        dispatch(title);
        return true;
    }

    private void play(String srt) {
        try {
            // A malformed time throws from parseTime; cues parsed before it stay, since parse adds
            // each cue as it goes.
            parse(srt);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Only an explicit false screen state blocks the start; the receiver starts the ticker
        // when the screen comes on.
        if (!cueTimes.isEmpty() && !Boolean.FALSE.equals(screenOnState.getValue())) {
            startTicker();
        }
    }

    private void startTicker() {
        if (!ticking) {
            ticking = true;
            MainThread.getHandler().post(ticker);
        }
    }

    private void stopTicker() {
        ticking = false;
        MainThread.getHandler().removeCallbacks(ticker);
    }

    private void dispatch(String text) {
        // Repeats of the current text are not sent again, so the 300 ms ticker notifies only on
        // change.
        if (TextUtils.equals(text, lastText)) {
            return;
        }
        lastText = text;
        if (textListener != null) {
            textListener.onText(text);
        }
        for (ScreenStateListener l : listeners) {
            l.showTip(text);
        }
    }

    /** SRT: blocks of an id line, a "00:00:01,000 --> 00:00:04,000" line and text lines. */
    private void parse(String srt) {
        cueTimes.clear();
        cueTexts.clear();
        CursorStatus status = CursorStatus.NONE;
        long[] times = null;
        StringBuilder text = new StringBuilder();
        // Two extra blank lines make the last cue flush even without a trailing blank line; \r?\n
        // splits CRLF files too.
        for (String raw : (srt + "\n\n").split("\r?\n")) {
            String line = raw.replace("\uFEFF", "").trim();
            switch (status) {
                case NONE:
                    if (!line.isEmpty()) {
                        // A line with "-->" is a timecode for a cue without an id; any other
                        // non-empty line is an id, and the next line is read as times.
                        status = line.contains("-->") ? CursorStatus.CUE_TIMECODE : CursorStatus.CUE_ID;
                        if (status == CursorStatus.CUE_TIMECODE) {
                            times = parseTimes(line);
                        }
                    }
                    break;
                case CUE_ID:
                    // parseTimes returns null for a line without exactly one "-->", and the cue is
                    // then dropped at the blank line.
                    times = parseTimes(line);
                    status = CursorStatus.CUE_TIMECODE;
                    break;
                case CUE_TIMECODE:
                case CUE_TEXT:
                    if (line.isEmpty()) {
                        if (times != null && text.length() > 0) {
                            cueTimes.add(times);
                            cueTexts.add(text.toString());
                        }
                        text.setLength(0);
                        times = null;
                        status = CursorStatus.NONE;
                    } else {
                        // Text lines join with single spaces: "Hello" then "world" gives "Hello
                        // world".
                        if (text.length() > 0) {
                            text.append(' ');
                        }
                        text.append(line);
                        status = CursorStatus.CUE_TEXT;
                    }
                    break;
            }
        }
    }

    private static long[] parseTimes(String line) {
        String[] parts = line.split("-->");
        if (parts.length != 2) {
            return null;
        }
        return new long[]{parseTime(parts[0]), parseTime(parts[1])};
    }

    private static long parseTime(String s) {
        // '.' and ',' both separate milliseconds: "00:01:02,500" splits to 0, 1, 2, 500 and gives
        // ((0*60+1)*60+2)*1000+500 = 62500 ms.
        String[] hms = s.trim().replace('.', ',').split("[:,]");
        return ((Long.parseLong(hms[0]) * 60 + Long.parseLong(hms[1])) * 60 + Long.parseLong(hms[2])) * 1000
                + Long.parseLong(hms[3]);
    }
}
