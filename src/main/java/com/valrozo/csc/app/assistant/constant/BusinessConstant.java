/*
 * String keys and upper-case values shared across business screens and requests: certification
 * states, request field names, store profile fields, order states, integer request codes and
 * public or private type values. Every member is a public static final compile-time constant, so
 * callers copy its value when they are compiled and must be rebuilt after a value changes.
 */
package com.valrozo.csc.app.assistant.constant;

public class BusinessConstant {
    /**
     * Certification states are matched as exact strings; the values for IN_REVIEW and UN_CERTIFIED
     * hold no underscore, so text such as IN_REVIEW written with one would not match.
     */
    public static final String CERTIFIED = "CERTIFIED";
    public static final String IN_REVIEW = "INREVIEW";
    public static final String EXPIRED = "EXPIRED";
    public static final String UN_CERTIFIED = "UNCERTIFIED";
    public static final String FAIL = "FAIL";
    public static final String COMMENT_TAG_NAME = "commentTagName";
    public static final String NOTE = "note";

    public static final String FILE = "file";

    public static final String SERVICE_UID = "serviceUid";
    public static final String ADDRESS_UID = "addressUid";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String ORDER_STATUS = "orderStatus";
    /**
     * Both QUICK_ keys name appointment time fields, so they cannot stand in for START_TIME and
     * END_TIME.
     */
    public static final String QUICK_START_TIME = "appointmentStartTime";
    public static final String QUICK_END_TIME = "appointmentEndTime";
    public static final String TAGS = "tags";
    public static final String ORDER_FORM_UID = "orderFormUid";

    /**
     * Paging keys, with the same text as AddressConstant.SIZE and CURRENT.
     */
    public static final String SIZE = "size";
    public static final String CURRENT = "current";

    // 店铺身份信息
    public static final String STORE_UID = "storeUid";
    public static final String STORE_NAME = "storeName";
    public static final String STORE_LOGO = "storeLogo";
    public static final String STORE_IMG = "storeImg";
    public static final String BUSINESS_LICENCE_TYPE = "businessLicenceType";
    // 店铺类型：公司和个人
    public static final String COMPANY_BUSINESS_LICENCE ="COMPANY_BUSINESS_LICENCE";
    /**
     * These two are upper-case, like the state values above, unlike the camel-case keys around
     * them.
     */
    public static final String PERSONAL_BUSINESS_LICENCE = "PERSONAL_BUSINESS_LICENCE";
    public static final String BUSINESS_LICENCE_KEY = "businessLicenceKey";
    public static final String CATEGORY_CODE1 = "categoryCode1";
    public static final String CATEGORY_CODE2 = "categoryCode2";
    public static final String CATEGORY_NAME2 = "categoryName2";
    public static final String CATEGORY_NAME1 = "categoryName1";
    // 快店分页参数
    public static final String QUICK_CATEGORY_CODE = "categroyCode";
    /**
     * Its text and the text of QUICK_CATEGORY_CODE differ in letter order, so the two keys reach
     * different fields.
     */
    public static final String CATEGORY_CODE = "categoryCode";
    public static final String MANAGER_PHONE = "managerPhone";
    public static final String SMS_V_CODE = "smsVCode";
    public static final String ID_CARD_FRONT_KEY = "idcardFrontKey";
    public static final String ID_CARD_BACK_KEY = "idcardBackKey";
    public static final String IDCARD = "idcard";
    public static final String NAME = "name";

    // 定义订单状态

    public static final String ORDER_STATE_CANCEL           =   "CANCEL";

    public static final String ORDER_STATE_CREATED          =   "CREATED";

    public static final String ORDER_STATE_FINISH           =   "FINISH";

    public static final String ORDER_STATE_UNPAY            =   "UNPAY";

    /**
     * Request codes run from 100 to 105, one per case; a new code must differ from all six so a
     * caller matching on them can still tell the cases apart.
     */
    public static final int REQUEST_CODE_IMAGE = 100;

    public static final int REQUEST_CODE_CAMERA = 101;

    public static final int REQUEST_CODE_PICK_CATEGORY = 102;

    public static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 103;

    public static final int REQUEST_CODE_PICK_CITY = 104;

    public static final int REQUEST_CODE_LOCATION = 105;

    /**
     * Public and private type values, upper-case like the order states.
     */
    public static final String TYPE_PUBLIC = "PUBLIC";

    public static final String TYPE_PRIVATE = "PRIVATE";

    // 服务-分类（店铺类型）
    public static final String TYPE = "type";

    // 服务-音视频-视频状态
    public static final String STATE = "state";

    public static final String ORDER_DATA = "orderData";

}
