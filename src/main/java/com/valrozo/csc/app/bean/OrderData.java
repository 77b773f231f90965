/*
 * Holds one order as the server sends it, and every field is read-only except state. Because it is
 * Serializable, every field type, StaffsData and IconOssVo included, must stay Serializable, or
 * serializing an order throws.
 */
package com.valrozo.csc.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order. Serializable: it travels in Intents and Bundles, and so do its staffs and logo.
 */
public class OrderData implements Serializable {

    private String uid;
    private String orderId;
    /**
     * CREATED, UNPAY, FINISH or CANCEL.
     */
    private String state;
    private String categoryCode;
    private String categoryName;
    private String serviceUid;
    private String storeUid;
    private String storeName;
    private IconOssVo storeLogoOss;
    /**
     * A primitive, so a missing key reads as false.
     */
    private boolean serviceBy3th;
    private String contact;
    private String phone;
    private String mergerName;
    private String subAddress;
    private String note;
    /**
     * The times come preformatted and are shown as they are.
     */
    private String createdTime;
    private String startTime;
    private String endTime;
    /**
     * In fen, as a number in text, e.g. "12345" for 123.45 yuan.
     */
    private String finalFee;
    private List<StaffsData> staffs;

    public String getUid() {
        return uid;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getState() {
        return state;
    }

    /**
     * The only mutator. It changes this instance, so other holders of the same object see the new
     * state, but a copy made by serializing it into an Intent does not.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getServiceUid() {
        return serviceUid;
    }

    public String getStoreUid() {
        return storeUid;
    }

    public String getStoreName() {
        return storeName;
    }

    public IconOssVo getStoreLogoOss() {
        return storeLogoOss;
    }

    public boolean isServiceBy3th() {
        return serviceBy3th;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getMergerName() {
        return mergerName;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public String getNote() {
        return note;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the raw fen text. AmountUtils.changeF2Y takes a Long, so callers parse it first, and
     * a null or non-numeric value fails that parse.
     */
    public String getFinalFee() {
        return finalFee;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it change the order.
     */
    public List<StaffsData> getStaffs() {
        return staffs;
    }
}
