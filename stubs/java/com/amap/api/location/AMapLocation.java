/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which no registry here serves: the
 * result that AMapLocationClient hands to its listener. Only the members the app reads.
 */
package com.amap.api.location;

/**
 * A located position named down to the district, or an error code with its text.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode;
    private String errorInfo;
    private String province;
    private String city;
    private String district;
    private String adCode;

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    AMapLocation(String province, String city, String district, String adCode) {
        this(LOCATION_SUCCESS, "success");
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo
                + ", province=" + province + ", city=" + city + ", district=" + district
                + ", adCode=" + adCode + "}";
    }
}
