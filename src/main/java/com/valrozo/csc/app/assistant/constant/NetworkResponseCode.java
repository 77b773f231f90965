/*
 * Server result codes that NetworkUtils compares, as strings, with the code field of a response.
 */
package com.valrozo.csc.app.assistant.constant;

public class NetworkResponseCode {

    public static final String OK = "200";

    public static final String TOKEN_EXPIRES = "E10003";

    public static final String TOKEN_INVALID = "E5006";

}
