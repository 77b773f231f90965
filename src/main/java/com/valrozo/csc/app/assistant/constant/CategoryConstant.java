/*
 * Field keys for category and store data: parent and child codes, names, icon storage entries,
 * store ids, creation time and message text, each matched as an exact string.
 */
package com.valrozo.csc.app.assistant.constant;

public class CategoryConstant {

    public static final String PARENTCODE = "parentCode";

    public static final String DATA = "data";

    public static final String CATEGORY_DATA = "categoryData";

    /**
     * The text is childs as it stands; no other spelling matches this key.
     */
    public static final String CHILDS = "childs";

    public static final String CATEGORY_CODE = "categoryCode";

    public static final String NAME = "name";

    public static final String ICONOSSVO = "iconOssVo";

    public static final String OSSKEY = "ossKey";

    public static final String URL = "url";

    public static final String STORE_MIDDLE_DATA = "storeMiddleData";

    public static final String STORE_UID = "storeUid";

    public static final String STORE_SERVICE_DATA = "storeServiceData";

    public static final String UID = "uid";

    public static final String CREATEDTIME = "createdTime";

    public static final String MSG = "msg";
}
