/*
 * Groups the guide images: one button GuideBitmapRes and a list of page GuideBitmapRes. Both are
 * given to the constructor and can be replaced through setters.
 */
package com.drarelin.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 本地资源
 *
 */
public class GuideResBean implements Serializable {

    private List<GuideBitmapRes> bitmapResList;
    private GuideBitmapRes btnBitmapRes;

    /**
     * The argument order is button resource first, then the list, the reverse of the field order.
     */
    public GuideResBean(GuideBitmapRes btnBitmapRes, List<GuideBitmapRes> bitmapResList) {
        this.btnBitmapRes = btnBitmapRes;
        this.bitmapResList = bitmapResList;
    }

    public List<GuideBitmapRes> getBitmapResList() {
        return bitmapResList;
    }

    public GuideBitmapRes getBtnBitmapRes() {
        return btnBitmapRes;
    }

    public void setBitmapResList(List<GuideBitmapRes> bitmapResList) {
        this.bitmapResList = bitmapResList;
    }

    public void setBtnBitmapRes(GuideBitmapRes btnBitmapRes) {
        this.btnBitmapRes = btnBitmapRes;
    }
}
