/*
 * Callback that hands the caller the CityBean behind a tapped city.
 */
package com.valrozo.csc.app.view.widget;

import com.valrozo.csc.app.bean.CityBean;

public interface ICityClickListener {
    void onCityClicked(CityBean cityBean);
}
