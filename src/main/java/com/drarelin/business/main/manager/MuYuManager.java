/*
 * A single process-wide MuYuManager holds the knock state: the config from MuYuConfigBean, the
 * current skin and sound, today and total knock counts, and a set of KnockListener objects. The
 * constructor restores this state from preferences and then registers with KnockService. The
 * overridden callbacks (count changes, online skin loads, stopping auto mode, count updates) then
 * change the state and pass it on to the listeners. Setters write through to the config bean,
 * which saves itself, or to the count keys through base-class helpers. The skin choice combines
 * local skins with online skins from OnlineSkinManager, unless online skins are hidden.
 */
package com.drarelin.business.main.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.drarelin.business.main.bean.MuYuConfigBean;
import com.drarelin.business.main.bean.OnlineSkinBean;
import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.business.setting.bean.MuYuSoundBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppGlobals;
import unnamed.BaseKnockManager;
import unnamed.EventCenter;
import unnamed.KnockListener;
import unnamed.KnockService;
import unnamed.NetworkUtils;
import unnamed.PrefsCache;
import unnamed.JsonParser;
import unnamed.LuckCharmRequests;
import unnamed.SkinRepository;
import unnamed.SkinSwitch;
import unnamed.WidgetState;
import unnamed.SoundRepository;
import unnamed.PreferenceUtils;
import unnamed.TimeUtils;

/**
 * desc   :木鱼数据管理
 */
public class MuYuManager extends BaseKnockManager implements KnockService.Callback {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager.
     */
    private static volatile MuYuManager instance;

    /**
     * Rebuilt by every getSkinList call and cleared after online skins load, so it only holds the
     * result of the latest call.
     */
    private List<MuYuSkinBean> skinList = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove itself while a notification loop runs.
     */
    private CopyOnWriteArrayList<KnockListener> listeners = new CopyOnWriteArrayList<>();
    private MuYuConfigBean config;

    private MuYuManager() {
        // Cached online skins are loaded into OnlineSkinManager first, so getSkinList below can
        // match a stored online skin id.
        String vipCache = PrefsCache.getString("key_vip_skin_cache" + NetworkUtils.getCacheKeySuffix(), "");
        if (!TextUtils.isEmpty(vipCache)) {
            List<OnlineSkinBean> list = JsonParser.fromJsonList(vipCache, OnlineSkinBean.class);
            OnlineSkinManager.Companion.getInstance().loadOnlineSkins(AppGlobals.getContext(), list);
        }
        config = MuYuConfigBean.buidCacheConfig("key_muyu_config");
        knockInterval = config.getKnockInterval();
        // Counts moved from int keys to long keys. When the new count is 0 and the old one is
        // positive, the setter copies it and saves it under the new key, and the old key is zeroed
        // so the copy runs once. Example: old 12, new 0 gives 12.
        todayKnockCount = PreferenceUtils.getLong("key_muyu_knock_today_new_count", 0L);
        if (todayKnockCount == 0) {
            int count = PrefsCache.getInt("key_muyu_knock_today_count", 0);
            if (count > 0) {
                setTodayKnockCount(count);
                PrefsCache.putInt("key_muyu_knock_today_count", 0);
            }
        }
        sumKnockCount = PreferenceUtils.getLong("key_muyu_knock_sum_new_count", 0L);

        if (sumKnockCount == 0) {
            int count = PrefsCache.getInt("key_muyu_knock_sum_count", 0);
            if (count > 0) {
                setSumKnockCount(count);
                PrefsCache.putInt("key_muyu_knock_sum_count", 0);
            }
        }


        //按上次使用
        for (MuYuSkinBean skinBean : getSkinList()) {
            if (TextUtils.equals(skinBean.getSkinId(), config.getMuYuSkinId())){
                currentSkin = skinBean;
                break;
            }
        }
        // No stored id matched, so the first skin is used; get(0) throws if the list is empty.
        if (currentSkin == null) {
            currentSkin = getSkinList().get(0);
        }

        for (MuYuSoundBean sound : getSoundList()) {
            if (TextUtils.equals(sound.getSoundId(), config.getKnockSoundId())){
                currentSound = sound;
                break;
            }
        }
        if (currentSound == null){
            currentSound = getSoundList().get(0);
        }
        // Registered last, so callbacks arrive only after skin, sound and counts are set.
        registerCallback();
    }

