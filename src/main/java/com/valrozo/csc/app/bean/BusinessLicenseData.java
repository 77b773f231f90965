/*
 * Plain mutable holder of seven string fields, each with a matching getter and setter and no
 * validation, so every field is null until its setter runs. It implements Serializable, so an
 * instance can be written with Java serialization while its fields stay plain strings; nothing
 * here checks the values for format or consistency.
 */
package com.valrozo.csc.app.bean;

import java.io.Serializable;

public class BusinessLicenseData implements Serializable {

    /**
     * Values are stored as given; nothing requires the key fields to be set together or in any
     * order.
     */
    private String businessLicenceKey;
    private String businessLicenceType;
    private String idcardBackKey;
    private String idcardFrontKey;
    private String managerPhone;
    private String smsVCode;
    private String idCard;

    public String getBusinessLicenceKey() {
        return businessLicenceKey;
    }

    public void setBusinessLicenceKey(String businessLicenceKey) {
        this.businessLicenceKey = businessLicenceKey;
    }

    public String getBusinessLicenceType() {
        return businessLicenceType;
    }

    public void setBusinessLicenceType(String businessLicenceType) {
        this.businessLicenceType = businessLicenceType;
    }

    public String getIdcardBackKey() {
        return idcardBackKey;
    }

    public void setIdcardBackKey(String idcardBackKey) {
        this.idcardBackKey = idcardBackKey;
    }

    public String getIdcardFrontKey() {
        return idcardFrontKey;
    }

    public void setIdcardFrontKey(String idcardFrontKey) {
        this.idcardFrontKey = idcardFrontKey;
    }

    public String getManagerPhone() {
        return managerPhone;
    }

    public void setManagerPhone(String managerPhone) {
        this.managerPhone = managerPhone;
    }

    public String getSmsVCode() {
        return smsVCode;
    }

    public void setSmsVCode(String smsVCode) {
        this.smsVCode = smsVCode;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
