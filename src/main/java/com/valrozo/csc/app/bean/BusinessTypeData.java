/*
 * Pairs an int icon id with a type name, both set by the constructor and still changeable through
 * setters; it is Serializable and has no no-argument constructor.
 */
package com.valrozo.csc.app.bean;

import java.io.Serializable;

public class BusinessTypeData implements Serializable {
    private int iconId;
    private String typeName;

    public BusinessTypeData(int iconId, String typeName) {
        this.iconId = iconId;
        this.typeName = typeName;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
