/*
 * Assorted keys and values: first-run and dialog flags, cache keys, message fields, upper-case
 * message and media type names, and integer codes for agreement pages and category kinds.
 */
package com.valrozo.csc.app.assistant.constant;

public class StaticsConstant {

    public static final String FIRST_RUN = "FIRST_RUN";

    public static final String FIRST_SHOW_DIALOG = "FIRST_SHOW_DIALOG";

    public static final String CACHE_CATEGORY_ITEM = "cacheCategory";

    public static final String CACHE_ALL_CITY_LIST = "cacheAllCityList";

    public static final String CACHE_CATEGORY_LIST = "cacheCategoryList";

    // 标签定义

    public static final String NICK_NAME = "nickName";

    public static final String PLATFORM = "platform";

    public static final String CODE = "code";

    /**
     * These keys end in Str, titleStr and urlStr, so plain title or url does not match them.
     */
    public static final String TITLE = "titleStr";

    public static final String URL = "urlStr";

    public static final String TYPE = "type";

    /**
     * Type names from SYS_MSG to IMG, plus MP4 and ORDER_FORM_TIMEOUT, are upper-case values
     * matched as exact strings.
     */
    public static final String SYS_MSG = "SYS_MSG";

    public static final String ORDER_CANCEL = "ORDER_CANCEL";

    public static final String ORDER_FORM = "ORDER_FORM";

    public static final String ORDER_FORM_3TH = "ORDER_FORM_3TH";

    public static final String LINK = "LINK";

    public static final String VIDEO = "VIDEO";

    public static final String IMG = "IMG";

    public static final String VIDEO_URL = "videoUrl";

    public static final String VIDEO_TITLE = "videoTitle";

    public static final String NOTE = "note";

    public static final String AGREE_LICENSE_DIALOG = "AGREE_LICENSE_DIALOG";

    public static final String MP4 = "MP4";

    public static final String ORDER_FORM_TIMEOUT = "ORDER_FORM_TIMEOUT";

    public static final String IMG_STORAGE_KEYS = "imgStorageKeys";

    public static final String USER_UID = "userUid";




    /**
     * ABOUT_US continues the sequence 1, 2, 3 begun by the agreement codes, so the three stay
     * distinct.
     */
    public static final int AGREEMENT_USER_TYPE = 1;

    public static final int AGREEMENT_PRIVATE_TYPE = 2;

    public static final int ABOUT_US = 3;

    public static final String AGREEMENT_TYPE = "agreementType";

    /**
     * Category kind codes 1 and 2 share values with the agreement codes, so only the context they
     * are read in tells them apart.
     */
    public static final int CATEGORY2_TYPE_RECOMMEND = 1;

    public static final int CATEGORY2_TYPE_NORMAL = 2;




}
