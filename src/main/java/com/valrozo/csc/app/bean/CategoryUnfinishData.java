/*
 * Mutable holder for one category record carrying two long amounts beside the code, name, icon
 * object and string map, with plain getters and setters and no validation; it does not implement
 * Serializable.
 */
package com.valrozo.csc.app.bean;

import java.util.Map;

public class CategoryUnfinishData {
    private String categoryCode;
    private String categoryName;
    /**
     * Both amounts default to 0 when never set, so 0 cannot be told apart from a missing value; no
     * unit or sign rule is enforced.
     */
    private long deposit;
    private long serviceCharge;
    private AvatarOssVoData iconOssVo;
    /**
     * Shared, not copied: the getter hands back the stored map.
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

    public long getDeposit() {
        return deposit;
    }

    public void setDeposit(long deposit) {
        this.deposit = deposit;
    }

    public long getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(long serviceCharge) {
        this.serviceCharge = serviceCharge;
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
