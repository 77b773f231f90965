/*
 * Picker entry whose getPickerViewText returns the name for display, while the type string is kept
 * separately and exposed read-only through getType.
 */
package com.valrozo.csc.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

public class LicenseTypeData implements IPickerViewData {
    private String name;
    private String type;

    public LicenseTypeData(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getType() {
        return type;
    }
}
