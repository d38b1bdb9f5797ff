// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): the cache state of a placement.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    /** The loaded, not yet shown ad; null when there is none. */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
