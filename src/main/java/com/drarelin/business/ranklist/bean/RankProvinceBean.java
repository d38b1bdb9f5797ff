/*
 * Read-only ranking row filled by deserialization. rank and score are Strings, so sorting or
 * arithmetic needs them parsed first.
 */
package com.drarelin.business.ranklist.bean;

/**
 * One row of the province merit ranking (Gson bean of a province_list entry).
 */
public class RankProvinceBean {
    private String rank;
    private String simple;
    private String province;
    private String score;

    public String getRank() {
        return rank;
    }

    public String getSimple() {
        return simple;
    }

    public String getProvince() {
        return province;
    }

    public String getScore() {
        return score;
    }
}
