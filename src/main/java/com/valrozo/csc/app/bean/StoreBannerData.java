/*
 * Mutable holder for one banner media record: five string fields plus a media object, all set and
 * read through plain getters and setters without validation, and Serializable.
 */
package com.valrozo.csc.app.bean;

import java.io.Serializable;

public class StoreBannerData implements Serializable {

    private String createdTime;
    private String mediaKeyPublic;
    /**
     * Java serialization of an instance with this field non-null succeeds only if the object held
     * here is itself Serializable; otherwise writing throws NotSerializableException.
     */
    private IconOssVo mediaOssVo;
    private String mediaType;
    private String storeUid;
    private String uid;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getMediaKeyPublic() {
        return mediaKeyPublic;
    }

    public void setMediaKeyPublic(String mediaKeyPublic) {
        this.mediaKeyPublic = mediaKeyPublic;
    }

    public IconOssVo getMediaOssVo() {
        return mediaOssVo;
    }

    public void setMediaOssVo(IconOssVo mediaOssVo) {
        this.mediaOssVo = mediaOssVo;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getStoreUid() {
        return storeUid;
    }

    public void setStoreUid(String storeUid) {
        this.storeUid = storeUid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
