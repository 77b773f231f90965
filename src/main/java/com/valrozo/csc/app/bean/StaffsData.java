package com.valrozo.csc.app.bean;

import java.io.Serializable;

/**
 * A worker sent for an order.
 */
public class StaffsData implements Serializable {

    private String staffNo;

    public String getStaffNo() {
        return staffNo;
    }
}
