package com.valrozo.csc.app.view.activity.business;

/**
 * 一级分类目录刷新
 */

public interface IRefreshFirstCategoryListener {
    /**
     * level is passed as a String; no values for it are defined here.
     */
    void onDataChanged(String level);
}
