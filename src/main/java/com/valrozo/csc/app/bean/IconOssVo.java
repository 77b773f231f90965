package com.valrozo.csc.app.bean;

/**
 * The server names this object iconOssVo, coverOssVo, mediaOssVo and so on. Same fields as
 * AvatarOssVoData {ossKey, url}.
 */
public class IconOssVo extends AvatarOssVoData {
}
