// Stand-in for the xmrisk security SDK (com.xm.xmrisk, not on Maven Central): string helper.
package com.xm.xmrisk.common.util;

public class SecurityUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
