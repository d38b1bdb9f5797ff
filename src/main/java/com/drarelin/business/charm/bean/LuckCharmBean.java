/*
 * Read-only bean with no setters, so status and the long knock_times are filled only when it is
 * deserialized.
 */
package com.drarelin.business.charm.bean;

import java.io.Serializable;

/**
 * The luck charm card from the knock endpoints ("card_info"): status 1 = newly granted, shown once.
 */
public class LuckCharmBean implements Serializable {
    private int status;
    private long knock_times;

    public int getStatus() {
        return status;
    }

    public long getKnock_times() {
        return knock_times;
    }
}
