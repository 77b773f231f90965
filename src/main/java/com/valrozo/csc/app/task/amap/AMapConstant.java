/*
 * Shared constants: codes matched against the location client's error code and a default region.
 * AMapLocationHelper compares OK directly and reports UNKNOWN_ERROR when no location object
 * arrives.
 */
package com.valrozo.csc.app.task.amap;

public class AMapConstant {
    public static final int OK = 0;
    public static final int ERROR_PERMISSION1 = 12;       //权限不足错误码
    public static final int ERROR_PERMISSION2 = 13;       //权限不足错误码
    public static final int UNKNOWN_ERROR = -1;           //位置服务返回 其他未知错误

    public static final String  DEFAULT_PROVINCE = "陕西省";  //默认的省份
    public static final String  DEFAULT_CITY = "西安市";      //默认的城市
    public static final String  DEFAULT_DISTRICT = "雁塔区";  //默认的行政区域
    public static final String  DEFAULT_AREA_CODE = "610113"; //默认的行政区域编码

}
