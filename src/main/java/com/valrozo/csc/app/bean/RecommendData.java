/*
 * Holds one recommended service for display, with read-only accessors and two separate image
 * objects: the service's cover and its category icon.
 */
package com.valrozo.csc.app.bean;

/**
 * A recommended service. uid is the service's uid.
 */
public class RecommendData {

    private String uid;
    private String name;
    private String categoryCode;
    private String categoryName;
    private String storeUid;
    /**
     * Text, since it goes straight to TextView.setText.
     */
    private String orderCount;
    private IconOssVo coverOssVo;
    /**
     * Nothing here guarantees that coverOssVo or categoryIconOssVo is set, so callers check for
     * null before they read a url.
     */
    private IconOssVo categoryIconOssVo;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getStoreUid() {
        return storeUid;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public IconOssVo getCoverOssVo() {
        return coverOssVo;
    }

    public IconOssVo getCategoryIconOssVo() {
        return categoryIconOssVo;
    }
}
