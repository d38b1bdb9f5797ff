/*
 * Plain serializable holder of two text values (weight, physical) and two int values
 * (default_capacity, goals), each read and written through its own getter and setter with no
 * checks or side effects.
 */
package com.drarelin.business.main.bean;

import java.io.Serializable;

public class GuideInfoBean implements Serializable {

    /**
     * Weight is kept as a String, not a number, so any parsing or unit handling falls to callers.
     */
    private String weight;
    private int default_capacity;
    private int goals;
    private String physical;

    public int getDefault_capacity() {
        return default_capacity;
    }

    public int getGoals() {
        return goals;
    }

    public String getPhysical() {
        return physical;
    }

    public String getWeight() {
        return weight;
    }

    public void setDefault_capacity(int default_capacity) {
        this.default_capacity = default_capacity;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setPhysical(String physical) {
        this.physical = physical;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
