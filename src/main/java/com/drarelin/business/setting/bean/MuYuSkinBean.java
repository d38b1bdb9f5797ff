/*
 * Extends BaseSkin with two int fields, bgRes and rippleRes. Plain getters and setters expose them
 * with no checks, and both default to 0.
 */
package com.drarelin.business.setting.bean;

public class MuYuSkinBean extends BaseSkin {

    private int bgRes;
    private int rippleRes;

    public int getBgRes() {
        return bgRes;
    }

    public int getRippleRes() {
        return rippleRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public void setRippleRes(int rippleRes) {
        this.rippleRes = rippleRes;
    }
}
