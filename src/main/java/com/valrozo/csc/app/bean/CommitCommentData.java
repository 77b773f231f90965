/*
 * Collects the fields of a new comment through setters only. Nothing here reads them back, because
 * the object exists only to be written out as a request body.
 */
package com.valrozo.csc.app.bean;

import java.util.Set;

/**
 * The body of ADD_COMMENT. Gson writes it whole, so the field names are the request's keys.
 */
public class CommitCommentData {

    private String categoryCode;
    private String note;
    private String orderFormUid;
    private String serviceUid;
    private String storeUid;
    /**
     * A Set, so the same label cannot appear twice. It stays null when setLabels is never called.
     */
    private Set<String> labels;

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrderFormUid(String orderFormUid) {
        this.orderFormUid = orderFormUid;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    public void setLabels(Set<String> labels) {
        this.labels = labels;
    }
}
