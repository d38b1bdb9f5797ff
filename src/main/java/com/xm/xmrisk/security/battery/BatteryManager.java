/*
 * Keeps one process-wide snapshot of battery level, charge status, temperature and scale, and
 * returns each value as a string. getInstance builds the shared object and holds the application
 * context. registerReceiver must run before the getters return live values. Until a
 * battery-changed broadcast arrives, level, status and temperature keep their default of 0 and
 * totalScale stays -1. The receiver writes these fields and the getters read them without any
 * locking. The total capacity is a separate value: it is read through reflection on first request
 * and cached once it is non-empty.
 */
package com.xm.xmrisk.security.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.xm.xmrisk.common.util.SecurityUtils;

public class BatteryManager {
    /**
     * Status codes that getBatteryStatus returns as decimal strings; takeStatus maps the
     * platform's status values onto these four.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_NOT_CHARGING = 1;
    public static final int STATUS_CHARGING = 2;
    public static final int STATUS_FULL = 3;
    /**
     * Divisor for the raw temperature extra, which the platform reports in tenths of a degree
     * Celsius.
     */
    private static final int TEMPER_SCALE_VALUE = 10;
    private static volatile BatteryManager ourInstance;
    BroadcastReceiver mBatteryChangedReceiver;
    private Context mContext;
    private int mLevel;
    private int mStatus;
    private boolean mAlreadyRegister;
    private int mTemperature;
    private String mCapacityTotalSize;
    int totalScale;

    /**
     * Double-checked locking. The unsynchronized null test skips the lock once the instance
     * exists. The second test inside the lock stops two racing threads from both constructing it.
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static BatteryManager getInstance(Context context) {
        if (ourInstance == null) {
            synchronized (BatteryManager.class) {
                if (ourInstance == null) {
                    ourInstance = new BatteryManager(context);
                }
            }
        }
        return ourInstance;
    }

    private BatteryManager(Context context) {
        // Starts empty, so the first getCapacityTotalSize call performs the fetch.
        mCapacityTotalSize = "";
        // Stays -1 until a battery-changed broadcast supplies the scale.
        totalScale = -1;
        mBatteryChangedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String mActionName = intent.getAction();
                if (!TextUtils.isEmpty(mActionName)) {
                    // The low and okay actions admitted by getFilter fall through here without
                    // changing any field. An extra missing from a changed broadcast is stored as
                    // -1.
                    if (mActionName.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                        mLevel = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
                        mStatus = intent.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
                        mTemperature = intent.getIntExtra(android.os.BatteryManager.EXTRA_TEMPERATURE, -1);
                        totalScale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
                    }
                }
            }
        };
        // Stores the application context rather than the caller's, because the receiver is
        // registered on it and lives as long as the singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * Reads the design capacity by reflection on the hidden PowerProfile class. Any failure, such
     * as a missing class, constructor or method, or a failed cast, is printed and leaves 0, which
     * returns an empty string. A positive value such as 3000.0 comes back as "3000.0".
     */
    private String fetchCapacity(Context context) {
        double batteryCapacity = 0L;
        try {
            Class<?> mPowerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = mPowerProfile.getConstructor(Context.class).newInstance(context);

            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(batteryCapacity > 0){
            return String.valueOf(batteryCapacity);
        }else{
            return "";
        }
    }

    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);// 小于一定值的广播
        filter.addAction(Intent.ACTION_BATTERY_OKAY);// 由小于一定值到正常的的广播
        return filter;
    }

    /**
     * Discharging and not-charging both map to STATUS_NOT_CHARGING. Any code not listed, including
     * the -1 stored for a missing extra and the initial 0, yields STATUS_UNKNOWN, so the result is
     * always one of "0" to "3".
     */
    private String takeStatus(int statusCode) {
        int mCharStatus = STATUS_UNKNOWN;
        switch (statusCode) {
            case android.os.BatteryManager.BATTERY_STATUS_CHARGING:
                mCharStatus = STATUS_CHARGING;
                break;
            case android.os.BatteryManager.BATTERY_STATUS_DISCHARGING:
            case android.os.BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                mCharStatus = STATUS_NOT_CHARGING;
                break;
            case android.os.BatteryManager.BATTERY_STATUS_FULL:
                mCharStatus = STATUS_FULL;
                break;
            case android.os.BatteryManager.BATTERY_STATUS_UNKNOWN:
                mCharStatus = STATUS_UNKNOWN;
                break;
            default:
                break;
        }

        return String.valueOf(mCharStatus);
    }

    public String getBatteryLevel() {
        return String.valueOf(mLevel);
    }

    public String getBatteryStatus() {
        return takeStatus(mStatus);
    }

    /**
     * Integer division drops the fraction: a raw 345 gives "34", and the -1 default gives "0".
     */
    public String getBatteryTemper() {
        return String.valueOf(mTemperature / TEMPER_SCALE_VALUE);
    }

    public String getCapacityTotalSize() {
        // While the cached value is empty, each call repeats the reflective lookup. Once a
        // positive capacity is found, it is kept.
        if(SecurityUtils.isEmpty(mCapacityTotalSize)){
            mCapacityTotalSize = fetchCapacity(mContext);
        }
        return mCapacityTotalSize;
    }

    public int getTotalScale() {
        return totalScale;
    }

    /**
     * The flag stops the same receiver from being registered twice on the context.
     */
    public void registerReceiver() {
        if (!mAlreadyRegister) {
            mContext.registerReceiver(mBatteryChangedReceiver, getFilter());
            mAlreadyRegister = true;
        }
    }

    /**
     * Unregisters only when registered, since unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public void unRegisterReceiver() {
        if (mAlreadyRegister) {
            mContext.unregisterReceiver(mBatteryChangedReceiver);
            mAlreadyRegister = false;
        }
    }
}
