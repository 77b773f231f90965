package com.valrozo.csc.app.bean;

import java.util.List;

/**
 * A store: its name and its album of pictures and videos.
 */
public class StoreDetailData {

    private String name;
    private List<StoreBannerData> albumVos;

    public String getName() {
        return name;
    }

    public List<StoreBannerData> getAlbumVos() {
        return albumVos;
    }
}
