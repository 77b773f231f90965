package com.valrozo.csc.app.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * A stored file: ossKey is what the submit calls send back, url is where it can be loaded from.
 * IconOssVo has the same shape and extends this class. Serializable because orders and store
 * albums that hold one travel in Intents.
 */
public class AvatarOssVoData implements Serializable {

    private String ossKey;
    private String url;

    public String getOssKey() {
        return ossKey;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AvatarOssVoData other = (AvatarOssVoData) o;
        return Objects.equals(ossKey, other.ossKey) && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ossKey, url);
    }
}
