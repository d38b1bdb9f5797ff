/*
 * Holds the pluck settings (interval, auto mode and its end time, vibration, float text, skin id,
 * sound id) and keeps them as JSON in PrefsCache. buidCacheConfig loads or creates the object,
 * stores it in a static field and sets the static key. After that, each setter except
 * setConfigVesion calls saveDataChange, which writes that static instance under that key. Saves
 * are skipped silently until a key is set. A stored configVesion below VESION_CONFIG runs one-time
 * upgrade steps, and the raised version is then written back.
 */
package com.drarelin.business.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.PrefsCache;
import unnamed.JsonParser;

/**
 * desc : 佛祖的配置
 */

public class FoZhuConfigBean implements Serializable {
    /**
     * Last instance loaded by buidCacheConfig. saveDataChange serializes this one, not the
     * receiver, so a setter called on any other instance still writes this object.
     */
    private static FoZhuConfigBean foZhuConfig;
    private static String localCacheKey;
    private int configVesion;
    private static final int VESION_CONFIG = 1;

    //拨珠间隔
    private long pluckInterval;
    //自动模式
    private boolean isAutoPluckModel;
    public String getFloatText() {
        return floatText;
    }

    public void setFloatText(String floatText) {
        this.floatText = floatText;
        saveDataChange();
    }

    public boolean isPluckVibrator() {
        return isPluckVibrator;
    }

    public void setPluckVibrator(boolean pluckVibrator) {
        isPluckVibrator = pluckVibrator;
        saveDataChange();
    }

    private boolean isPluckVibrator;
    //漂浮文字
    private String floatText;
    //自动拨珠结束时间
    private long autoPluckEndTime;
    //佛祖皮肤id
    private String foZhuSkinId;

    public String getPluckSoundId() {
        return pluckSoundId;
    }

    public void setPluckSoundId(String pluckSoundId) {
        this.pluckSoundId = pluckSoundId;
        saveDataChange();
    }

    private String pluckSoundId;

    public long getAutoPluckEndTime() {
        return autoPluckEndTime;
    }

    public void setAutoPluckEndTime(long autoPluckEndTime) {
        this.autoPluckEndTime = autoPluckEndTime;
        saveDataChange();
    }

    public int getConfigVesion() {
        return configVesion;
    }

    /**
     * Does not save, unlike the other setters; buidCacheConfig follows it with an explicit
     * saveDataChange.
     */
    public void setConfigVesion(int configVesion) {
        this.configVesion = configVesion;
    }

    public long getPluckInterval() {
        return pluckInterval;
    }

    public void setPluckInterval(long pluckInterval) {
        this.pluckInterval = pluckInterval;
        saveDataChange();
    }

    public boolean isAutoPluckModel() {
        return isAutoPluckModel;
    }

    public void setAutoPluckModel(boolean autoPluckModel) {
        isAutoPluckModel = autoPluckModel;
        saveDataChange();
    }

    public String getFoZhuSkinId() {
        return foZhuSkinId;
    }

    public void setFoZhuSkinId(String foZhuSkinId) {
        this.foZhuSkinId = foZhuSkinId;
        saveDataChange();
    }

    public static FoZhuConfigBean buidCacheConfig(String key) {
        String cacheInfo = PrefsCache.getString(key, "");
        foZhuConfig = JsonParser.fromJson(cacheInfo, FoZhuConfigBean.class);
        if (foZhuConfig == null) {
            foZhuConfig = new FoZhuConfigBean();
            foZhuConfig.setConfigVesion(VESION_CONFIG);
            foZhuConfig.setPluckSoundId("1");
            foZhuConfig.setFoZhuSkinId("1");
            foZhuConfig.setPluckInterval(1000);
            foZhuConfig.setFloatText("功德+1");
            // On a first call the key is still unset, so the setters above skipped their saves;
            // setting it here lets the next line write all defaults at once.
            localCacheKey = key;
            foZhuConfig.saveDataChange();
        } else {
            int ves = foZhuConfig.getConfigVesion();
            // Example: a stored version 0 gives ves < 1, so the sound id is reset to "1", the
            // version becomes 1 and the result is saved; a stored 1 skips all of this.
            if (ves < VESION_CONFIG) {
                if (ves < 1) {
                    foZhuConfig.setPluckSoundId("1");
                }
                foZhuConfig.setConfigVesion(VESION_CONFIG);
                localCacheKey = key;
                foZhuConfig.saveDataChange();
            }
        }
        localCacheKey = key;
        return foZhuConfig;
    }

    private void saveDataChange() {
        if (TextUtils.isEmpty(localCacheKey)) return;
        PrefsCache.putString(localCacheKey, JsonParser.toJson(foZhuConfig));
    }
}
