/*
 * Mutable holder for an xtoken, a refresh token and a flag, each a string that is null until its
 * setter is called; nothing checks or links the three values.
 */
package com.valrozo.csc.app.bean;

public class TokenData {

    private String xtoken;
    private String refreshToken;
    private String flag;

    public String getXtoken() {
        return xtoken;
    }

    public void setXtoken(String xtoken) {
        this.xtoken = xtoken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
