/*
 * Mutable holder for three strings, a flag, a refresh token and an xtoken, with plain getters and
 * setters; it has the same fields as TokenData but neither class extends the other.
 */
package com.valrozo.csc.app.bean;

public class RefreshTokeData {

    private String flag;
    private String refreshToken;
    private String xtoken;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getXtoken() {
        return xtoken;
    }

    public void setXtoken(String xtoken) {
        this.xtoken = xtoken;
    }
}