    /**
     * Downloads the online skin whose id equals getDefaultSkinId(). It skips skins that are not
     * online resources or are already set. On success it applies the skin and clears the flag
     * checked in onOnlineSkinsLoaded.
     */
    private void downloadDefaultSkin() {
        if (OnlineSkinManager.Companion.getInstance().getSkinList().getValue() == null) return;
        for (BaseSkin skin : OnlineSkinManager.Companion.getInstance().getSkinList().getValue()) {
            if (TextUtils.equals(OnlineSkinManager.Companion.getInstance().getDefaultSkinId(), skin.getSkinId())){
                if (!skin.isOnlineRes() || skin.isSetOnlineRes()) break;
                OnlineSkinManager.Companion.getInstance().downloadSkinPackage(AppGlobals.getContext(), skin, new OnlineSkinManager.SkinResultCallback() {
                    @Override
                    public void onResult(@Nullable BaseSkin onlineSkin) {
                        if (onlineSkin != null){
                            setCurrentSkin(onlineSkin);
                            PrefsCache.putBoolean("key_default_set_new_year_skin", false);
                        }
                    }
                });
                // Stops at the matching id, so at most one download starts.
                break;
            }
        }
    }

    public static MuYuManager getInstance() {
        if (instance == null) {
            synchronized (MuYuManager.class) {
                if (instance == null) {
                    instance = new MuYuManager();
                }
            }
        }
        return instance;
    }

    public long getKnockInterval() {
        return knockInterval;
    }

    /**
     * Local skins come first, so index 0 is the first local skin; online skins are appended only
     * when SkinSwitch does not hide them. The same list object is returned and is rebuilt on the
     * next call.
     */
    public List<MuYuSkinBean> getSkinList(){
        skinList.clear();
        List<MuYuSkinBean> localSkins = SkinRepository.getLocalMuYuSkins();
        skinList.addAll(localSkins);
        if (SkinSwitch.isOnlineSkinHidden()) return skinList;
        List<MuYuSkinBean> value = OnlineSkinManager.Companion.getInstance().getSkinList().getValue();
        if (value != null) {
            skinList.addAll(value);
        }

        return skinList;
    }

    public List<MuYuSoundBean> getSoundList() {
        return SoundRepository.getMuyuSounds();
    }

    public long getTodayKnockCount() {
        // On a new day the count is zeroed and the time is stamped now, so the reset happens once
        // per day. Fields read directly elsewhere skip this check.
        if (!TimeUtils.isToday(PrefsCache.getLong("key_last_knock_cache_time", 0L))) {
            setTodayKnockCount(0L);
            PrefsCache.putLong("key_last_knock_cache_time", System.currentTimeMillis());
        }
        return todayKnockCount;
    }

    public void addListener(KnockListener listener) {
        if (listener == null) return;
        // Null is ignored and a listener is added only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(KnockListener listener) {
        listeners.remove(listener);
    }

    public void saveKnockInterval(long interval) {
        config.setKnockInterval(interval);
    }

    public void saveAutoKnockEndTime(long endTime) {
        config.setAutoKnockEndTime(endTime);
    }

    public void setAutoKnockModel(boolean autoKnock) {
        // An unchanged value returns early, so listeners hear only real changes. Turning the mode
        // off also clears the saved end time to 0.
        if (autoKnock == isAutoKnockModel()) return;
        if (!autoKnock) {
            saveAutoKnockEndTime(0);
        }
        config.setAutoKnockModel(autoKnock);
        for (KnockListener listener : listeners) {
            listener.onAutoKnockModelChanged(isAutoKnockModel());
        }

    }

    @Override
    public boolean isAutoKnockModel() {
        return config.isAutoKnockModel();
    }

    public void saveKnockFloatText(String knockFloatText) {
        config.setKnockFloatText(knockFloatText);
    }

    public String getKnockFloatText() {
        return config.getKnockFloatText();
    }

    public void saveFloatTextModel(int mode) {
        config.setFloatTextModel(mode);
    }

