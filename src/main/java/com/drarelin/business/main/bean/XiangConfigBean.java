/*
 * Holds the burn settings (burn time, skin id, hope text) and keeps them as JSON in PrefsCache. It
 * uses a shared static instance and key: buidCacheConfig loads or creates the object and fixes the
 * key. Each setter except setConfigVesion then rewrites the static instance under that key.
 */
package com.drarelin.business.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.PrefsCache;
import unnamed.JsonParser;

/**
 * desc : 智慧香
 */

public class XiangConfigBean implements Serializable {
    private static XiangConfigBean xiangConfig;
    private static String localCacheKey;
    private int configVesion;
    /**
     * With this at 0, the upgrade branch in buidCacheConfig runs only for a negative stored
     * version.
     */
    private static final int VESION_CONFIG = 0;
    //燃烧时间
    private int burnTime;
    //皮肤id
    private String skinId;
    //点燃智慧香寄语
    private String hopeText;

    public int getConfigVesion() {
        return configVesion;
    }

    public void setConfigVesion(int configVesion) {
        this.configVesion = configVesion;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
        saveDataChange();
    }

    public String getSkinId() {
        return skinId;
    }

    public void setSkinId(String skinId) {
        this.skinId = skinId;
        saveDataChange();
    }

    public String getHopeText() {
        return hopeText;
    }

    public void setHopeText(String hopeText) {
        this.hopeText = hopeText;
        saveDataChange();
    }

    public static XiangConfigBean buidCacheConfig(String key) {
        String cacheInfo = PrefsCache.getString(key, "");
        xiangConfig = JsonParser.fromJson(cacheInfo, XiangConfigBean.class);
        if (xiangConfig == null) {
            xiangConfig = new XiangConfigBean();
            xiangConfig.setConfigVesion(VESION_CONFIG);
            // Defaults are skin id "-1", burn time 15 and a fixed hope text. On a first call these
            // setters skip saving until the key is set below.
            xiangConfig.setSkinId("-1");
            xiangConfig.setBurnTime(15);
            xiangConfig.setHopeText("平安喜乐");
            localCacheKey = key;
            xiangConfig.saveDataChange();
        }else {
            int ves = xiangConfig.getConfigVesion();
            if (ves < VESION_CONFIG) {
                xiangConfig.setConfigVesion(VESION_CONFIG);
                localCacheKey = key;
                xiangConfig.saveDataChange();
            }
        }

        localCacheKey = key;
        return xiangConfig;
    }

    /**
     * Serializes the static xiangConfig rather than this, and does nothing while no key has been
     * set.
     */
    private void saveDataChange() {
        if (TextUtils.isEmpty(localCacheKey)) return;
        PrefsCache.putString(localCacheKey, JsonParser.toJson(xiangConfig));
    }
}
