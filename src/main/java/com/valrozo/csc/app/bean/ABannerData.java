package com.valrozo.csc.app.bean;

/**
 * The "advantage" image of a page. Only coverOssVo is read.
 */
public class ABannerData extends BannerData {
}
