package com.valrozo.csc.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province, city or district of assets/city.json. The pickers show name.
 */
public class CityData implements IPickerViewData {

    private String code;
    private String name;
    private List<CityData> children;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityData> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
