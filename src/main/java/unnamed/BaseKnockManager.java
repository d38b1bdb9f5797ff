/*
 * Each knock derives new counts from getTodayKnockCount and sumKnockCount and hands them to
 * updateKnockCounts. It then plays the current sound, vibrates when isKnockVibrator allows, and
 * calls onKnockCountChanged. On every multiple of SYNC_EVERY it also calls syncKnockCount.
 * saveKnockCounts and its two helpers persist counts under keys the subclass chooses.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.business.setting.bean.MuYuSoundBean;

/**
 * The knock shared by the wooden-fish page and the home-screen widget: counts (today with day
 * rollover, and total) go up and are saved, the sound plays, the phone vibrates if enabled, the
 * listeners hear of it, and every SYNC_EVERY knocks the total is reported to the server.
 */
public abstract class BaseKnockManager implements KnockService.Callback {
    private static final int SYNC_EVERY = 50;

    protected long knockInterval;
    protected long todayKnockCount;
    protected long sumKnockCount;
    protected BaseSkin currentSkin;
    protected MuYuSoundBean currentSound;

    public abstract long getTodayKnockCount();

    public long getSumKnockCount() {
        return sumKnockCount;
    }

    public BaseSkin getCurrentSkin() {
        return currentSkin;
    }

    public MuYuSoundBean getCurrentSound() {
        return currentSound;
    }

    /**
     * Whether a daily knock limit applies at all. None does.
     */
    public boolean canKnock() {
        return false;
    }

    public boolean isCountLimitReached() {
        return false;
    }

    public void knock() {
        // Today's count is read through the abstract getter, not the todayKnockCount field, before
        // one is added.
        long today = getTodayKnockCount() + 1;
        long sum = sumKnockCount + 1;
        updateKnockCounts(sum, today);
        if (currentSound != null) {
            SoundPlayer.getInstance().play(currentSound.getSoundRes());
        }
        if (isKnockVibrator()) {
            vibrate();
        }
        onKnockCountChanged();
        // Sync fires on the knock that makes the total a multiple of 50: a total of 49 becomes 50
        // and syncs, while 51 through 99 do not.
        if (sum % SYNC_EVERY == 0) {
            syncKnockCount();
        }
    }

    protected void saveKnockCounts(String sumKey, long sum, String todayKey, long today) {
        // The total is written before today's count, each under its own key.
        saveSumCount(sumKey, sum);
        saveTodayCount(todayKey, today);
    }

    protected void saveTodayCount(String key, long count) {
        PrefsCache.putLong(key, count);
    }

    protected void saveSumCount(String key, long count) {
        PrefsCache.putLong(key, count);
    }

    private static void vibrate() {
        Vibrator vibrator = (Vibrator) AppGlobals.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A fixed 30 ms pulse; nothing happens when the service is unavailable.
            vibrator.vibrate(30);
        }
    }
}
