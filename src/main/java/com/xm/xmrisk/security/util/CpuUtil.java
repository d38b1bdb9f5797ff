/*
 * Works out a CPU name once per process and stores it in CacheHelper under "cpu_name", which is
 * where getCpuName reads it. init parses /proc/cpuinfo and keeps the value part of the last
 * non-empty line. It falls back to Build.HARDWARE when that line does not split into exactly two
 * parts, or when the value has fewer than four characters.
 */
package com.xm.xmrisk.security.util;

import android.os.Build;
import android.text.TextUtils;

import com.xm.xmrisk.common.util.CacheHelper;
import com.xm.xmrisk.common.util.SecurityUtils;

import java.io.BufferedReader;
import java.io.FileReader;

public class CpuUtil {

    /**
     * Counts completed init runs. Once it is above zero, later calls return at once, even if the
     * stored name is empty.
     */
    private static int retryCount;

    public static String getCpuName() {
        return CacheHelper.getString("cpu_name", "");
    }

    public static void init() {
        if (retryCount > 0) {
            return;
        }
        String cpuName = CacheHelper.getString("cpu_name", "");
        if (!SecurityUtils.isEmpty(cpuName)) {
            return;
        }
        String[] cpuInfoList = null;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text;
            // the last non-empty line wins; read() probes for the end and consumes one character
            do {
                text = br.readLine();
                if (!TextUtils.isEmpty(text)) {
                    // Splitting on a colon plus whitespace turns "key\t: value" into ["key\t",
                    // "value"].
                    cpuInfoList = text.split(":\\s+");
                }
            } while (br.read() != -1);
            if (cpuInfoList != null && cpuInfoList.length == 2) {
                String cpuInfo = cpuInfoList[1];
                if (cpuInfo != null && cpuInfo.length() >= 4) {
                    cpuName = cpuInfoList[1];
                } else {
                    cpuName = Build.HARDWARE;
                }
            } else {
                cpuName = Build.HARDWARE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }

                if (fr != null) {
                    fr.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        retryCount++;
        CacheHelper.putString("cpu_name",cpuName);
    }
}
