/*
 * Login request field keys, followed by four upper-case operation names for login, store document
 * submission, password change and bank card binding.
 */
package com.valrozo.csc.app.assistant.constant;

public class LoginConstant {
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    public static final String SMSVCODE = "smsVCode";
    public static final String TYPE = "type";

    public static final String LOGIN = "LOGIN";
    public static final String SUBMIT_STORE_DOC = "SUBMIT_STORE_DOC";
    public static final String CHANGE_PW = "CHANGE_PW";
    public static final String BIND_BANKCARD = "BIND_BANKCARD";

}
