package com.valrozo.csc.app.bean;

/**
 * A banner. type "VIDEO" plays url, "LINK" opens url in a WebView.
 */
public class BannerData {

    /**
     * The server's key is spelt "titel".
     */
    private String titel;
    private String type;
    private String url;
    private IconOssVo coverOssVo;

    public String getTitel() {
        return titel;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public IconOssVo getCoverOssVo() {
        return coverOssVo;
    }
}
