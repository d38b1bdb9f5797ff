/*
 * Lazily loaded singleton cache of one sound bean, stored as JSON in prefs under a fixed key and
 * parsed on first read.
 */
package com.drarelin.business.main.manager.sound;

import android.text.TextUtils;

import com.drarelin.business.setting.bean.MuYuSoundBean;

import unnamed.JsonParser;
import unnamed.PrefsCache;

/**
 * Remembers the background sound chosen on the old background-music screen.
 */
public class SoundManager {

    private static final String KEY_CURRENT_BGM = "key_current_bgm_sound";

    private static SoundManager instance;

    private MuYuSoundBean currentBgm;

    /**
     * Synchronized so that two first calls cannot build two managers.
     */
    public static synchronized SoundManager getInstance() {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    /** The chosen sound, or an empty bean when none was chosen. */
    public MuYuSoundBean getCurrentBgm() {
        if (currentBgm == null) {
            String json = PrefsCache.getString(KEY_CURRENT_BGM, "");
            // Empty or missing prefs skip parsing. A failed parse leaves null and falls through to
            // the empty bean below, so this method never returns null.
            currentBgm = TextUtils.isEmpty(json) ? null : JsonParser.fromJson(json, MuYuSoundBean.class);
            if (currentBgm == null) {
                currentBgm = new MuYuSoundBean();
            }
        }
        return currentBgm;
    }

    public void setCurrentBgm(MuYuSoundBean sound) {
        // Memory is updated first, then the JSON is written; setting null clears the cache, so the
        // next read loads from prefs again.
        currentBgm = sound;
        PrefsCache.putString(KEY_CURRENT_BGM, JsonParser.toJson(sound));
    }
}
