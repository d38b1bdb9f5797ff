// Stand-in for the xmrisk security SDK (com.xm.xmrisk, not on Maven Central): its value cache, kept
// in memory for the process.
package com.xm.xmrisk.common.util;

import java.util.concurrent.ConcurrentHashMap;

public class CacheHelper {
    private static final ConcurrentHashMap<String, String> CACHE = new ConcurrentHashMap<>();

    public static String getString(String key, String def) {
        String v = CACHE.get(key);
        return v != null ? v : def;
    }

    public static void putString(String key, String value) {
        if (value != null) CACHE.put(key, value);
    }
}
