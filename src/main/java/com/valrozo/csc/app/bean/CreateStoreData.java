/*
 * A mutable form object in which each field has a getter and a setter and starts out null, so any
 * field the screen never sets goes out as null. Nothing here checks, trims or validates a value.
 */
package com.valrozo.csc.app.bean;

/**
 * The shop form of CreateShopActivity, sent by StoreTask.commitStoreDocument.
 */
public class CreateStoreData {

    private String areaCode;
    /**
     * The two category codes are stored side by side; nothing here checks that categoryCode2
     * belongs under categoryCode1.
     */
    private String categoryCode1;
    private String categoryCode2;
    /**
     * mergerName and areaCode are set separately, so the caller has to keep them describing the
     * same place.
     */
    private String mergerName;
    private String name;
    private String phone;
    /**
     * The two picture fields are free text and are passed on exactly as the caller set them.
     */
    private String storeImg;
    private String storeLogo;
    private String subAddress;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCategoryCode1() {
        return categoryCode1;
    }

    public void setCategoryCode1(String categoryCode1) {
        this.categoryCode1 = categoryCode1;
    }

    public String getCategoryCode2() {
        return categoryCode2;
    }

    public void setCategoryCode2(String categoryCode2) {
        this.categoryCode2 = categoryCode2;
    }

    public String getMergerName() {
        return mergerName;
    }

    public void setMergerName(String mergerName) {
        this.mergerName = mergerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStoreImg() {
        return storeImg;
    }

    public void setStoreImg(String storeImg) {
        this.storeImg = storeImg;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public void setSubAddress(String subAddress) {
        this.subAddress = subAddress;
    }
}
