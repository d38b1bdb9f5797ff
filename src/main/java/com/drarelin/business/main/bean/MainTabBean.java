/*
 * Serializable description of one home-page tab: a type code compared against the TYPE_ constants,
 * a position index, a jump URL and a mer_id, with plain getters and setters and no validation.
 */
package com.drarelin.business.main.bean;

import java.io.Serializable;

/**
 * desc   :首页标签模版
 */
public class MainTabBean implements Serializable {
    /**
     * The codes skip 6; a type value outside these constants matches none of them.
     */
    public static final int TYPE_HUODONG = 1;
    public static final int TYPE_WALK = 2;
    public static final int TYPE_RP_GROUP = 3;
    public static final int TYPE_TASK_CENTER = 4;
    public static final int TYPE_MINE = 5;
    public static final int TYPE_QA = 7;

    private String mer_id;
    private String jump_url;
    private int index;
    /**
     * Meant to hold one of the TYPE_ values, but the setter accepts any int.
     */
    private int type;

    public String getMer_id() {
        return mer_id;
    }

    public void setMer_id(String mer_id) {
        this.mer_id = mer_id;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
