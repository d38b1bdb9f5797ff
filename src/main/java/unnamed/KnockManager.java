/*
 * A lazily created singleton holding the beads counts, the FoZhuConfigBean settings and the chosen
 * skin and sound. Each pluck raises today's and the total count, saves both, plays the sound, may
 * vibrate and notifies both listener lists. A pluck comes manually through knockOnce or
 * automatically through autoRunnable on the main-looper handler. Auto plucking needs
 * setIntervalMode to flip the stored flag and startAuto to begin the loop. The loop ends on
 * stopAuto or when a set end time passes.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;

import com.drarelin.business.main.bean.FoZhuConfigBean;
import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.business.setting.bean.MuYuSoundBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one prayer-beads manager: counts, settings (FoZhuConfigBean), sound, skin and auto plucking.
 * The beads page knows it as KnockManager; the home screen as KnockRecordManager, the settings as
 * FozhuSettings, FoZhuSettingManager and FozhuManager, all the same instance.
 */
public class KnockManager {
    private static final String CONFIG_KEY = "key_fozhu_config";
    private static final String TODAY_KEY = "key_fozhu_knock_today_count";
    private static final String SUM_KEY = "key_fozhu_knock_sum_count";
    /**
     * Holds the time the current day's count was last reset, which getTodayCount compares against
     * today.
     */
    private static final String TODAY_TIME_KEY = "key_fozhu_last_knock_time";

    private static KnockManager instance;

    private final FoZhuConfigBean config;
    /**
     * Copy-on-write lists let a listener unregister during a callback without disturbing the loop
     * in progress.
     */
    private final CopyOnWriteArrayList<MuyuCountListener> countListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<SkinListener> skinListeners = new CopyOnWriteArrayList<>();
    /**
     * Main-looper handler, so auto plucks and the listener calls they trigger run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long todayCount;
    private long sumCount;
    private long intervalMillis;
    private BaseSkin currentSkin;
    private MuYuSoundBean currentSound;

    /**
     * Each tick checks the timer first. A passed end time above 0 switches auto mode off
     * (notifying listeners), clears the end time to 0 and returns without reposting, ending the
     * loop. Otherwise it plucks and reposts itself after intervalMillis as read at that moment.
     */
    private final Runnable autoRunnable = new Runnable() {
        @Override
        public void run() {
            long end = getAutoEndTime();
            if (end > 0 && System.currentTimeMillis() >= end) {
                setIntervalMode(false);
                setTimerEndMillis(0L);
                return;
            }
            knockOnce();
            handler.postDelayed(this, intervalMillis);
        }
    };

    /**
     * Restores the saved config and counts, then picks the skin and sound whose ids match the
     * config. It falls back to the first entry of each list, so both lists must be non-empty or
     * get(0) throws.
     */
    private KnockManager() {
        config = FoZhuConfigBean.buidCacheConfig(CONFIG_KEY);
        intervalMillis = config.getPluckInterval();
        todayCount = PrefsCache.getLong(TODAY_KEY, 0L);
        sumCount = PrefsCache.getLong(SUM_KEY, 0L);
        List<BaseSkin> skins = SkinRepository.getFozhuSkins();
        for (BaseSkin skin : skins) {
            if (TextUtils.equals(skin.getSkinId(), config.getFoZhuSkinId())) {
                currentSkin = skin;
                break;
            }
        }
        if (currentSkin == null) {
            currentSkin = skins.get(0);
        }
        List<MuYuSoundBean> sounds = SoundRepository.getFzSounds();
        for (MuYuSoundBean sound : sounds) {
            if (TextUtils.equals(sound.getSoundId(), config.getPluckSoundId())) {
                currentSound = sound;
                break;
            }
        }
        if (currentSound == null) {
            currentSound = sounds.get(0);
        }
    }

    /**
     * Created under the class lock, so concurrent first calls still build one instance.
     */
    public static synchronized KnockManager getInstance() {
        if (instance == null) {
            instance = new KnockManager();
        }
        return instance;
    }

    public FoZhuConfigBean getConfig() {
        return config;
    }

    /**
     * Adding the same listener twice keeps one entry, so it is notified once per event.
     */
    public void registerListener(MuyuCountListener listener) {
        if (!countListeners.contains(listener)) {
            countListeners.add(listener);
        }
    }

    public void unregisterListener(MuyuCountListener listener) {
        countListeners.remove(listener);
    }

    public void addListener(SkinListener listener) {
        if (!skinListeners.contains(listener)) {
            skinListeners.add(listener);
        }
    }

