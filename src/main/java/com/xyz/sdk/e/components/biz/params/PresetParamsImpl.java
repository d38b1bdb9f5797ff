/*
 * Supplies preset request parameters about the device, app, network, location and media source.
 * The constructor looks up the helper components from CM once, but the location-info,
 * custom-params and source providers are looked up on each call. Most string results pass through
 * stringUtils.notNull before they are returned. The batch id is hashed on first use and kept in a
 * static field that every instance shares for the life of the process.
 */
package com.xyz.sdk.e.components.biz.params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xyz.sdk.e.IFullCustomParams;
import com.xyz.sdk.e.biz.params.ILocationInfoProvider;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.common.ILocationProvider;
import com.xyz.sdk.e.common.Location;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.utils.IAppUtils;
import com.xyz.sdk.e.utils.IDensityUtils;
import com.xyz.sdk.e.utils.IDeviceUtils;
import com.xyz.sdk.e.utils.INetworkUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import java.security.MessageDigest;
import java.util.TimeZone;

import unnamed.IClientVatInfoProvider;

/**
 * @Description: 预置参数
 */

public class PresetParamsImpl implements IPresetParams {

    /**
     * Holds the application context rather than the caller's context, so this long-lived object
     * does not keep a short-lived one such as an activity alive.
     */
    public Context context;
    public IStringUtils stringUtils;
    public INetworkUtils networkUtils;
    public IDensityUtils densityUtils;
    public IAppUtils appUtils;
    public IDeviceUtils deviceUtils;
    public ILocationProvider locationProvider;//定位

    /**
     * Static, so every instance returns the same batch id, which openBatchId fills lazily.
     */
    public static String batchId;//批次号

    public PresetParamsImpl(Context context) {
        this.context = context.getApplicationContext();
        stringUtils = CM.use(IStringUtils.class);
        networkUtils = CM.use(INetworkUtils.class);
        densityUtils = CM.use(IDensityUtils.class);
        appUtils = CM.use(IAppUtils.class);
        deviceUtils = CM.use(IDeviceUtils.class);
        locationProvider = CM.use(ILocationProvider.class);
    }

    @Override
    public long ts() {
        // Whole seconds, truncated by integer division: 12345678 ms gives 12345.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public String ua() {
        return stringUtils.notNull(deviceUtils.ua(context));
    }

    @Override
    public String osVer() {
        return android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String fullOSVer() {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }

    @Override
    public String os() {
        return "Android";
    }

    @Override
    public String model() {
        return android.os.Build.MODEL;
    }

    @Override
    public String mac() {
        // When MAC use is not allowed, this returns the four-letter text "null" rather than a null
        // reference.
        return CM.use(IFullCustomParams.class).canUseMacAddress() ? stringUtils.notNull(deviceUtils.mac(context)) : "null";
    }

    @Override
    public String imei() {
        return stringUtils.notNull(deviceUtils.imei(context));
    }

    @Override
    public boolean isRoot() {
        return deviceUtils.isRoot(context);
    }

    @Override
    public String androidId() {
        return stringUtils.notNull(deviceUtils.androidId(context));
    }

    @Override
    public int density() {
        return densityUtils.density(context);
    }

    @Override
    public int deviceWidth() {
        return densityUtils.screenWidth(context);
    }

    @Override
    public int deviceHeight() {
        return densityUtils.screenHeight(context);
    }

    @Override
    public String pixel() {
        // Width comes first: a 1080 by 2340 screen gives "1080*2340".
        return densityUtils.screenWidth(context) + "*" + densityUtils.screenHeight(context);
    }

    @Override
    public String timezone() {
        return stringUtils.notNull(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    @Override
    public float lat() {
        // A missing location yields 0f. lat and lng each query the provider on their own, so each
        // is read from a separate call.
        Location location = locationProvider.location(context, false);
        if (location != null)
            return location.lat;
        return 0f;
    }

    @Override
    public float lng() {
        Location location = locationProvider.location(context, false);
        if (location != null)
            return location.lng;
        return 0f;
    }

    @Override
    public long coordTime() {
        return locationProvider.lbsTime();
    }


    @Override
    public String network() {
        return stringUtils.notNull(networkUtils.statusString(context));
    }

    @Override
    public int networkInt() {
        return networkUtils.statusInt(context);
    }

    @Override
    public int orientation() {
        // Always 0, whatever the real screen orientation is.
        return 0;
    }

    @Override
    public String ver() {
        return stringUtils.notNull(appUtils.ver(context));
    }

    @Override
    public String appVer() {
        // Prefixes a dot, then turns every dot into 0: "1.5.2" becomes ".1.5.2" and then "010502".
        // The value skips notNull, so a null version gives "0null".
        return ("." + appUtils.ver(context)).replace(".", "0");
    }

    @Override
    public String installTime() {
        return stringUtils.notNull(appUtils.installTime(context));
    }

    @Override
    public int operatorType() {
        return networkUtils.simOperators(context);
    }

    @Override
    public String imsi() {
        return stringUtils.notNull(deviceUtils.imsi(context));
    }

    @Override
    public String baseStation() {
        return stringUtils.notNull(deviceUtils.baseStation(context));
    }

    @Override
    public String position() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).position(context));
    }

