/*
 * Read-only donation item filled by deserialization; price stays a String, so amounts must be
 * parsed before any math.
 */
package com.drarelin.business.setting.bushi;

/**
 * One donation amount of /shop/dana/items.
 */
public class BushiBean {
    private String id;
    private String price;
    private String special_name;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecial_name() {
        return special_name;
    }
}