    /**
     * One pluck: today (reset on a new day) and total +1 and saved, sound, vibration, listeners.
     */
    public void knockOnce() {
        // getTodayCount runs first so a day change resets today to 0 before the +1: the first
        // pluck after midnight gives 1.
        setTodayCount(getTodayCount() + 1);
        setSumCount(sumCount + 1);
        SoundPlayer.getInstance().play(currentSound.getSoundRes());
        if (config.isPluckVibrator()) {
            Vibrator vibrator = (Vibrator) AppGlobals.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(30);
            }
        }
        // The two listener kinds get the counts in opposite order: onCountUpdated(sum, today) but
        // onTimesChanged(today, sum).
        for (MuyuCountListener listener : countListeners) {
            listener.onCountUpdated(sumCount, todayCount);
        }
        for (SkinListener listener : skinListeners) {
            listener.onTimesChanged(todayCount, sumCount);
        }
    }

    public long getTodayCount() {
        // The stored time is written only on reset, so it marks when the current day began
        // counting. On a fresh install it is 0, so the first read resets and stamps now.
        if (!TimeUtils.isToday(PrefsCache.getLong(TODAY_TIME_KEY, 0L))) {
            setTodayCount(0L);
            PrefsCache.putLong(TODAY_TIME_KEY, System.currentTimeMillis());
        }
        return todayCount;
    }

    public void setTodayCount(long count) {
        todayCount = count;
        PrefsCache.putLong(TODAY_KEY, count);
    }

    public long getSumCount() {
        return sumCount;
    }

    public void setSumCount(long count) {
        sumCount = count;
        PrefsCache.putLong(SUM_KEY, count);
    }

    /**
     * The home screen's name for the beads count it syncs with the server: it is uploaded as
     * beadsall_knock_times and raised from the server's beads total, so it is the running total,
     * not today's count.
     */
    public long getTodayKnockCount() {
        return getSumCount();
    }

    public void setTodayKnockCount(long count) {
        // Overwrites the saved total, not today's count.
        setSumCount(count);
    }

    public BaseSkin getCurrentSkin() {
        return currentSkin;
    }

    /**
     * Only count listeners hear of the change, through onSkinChanged; a null skin is ignored.
     */
    public void setSkin(BaseSkin skin) {
        if (skin == null) {
            return;
        }
        currentSkin = skin;
        config.setFoZhuSkinId(skin.getSkinId());
        for (MuyuCountListener listener : countListeners) {
            listener.onSkinChanged(skin);
        }
    }

    public MuYuSoundBean getCurrentSound() {
        return currentSound;
    }

    public void selectSound(MuYuSoundBean sound) {
        currentSound = sound;
        config.setPluckSoundId(sound.getSoundId());
    }

    public boolean isPluckBlocked() {
        return false;
    }

    public String getFloatText() {
        return config.getFloatText();
    }

    public String getWishText() {
        return getFloatText();
    }

    public void saveFloatText(String text) {
        config.setFloatText(text);
    }

    public long getIntervalMillis() {
        return intervalMillis;
    }

    /**
     * Uses the interval now without saving it (while the settings bar is dragged).
     */
    public void previewIntervalMillis(int millis) {
        intervalMillis = millis;
    }

    /**
     * Unlike previewIntervalMillis, this also writes the interval into config. A pending auto tick
     * keeps its old delay and uses the new value from its next repost.
     */
    public void setIntervalMillis(int millis) {
        intervalMillis = millis;
        config.setPluckInterval(millis);
    }

    public boolean isIntervalMode() {
        return config.isAutoPluckModel();
    }

    public boolean isAutoMode() {
        return isIntervalMode();
    }

    /**
     * Turns auto plucking on or off; the listeners start or stop it.
     */
    public void setIntervalMode(boolean auto) {
        // Returns early when the mode is unchanged, so listeners never get a repeated event.
        if (auto == isIntervalMode()) {
            return;
        }
        config.setAutoPluckModel(auto);
        for (MuyuCountListener listener : countListeners) {
            listener.onAutoKnockChanged(auto);
        }
    }

    public long getTimerEndMillis() {
        return config.getAutoPluckEndTime();
    }

    public long getAutoEndTime() {
        return getTimerEndMillis();
    }

    /**
     * 0 means no end time; autoRunnable treats any value above 0 as a deadline in epoch
     * milliseconds.
     */
    public void setTimerEndMillis(long endMillis) {
        config.setAutoPluckEndTime(endMillis);
    }

    public void startAuto() {
        // Removing first keeps a second call from running two loops. The first pluck comes one
        // interval later: 1500 ms after the call for a 1500 ms interval.
        handler.removeCallbacks(autoRunnable);
        handler.postDelayed(autoRunnable, intervalMillis);
    }

    public void stopAuto() {
        handler.removeCallbacks(autoRunnable);
    }
}
