// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): why a splash closed.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
    /** The user tapped skip. */
    public static final int DISMISS_SKIP = 1;
    /** The countdown ran out. */
    public static final int DISMISS_TIMEOVER = 2;

    private final int dismissType;

    public ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
