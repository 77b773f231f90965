/*
 * Holds the full URLs of the server endpoints the app calls, each one a fixed path appended to
 * BASE_URL. The root comes from the csc.server system property when it is set, and from a built-in
 * default otherwise. It is read only once, when the class initializes. All fields are static
 * initializers that run in declaration order, so BASE_URL is built from GEN_URL before any
 * endpoint reads it. Because the strings are joined at that moment, assigning GEN_URL or BASE_URL
 * later changes none of the endpoint values. Constants ending in "=" are prefixes that callers
 * complete by appending the query value.
 */
package com.valrozo.csc.app.assistant.network;

/**
 * The class has only static string fields and no methods. Every endpoint is public, static and not
 * final, and callers read it directly.
 */
public class ServerAddress {

    //正式环境；设置系统属性 csc.server 时用它（如本机的服务器替身）
    private static String GEN_URL = System.getProperty("csc.server", " https://apis.csc.example");

    //本地测试
    private static String GEN_URL_TEST = "http://192.168.103.205:8091";

    //测试服务器
    private static String GEN_URL_TEST1 = "https://apis-test.csc.example";

    /**
     * This is the shared prefix for every endpoint below: the root followed by /csc/app. With
     * csc.server set to a root R, LOGIN resolves to R/csc/app/open/auth/login. The endpoint fields
     * refer to BASE_URL, and BASE_URL refers to GEN_URL, by simple name. Moving any of these
     * fields above the one it reads is therefore rejected at compile time as an illegal forward
     * reference.
     */
    private static String BASE_URL = GEN_URL + "/csc/app";

    //登录
    public static String LOGIN = BASE_URL + "/open/auth/login";

    //使用密码登录的url
    public static String LOGINPW = BASE_URL + "/open/auth/loginPw";

    //获取短信验证码
    public static String SMSVCODE = BASE_URL + "/open/auth/getSmsVCode";

    /**
     * This is the password change endpoint. Unlike LOGIN, LOGINPW and SMSVCODE, its path is not
     * under the /open/ segment, the same as LOGOUT and the other account endpoints below.
     */
    public static String CHANGEPW = BASE_URL + "/auth/changePw";

    //刷新token
    public static String REFRESHTOKEN = BASE_URL + "/open/auth/refreshToken";

    //登出
    public static String LOGOUT = BASE_URL + "/auth/loginOut";

    //获取分类树
    public static String CATEGORY_TREE = BASE_URL + "/open/serviceCategory/tree";

    //服务大类查看子目录
    public static String CATEGORY_SUB = BASE_URL + "/open/serviceCategory/sub?serviceCategoryCode=";

    //服务类别一级目录列表（已完成项）
    public static String CATEGORY_FINISH = BASE_URL + "/open/serviceCategory/finish";

    //服务类别一级目录列表（未完成项）
    public static String CATEGORY_UNFINISH = BASE_URL + "/open/serviceCategory/unFinish";

    //获取顶部轮播图
    public static String TOP_BANNER = BASE_URL + "/open/banner/top?areaCode=";

    //获取一级目录页顶部轮播图
    public static String FIRST_TOP_BANNER = BASE_URL + "/open/banner/topBannerForLevel1Page";

    //获取一级目录页服务轮播图
    public static String FIRST_ADVANTAGE_BANNER = BASE_URL + "/open/banner/serviceBannerForLevel1Page";

    //获取底部轮播图
    public static String BOTTOM_BANNER = BASE_URL + "/open/banner/bottom?areaCode=";

    //获取首页推荐服务
    public static String GET_RECOMMEND = BASE_URL + "/open/service/recommend/page";

    //二级类别页
    public static String SECOND_CATEGORY_PAGE = BASE_URL + "/open/view/storeView?areaCode=";

    //二级类别页2
    public static String SECOND_CATEGORY_PAGE2 = BASE_URL + "/open/view/storeView2?areaCode=";

    //保存用户个人信息
    public static String SAVE_USER_DATA = BASE_URL + "/user/saveProfile";

    //新增地址
    public static String ADD_ADDRESS = BASE_URL + "/address/add";

    //删除地址
    public static String DELETE_ADDRESS = BASE_URL + "/address/delete?addressUid=";

    //获取地址列表
    public static String GET_ADDRESS_LIST = BASE_URL + "/address/page";

