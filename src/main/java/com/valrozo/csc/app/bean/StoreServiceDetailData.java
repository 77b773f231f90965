package com.valrozo.csc.app.bean;

/**
 * A service as GET_SERVICE_DETAIL returns it. StoreServiceData adds the keys of the store's list.
 */
public class StoreServiceDetailData {

    private String name;
    private IconOssVo categoryIconOssVo;

    public String getName() {
        return name;
    }

    public IconOssVo getCategoryIconOssVo() {
        return categoryIconOssVo;
    }
}