    public int getFloatTextModel() {
        return config.getFloatTextModel();
    }


    @Override
    public void syncKnockCount() {
        LuckCharmRequests.reportKnockCount(getSumKnockCount());
    }

    @Override
    public void onKnockCountChanged() {
        WidgetState.updateCount(AppGlobals.getContext());
        for (KnockListener listener : listeners) {
            // Today's count goes through getTodayKnockCount, so a day change resets it before
            // listeners see it.
            listener.onKnockCountChanged(getSumKnockCount(), getTodayKnockCount());
        }
    }

    @Override
    public void onOnlineSkinsLoaded(List<OnlineSkinBean> list) {
        OnlineSkinManager.Companion.getInstance().loadOnlineSkins(AppGlobals.getContext(), list);
        // The check needs a non-null list and a current skin that is online and unlocked;
        // otherwise the current skin is kept.
        if (list != null && currentSkin.isOnlineRes() && currentSkin.isUnlock()) {
            // 当前在线皮肤已不可用时退回默认本地皮肤
            for (OnlineSkinBean skin : list) {
                // Example: if the current id matches with status 3, the skin is replaced; with
                // status 1 or 2, or when the id is absent, it is kept.
                if (TextUtils.equals(skin.getSkin_id(), currentSkin.getSkinId())
                        && skin.getStatus() != 1 && skin.getStatus() != 2) {
                    setCurrentSkin(SkinRepository.getLocalMuYuSkins().get(0));
                    break;
                }
            }
        }
        // The flag defaults to true and is cleared only after a successful default download, so
        // each load tries again until then, unless the default skin is already current.
        if (PrefsCache.getBoolean("key_default_set_new_year_skin", Boolean.TRUE) && !TextUtils.equals(OnlineSkinManager.Companion.getInstance().getDefaultSkinId(), currentSkin.getSkinId())) {
            downloadDefaultSkin();
        }
        // Cleared so the next getSkinList call includes the new online skins; event code 13 is
        // then posted.
        skinList.clear();
        EventCenter.getInstance().post(13);
    }

    @Override
    public void stopAutoKnock() {
        setAutoKnockModel(false);
    }

    @Override
    public void updateKnockCounts(long count, long todayCount) {
        todayKnockCount = todayCount;
        sumKnockCount = count;
        saveKnockCounts("key_muyu_knock_sum_new_count", count, "key_muyu_knock_today_new_count", todayCount);
    }

    @Override
    public long getAutoKnockEndTime() {
        return config.getAutoKnockEndTime();
    }

    @Override
    public boolean isKnockVibrator() {
        return config.isKnockVibrator();
    }

    public void setTodayKnockCount(long todayKnockCount) {
        this.todayKnockCount = todayKnockCount;
        saveTodayCount("key_muyu_knock_today_new_count", todayKnockCount);
    }

    public void setSumKnockCount(long sumKnockCount) {
        this.sumKnockCount = sumKnockCount;
        saveSumCount("key_muyu_knock_sum_new_count", sumKnockCount);
    }

    /**
     * Changes only the in-memory interval; saveKnockInterval writes the config without touching
     * this field.
     */
    public void setKnockInterval(long knockInterval) {
        this.knockInterval = knockInterval;
    }

    public void setCurrentSound(MuYuSoundBean sound) {
        currentSound = sound;
        config.setKnockSoundId(sound.getSoundId());
    }

    public void setCurrentSkin(BaseSkin skin) {
        // The same id returns without saving or notifying. The skin must be a MuYuSkinBean, or the
        // cast in the loop throws ClassCastException after the id is already saved.
        if (TextUtils.equals(currentSkin.getSkinId(), skin.getSkinId())) return;
        currentSkin = skin;
        config.setMuYuSkinId(skin.getSkinId());
        WidgetState.updateSkin(AppGlobals.getContext());
        for (KnockListener listener : listeners) {
            listener.onSkinChanged((MuYuSkinBean) currentSkin);
        }
    }

    public void saveKnockVibrator(boolean isVibrator) {
        config.setKnockVibrator(isVibrator);
    }

    public void registerCallback() {
        KnockService.register(this);
    }
}
