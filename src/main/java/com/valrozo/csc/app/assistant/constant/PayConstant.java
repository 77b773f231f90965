/*
 * Payment field keys, the two payment type names, and app and merchant id values, all plain
 * strings.
 */
package com.valrozo.csc.app.assistant.constant;

public class PayConstant {
    public static final String APP_ID = "appId";
    public static final String PAY_TYPE = "payType";
    public static final String DATA = "data";
    public static final String PARTNER_ID = "partnerId";
    public static final String PREPAY_ID = "prepayId";
    public static final String NONCE_STR = "nonceStr";
    /**
     * The key text is timeStamp, with a capital S, and PACKAGE_STR holds the key package.
     */
    public static final String TIMESTAMP = "timeStamp";
    public static final String PACKAGE_STR = "package";
    public static final String SIGN = "sign";
    public static final String ALIPAY = "ALIPAY";
    public static final String WEIXIN = "WEIXIN";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_MCH_ID = "YOUR_WX_MCH_ID";
}
