/*
 * Plain holder of one province name, set only at construction; the empty constructor leaves it
 * null.
 */
package com.drarelin.business.ranklist.bean;

/**
 * A province from assets/location.txt ([{"name":"北京"},...]).
 */
public class ProvinceBean {
    private String name;

    public ProvinceBean() {
    }

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
