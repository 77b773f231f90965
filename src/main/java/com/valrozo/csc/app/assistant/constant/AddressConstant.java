package com.valrozo.csc.app.assistant.constant;

/**
 * Origin codes for the address screen, matching the list below; the "normal" origin 0 has no
 * constant here. The strings below are address field keys.
 */
public class AddressConstant {

    // 来自0：普通，1.订单详情，2.我的收货地址 3.我的-主店铺，4.我的-首次进入

    public static final int FROM_ORDER_BOOK = 1;

    public static final int FROM_MINE = 2;

    public static final int FROM_MAIN = 3;

    public static final int FROM_FIRST = 4;



    public static final String IN_ADDRESS_TYPE = "inAddressType";

    public static final String UID = "uid";

    public static final String CONTACT = "contact";

    public static final String PHONE = "phone";

    public static final String MERGER_NAME = "mergerName";

    public static final String SUB_ADDRESS = "subAddress";

    public static final String CITY = "city";

    public static final String DISTRICT = "district";

    public static final String AREA_CODE = "areaCode";

    public static final String CURRENT = "current";

    public static final String SIZE = "size";

    public static final String DEFAULTED = "defaulted";

    public static final String ADDRESS_DATA = "addressData";

}
