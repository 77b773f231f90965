package com.valrozo.csc.app.view.activity.business;

/**
 * 一级分类目录刷新
 */

public interface IRefreshFirstCategoryListener {
    /**
     * name is the picked category's name, which becomes the page title.
     */
    void onDataChanged(String name);
}