    @Override
    public String positionName() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).positionName(context));
    }

    @Override
    public String province() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).province(context));
    }

    @Override
    public String provinceName() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).provinceName(context));
    }

    @Override
    public String city() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).city(context));
    }

    @Override
    public String cityName() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).cityName(context));
    }

    @Override
    public String country() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).country(context));
    }

    @Override
    public String countryName() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).countryName(context));
    }

    @Override
    public String clientstation() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).clientstation(context));
    }

    @Override
    public String hispid() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).hispid(context));
    }

    @Override
    public String hispidc() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).hispidc(context));
    }

    @Override
    public String hiscid() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).hiscid(context));
    }

    @Override
    public String hiscidc() {
        return stringUtils.notNull(CM.use(ILocationInfoProvider.class).hiscidc(context));
    }

    @Override
    public String brand() {
        return android.os.Build.BRAND;
    }

    @Override
    public String deviceType() {
        return "1";
    }

    @Override
    public String vendor() {
        return android.os.Build.MANUFACTURER;
    }

    @Override
    public String packageName() {
        return stringUtils.notNull(appUtils.packageName(context));
    }

    @Override
    public String srcqid() {
        return stringUtils.notNull(CM.use(IClientVatInfoProvider.class).srcQid());
    }

    @Override
    public String srcplat() {
        return stringUtils.notNull(CM.use(IClientVatInfoProvider.class).srcPlat());
    }

    @Override
    public long srcTime() {
        return CM.use(IClientVatInfoProvider.class).srcTime();
    }

    @Override
    public String openBatchId() {
        // isEmpty covers both null and "", so the first call computes the id. A null hash result
        // leaves the field empty, and the next call tries again.
        if (TextUtils.isEmpty(batchId)) {
            // The seed joins the current millis, imei and androidId. Because the time changes,
            // each new process gets a different id even on the same device.
            batchId = shortMd5(System.currentTimeMillis() + imei() + androidId());
        }
        return batchId;
    }

    /**
     * Keeps hex characters 8 to 23, the middle 16 of the 32. It returns null if hashing failed.
     */
    public static String shortMd5(String str) {
        String shortMd5 = null;
        try {
            String md5Hex = md5Hex(str);
            if (md5Hex != null) {
                shortMd5 = md5Hex.substring(8, 24);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shortMd5;
    }

    public static String md5Hex(String str) {
        String result = null;
        try {
            // getBytes uses the platform default charset. A null str throws here, and the catch
            // turns that into a null result.
            byte[] src = MessageDigest.getInstance("MD5").digest(str.getBytes());
            StringBuffer buf = new StringBuffer();
            for (byte b : src) {
                // Masking with 0xff turns the signed byte into 0..255: -1 becomes 255, which gives
                // "ff".
                int i = b & 0xff;
                // Values below 0x10 get a leading zero, so every byte gives exactly two characters
                // (0x0a gives "0a") and the digest is 32 characters long.
                if (i < 0x10)
                    buf.append('0');
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
