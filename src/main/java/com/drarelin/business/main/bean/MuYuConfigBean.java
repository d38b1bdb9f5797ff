/*
 * Holds the knock settings (auto mode and end time, interval, skin id, sound id, float text and
 * its mode, vibration) and keeps them as JSON in PrefsCache under a key fixed by buidCacheConfig.
 * The static instance and key are shared. Each setter except setConfigVesion writes the static
 * instance, not its receiver, and does nothing while the key is empty. buidCacheConfig creates
 * defaults when parsing gives null, or upgrades an older stored version, then records the key and
 * returns the shared instance.
 */
package com.drarelin.business.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.PrefsCache;
import unnamed.JsonParser;

/**
 * desc   :木鱼配置
 */
public class MuYuConfigBean implements Serializable {
    private static MuYuConfigBean muYuConfig;
    private static String localCacheKey;
    private int configVesion;
    /**
     * Stored configs with a lower version go through the upgrade steps in buidCacheConfig; raising
     * this number makes every older config pass through them once.
     */
    private static final int VESION_CONFIG = 3;

    //自动敲木鱼
    private boolean isAutoKnockModel;
    //木鱼间隔
    private long knockInterval;
    //自动敲木鱼结束时间
    private long autoKnockEndTime;
    //当前敲木鱼皮肤id
    private String muYuSkinId;
    public String getMuYuSkinId() {
        return muYuSkinId;
    }

    public int getFloatTextModel() {
        return floatTextModel;
    }

    public void setFloatTextModel(int floatTextModel) {
        this.floatTextModel = floatTextModel;
        saveDataChange();
    }

    //漂浮文字模式
    private int floatTextModel;

    public void setMuYuSkinId(String muYuSkinId) {
        this.muYuSkinId = muYuSkinId;
        saveDataChange();
    }

    public String getKnockFloatText() {
        return knockFloatText;
    }

    public void setKnockFloatText(String knockFloatText) {
        this.knockFloatText = knockFloatText;
        saveDataChange();
    }

    private String knockFloatText;
    //震动
    private boolean isKnockVibrator;

    public String getKnockSoundId() {
        return knockSoundId;
    }

    public void setKnockSoundId(String knockSoundId) {
        this.knockSoundId = knockSoundId;
        saveDataChange();
    }

    private String knockSoundId;

    public long getAutoKnockEndTime() {
        return autoKnockEndTime;
    }

    public void setAutoKnockEndTime(long autoKnockEndTime) {
        this.autoKnockEndTime = autoKnockEndTime;
        saveDataChange();
    }

    public int getConfigVesion() {
        return configVesion;
    }

    /**
     * No save here; buidCacheConfig saves right after setting the version.
     */
    public void setConfigVesion(int configVesion) {
        this.configVesion = configVesion;
    }

    public long getKnockInterval() {
        return knockInterval;
    }

    public void setKnockInterval(long knockInterval) {
        this.knockInterval = knockInterval;
        saveDataChange();
    }

    public boolean isAutoKnockModel() {
        return isAutoKnockModel;
    }

    public void setAutoKnockModel(boolean autoKnockModel) {
        isAutoKnockModel = autoKnockModel;
        saveDataChange();
    }

    public boolean isKnockVibrator() {
        return isKnockVibrator;
    }

    public void setKnockVibrator(boolean knockVibrator) {
        isKnockVibrator = knockVibrator;
        saveDataChange();
    }


    public static MuYuConfigBean buidCacheConfig(String key) {
        String cacheInfo = PrefsCache.getString(key, "");
        muYuConfig = JsonParser.fromJson(cacheInfo, MuYuConfigBean.class);
        if (muYuConfig == null) {
            // floatTextModel, vibration, auto mode and end time are not set here, so a new config
            // keeps their Java defaults of 0 or false.
            muYuConfig = new MuYuConfigBean();
            muYuConfig.setKnockSoundId("1");
            muYuConfig.setConfigVesion(VESION_CONFIG);
            muYuConfig.setKnockInterval(1000);
            muYuConfig.setMuYuSkinId("1");
            muYuConfig.setKnockFloatText("功德+1");
            localCacheKey = key;
            muYuConfig.saveDataChange();
        } else {
            int ves = muYuConfig.getConfigVesion();
            // Example: a stored version 2 resets only the skin id to "1", while a stored 0 also
            // resets the sound id; both end at version 3 with one save after the key is set.
            // Version 3 or higher loads unchanged.
            if (ves < VESION_CONFIG) {
                if (ves < VESION_CONFIG) {
                    muYuConfig.setMuYuSkinId("1");
                }
                if (ves < 1) {
                    muYuConfig.setKnockSoundId("1");
                }
                muYuConfig.setConfigVesion(VESION_CONFIG);
                localCacheKey = key;
                muYuConfig.saveDataChange();
            }
        }
        // Set on every path so the returned instance saves under the key given to this call.
        localCacheKey = key;
        return muYuConfig;
    }

    private void saveDataChange() {
        if (TextUtils.isEmpty(localCacheKey)) return;
        PrefsCache.putString(localCacheKey, JsonParser.toJson(muYuConfig));
    }
}
