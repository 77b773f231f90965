package com.valrozo.csc.app.bean;

import java.io.Serializable;

/**
 * A delivery address of the user. Serializable: it travels in Bundles (AddressEvent, edit mode).
 */
public class AddressData implements Serializable {

    private String uid;
    private String contact;
    private String phone;
    private String areaCode;
    /**
     * Province, city and district joined by spaces, e.g. "陕西省 西安市 长安区".
     */
    private String mergerName;
    private String subAddress;
    /**
     * A primitive, so a missing key reads as false rather than null.
     */
    private boolean defaulted;

    public String getUid() {
        return uid;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getMergerName() {
        return mergerName;
    }

    public String getSubAddress() {
        return subAddress;
    }

    public boolean getDefaulted() {
        return defaulted;
    }
}
