/*
 * Defines the event posted when a city, address, licence, service time or service category is
 * picked. It also holds the integer codes that tell these picks apart and the Bundle key names
 * their values travel under. EventBusHelper builds these events; subscribers check resultType,
 * then read values with Keys.
 */
package com.valrozo.csc.app.assistant.busevent;

import android.os.Bundle;

public class AddressEvent extends ResultEvent {
    public AddressEvent(int resultType, Bundle bundle) {
        super(resultType, bundle);
    }

    /**
     * Codes 1 to 10 are distinct within this class only, since other ResultEvent subclasses reuse
     * the same numbers, so a subscriber must know the event class as well as the code.
     */
    public static class EventType {
        /**
         * 选择城市
         */
        public static final int PICKED_CITY = 1;

        /**
         * 刷新常用地址列表
         */
        public static final int REFRESH_ADDRESS_LIST = 2;

        /**
         * 选择服务地址
         */
        public static final int SELECT_SERVICE_BOOK_ADDRESS = 3;

        /**
         * 选择开车证科目
         */
        public static final int SELECT_LICENSE_TYPE = 4;

        /**
         * 选择服务日期和服务时间
         */
        public static final int SELECT_SERVICE_TIME_TYPE = 5;

        /**
         * 选择大服务类型
         */
        public static final int SELECT_SERVICE_CATEGORY_TYPE = 6;

        /**
         * 选择小服务类型
         */
        public static final int SELECT_SERVICE_CHILD_CATEGORY_TYPE = 7;
        /**
         * 选择小服务预约时间
         */
        public static final int SELECT_SERVICE_CHILD_TIME_TYPE = 8;
        /**
         * 选择主表服务地址
         */
        public static final int SELECT_MAIN_SERVICE_BOOK_ADDRESS = 9;
        /**
         * 选择第一个子表服务地址
         */
        public static final int SELECT_FIRST_SERVICE_BOOK_ADDRESS = 10;
    }

    /**
     * The category keys serve both category picks and the date and slot keys serve both time
     * picks, so the event type decides which booking a value belongs to.
     */
    public static class Keys {
        public static final String CITY_CODE = "cityCode";

        public static final String CITY_ADDRESS = "cityAddress";

        public static final String LICENSE_NAME = "licenseName";

        public static final String LICENSE_TYPE = "licenseType";

        public static final String SERVICE_DATE = "serviceDate";

        public static final String SERVICE_TIME_SLOT = "serviceTimeSlot";

        public static final String SERVICE_CATEGORY_CODE = "serviceCategoryCode";

        public static final String SERVICE_CATEGORY_NAME = "serviceCategoryName";

        public static final String ADDRESS_DATA = "addressData";
    }
}
