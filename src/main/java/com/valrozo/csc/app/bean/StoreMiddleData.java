package com.valrozo.csc.app.bean;

import java.io.Serializable;

/**
 * What one screen hands the next about a service: ServiceActivity and ServiceBookActivity read it
 * from the extra "storeMiddleData". Built here, never parsed.
 */
public class StoreMiddleData implements Serializable {

    private String name;
    private String categoryCode;
    private String storeUid;
    private String serviceUid;
    private String iconUrl;
    /**
     * 1 opens the store page, anything else the category page.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getStoreUid() {
        return storeUid;
    }

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    public String getServiceUid() {
        return serviceUid;
    }

    public void setServiceUid(String serviceUid) {
        this.serviceUid = serviceUid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