    //更新地址信息
    public static String UPDATE_ADDRESS = BASE_URL + "/address/update";

    //获取评价列表
    public static String GET_COMMENT_LIST = BASE_URL + "/open/serviceComment/pageByStoreUid";

    //获取标签列表
    public static String GET_LABEL_LIST = BASE_URL + "/open/serviceComment/tag/listByStoreUid";

    //发布评价
    public static String ADD_COMMENT = BASE_URL + "/serviceComment/add";

    //删除评论
    public static String DELETE_COMMENT = BASE_URL + "/serviceComment/delete";

    //评价标签列表
    public static String GET_SERVICE_COMMENT_LABEL_LIST = BASE_URL + "/open/serviceComment/tag/list";

    //提交个人证件
    public static String COMMIT_DOCUMENT = BASE_URL + "/certificationInfo/doc/submit";

    //获取审核状态信息
    public static String GET_COMMIT_STATUS = BASE_URL + "/certificationInfo/getInfoState";

    //提交商户证件
    public static String COMMIT_STORE_DOCUMENT = BASE_URL + "/certificationInfo/storeInfo/submit";

    //绑定银行卡
    public static String BIND_CARD = BASE_URL + "/bankcard/bind";

    //获取用户银行卡信息
    public static String GET_MY_CARD_LIST = BASE_URL + "/bankcard/myBankcards";

    //获取所有银行卡
    public static String GET_ALL_CARD = BASE_URL + "/open/bankcard/list";

    //签到
    public static String CHECKIN = BASE_URL + "/checkIn";

    //签到记录
    public static String CHECKIN_RECORD = BASE_URL + "/checkInRecord/list";

    //生成订单接口
    public static String ADD_ORDER = BASE_URL + "/orderForm/add";

    //快捷下单
    public static String QUICK_ADD_ORDER = BASE_URL + "/orderForm/quickAdd";

    //获取服务商详细信息
    public static String GET_STORE_DETAIL = BASE_URL + "/open/store/get?storeUid=";

    //取消订单接口
    public static String CANCEL_ORDER = BASE_URL + "/orderForm/cancel?orderFormUid=";

    //获取用户订单列表
    public static String GET_ORDERS = BASE_URL + "/orderForm/page";

    //获取订单详情接口
    public static String GET_ORDER_DETAIL = BASE_URL + "/orderForm/get?orderFormUid=";

    //上传单个图片到服务器
    public static String UPLOAD_IMG = BASE_URL + "/sys/uploadImg";

    //上传多图片
    public static String UPLOAD_IMG_LIST = BASE_URL + "/sys/uploadImgs";

    //获取意见反馈类型列表
    public static String GET_FEEDBACK_TYPE_LIST = BASE_URL + "/open/feedback/listType";

    //提交意见反馈
    public static String COMMIT_FEEDBACK = BASE_URL + "/feedback/FeedBack";

    //推送点击
    public static String PUSH_CLICKED = BASE_URL + "/open/serviceCategory/sub";

    //推送点击获取服务商查看子栏目
    public static String PUSH_SERVICE = BASE_URL + "/open/serviceCategory/sub";

    //按商户获取服务列表
    public static String GET_STORE_SERVICE = BASE_URL + "/open/service/pageByStoreUid";

    //获取服务详情
    public static String GET_SERVICE_DETAIL = BASE_URL + "/open/service/get?serviceUid=";

    //用户协议
    public static String AGREEMENT_USER = BASE_URL + "/public/userAgreement.html";

    //隐私协议
    public static String AGREEMENT_PRIVATE = BASE_URL + "/public/privateAgreement.html";

    //获取用户消息
    public static String GET_MESSAGES = BASE_URL + "/msg/page";

    //获取预支付数据接口
    public static String GET_PREPURCHASE = BASE_URL + "/pay";

    //关于我们页面
    public static String ABOUT_US_URL = BASE_URL + "/public/about.html";

    //展示下单可用的地区(返回所有的城市)
    public static String GET_ALL_CITY = BASE_URL + "/open/district/listCityOrderByPinyin";

    //展示下单可用地区（返回热门城市）
    public static String GET_HOT_CITY = BASE_URL + "/open/district/listHotCity";

    //根据区域编号获取下级区域（包括本身自己）
    public static String GET_DISTRICT = BASE_URL + "/open/district/listDistrictChildsIncludOwn?areaCode=";



}
