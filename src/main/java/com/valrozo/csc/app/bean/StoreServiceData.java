/*
 * Adds uid, categoryCode and storeUid to the name and category icon inherited from
 * StoreServiceDetailData; all of them are read-only.
 */
package com.valrozo.csc.app.bean;

/**
 * A service in a store's list.
 */
public class StoreServiceData extends StoreServiceDetailData {

    private String uid;
    private String categoryCode;
    private String storeUid;

    public String getUid() {
        return uid;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getStoreUid() {
        return storeUid;
    }
}
