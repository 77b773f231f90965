/*
 * Mutable holder for one category record with four strings, an icon object and a string-to-string
 * map, filled through setters and read through getters with no checks. Unlike several sibling
 * beans it does not implement Serializable.
 */
package com.valrozo.csc.app.bean;

import java.util.Map;

public class CategoryFinishData {

    private String categoryCode;
    private String categoryName;
    private String joinTime;
    private String storeName;
    private AvatarOssVoData iconOssVo;
    /**
     * The getter returns this same map instance, so a caller's changes to it are seen by this
     * object; it stays null until set.
     */
    private Map<String, String> storeAreaLevel;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public AvatarOssVoData getIconOssVo() {
        return iconOssVo;
    }

    public void setIconOssVo(AvatarOssVoData iconOssVo) {
        this.iconOssVo = iconOssVo;
    }

    public Map<String, String> getStoreAreaLevel() {
        return storeAreaLevel;
    }

    public void setStoreAreaLevel(Map<String, String> storeAreaLevel) {
        this.storeAreaLevel = storeAreaLevel;
    }
}
