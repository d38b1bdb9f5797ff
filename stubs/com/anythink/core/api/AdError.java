// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): a load error.
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "code:" + code + ",desc:" + desc;
    }
}
