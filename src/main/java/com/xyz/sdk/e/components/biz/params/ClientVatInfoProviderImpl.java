/*
 * Keeps the source platform, qid and timestamp in memory and stores them in preferences under
 * three keys. The constructor loads them, with "" and 0 as defaults, and update writes them back
 * and posts an event only when the pair changes.
 */
package com.xyz.sdk.e.components.biz.params;

import android.content.Context;
import android.text.TextUtils;

import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.components.CM;

import unnamed.IClientVatInfoProvider;

/**
 * 本地存储的媒体来源信息（平台、qid、时间）
 *
 */
public class ClientVatInfoProviderImpl implements IClientVatInfoProvider {
    public final Context appContext;
    public static final String QID_KEY = "xm_vta_qid";
    public static final String PLAT_KEY = "xm_vta_plat";
    public static final String TIME_KEY = "xm_vta_time";

    public String platform;
    public String qid;
    public long time;

    public ClientVatInfoProviderImpl(Context context) {
        this.appContext = context.getApplicationContext();
        ISPUtils spUtils = CM.use(ISPUtils.class);
        this.platform = spUtils.getString(context, PLAT_KEY, "");
        this.qid = spUtils.getString(context, QID_KEY, "");
        this.time = spUtils.getLong(context, TIME_KEY, 0L);
    }

    @Override
    public String srcQid() {
        return qid;
    }

    @Override
    public String srcPlat() {
        return platform;
    }

    @Override
    public long srcTime() {
        return time;
    }

    @Override
    public void update(String platform, String qid) {
        // TextUtils.equals treats two nulls as equal, so repeating the same platform and qid keeps
        // the old time and posts no event.
        if (!TextUtils.equals(platform, this.platform) || !TextUtils.equals(qid, this.qid)) {
            long time = System.currentTimeMillis();
            this.platform = platform;
            this.qid = qid;
            this.time = time;
            ISPUtils spUtils = CM.use(ISPUtils.class);
            spUtils.putString(appContext, PLAT_KEY, platform);
            spUtils.putString(appContext, QID_KEY, qid);
            spUtils.putLong(appContext, TIME_KEY, time);
            // The event is posted after all three values are stored, so a listener sees the new
            // pair through either the fields or preferences.
            CM.use(IBizEventBus.class).onVTAInfoAvailable(appContext);
        }
    }
}
