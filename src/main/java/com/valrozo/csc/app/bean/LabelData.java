package com.valrozo.csc.app.bean;

/**
 * A comment tag of a store and how many comments carry it.
 */
public class LabelData {

    private String name;
    private int referenceCount;

    public String getName() {
        return name;
    }

    public int getReferenceCount() {
        return referenceCount;
    }
}
