/*
 * Holds one category node as the server sends it, with its children in childs, and gives the
 * picker library its label through getPickerViewText. Equality and hash cover every field, the
 * child list included.
 */
package com.valrozo.csc.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;
import java.util.Objects;

/**
 * A node of the service category tree. childs holds the next level (three levels at most).
 * The pickers show name.
 */
public class CategoryData implements IPickerViewData {

    private String categoryCode;
    private String name;
    private String parentCode;
    private String storeUid;
    private IconOssVo iconOssVo;
    /**
     * getChilds returns this list itself, not a copy, so changes made through it change this node.
     */
    private List<CategoryData> childs;

    public CategoryData() {
    }

    /**
     * A placeholder row for the pickers: only the name is set, categoryCode stays null.
     */
    public CategoryData(String name) {
        // Because categoryCode stays null on such a row, any code that reads the code from a
        // picked row must allow for null.
        this.name = name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getName() {
        return name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getStoreUid() {
        return storeUid;
    }

    public IconOssVo getIconOssVo() {
        return iconOssVo;
    }

    public List<CategoryData> getChilds() {
        return childs;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CategoryData other = (CategoryData) o;
        // List.equals calls each child's equals in turn, so the comparison recurses through the
        // whole subtree; two name-only placeholders with the same name are equal.
        return Objects.equals(categoryCode, other.categoryCode) && Objects.equals(name, other.name)
                && Objects.equals(parentCode, other.parentCode) && Objects.equals(storeUid, other.storeUid)
                && Objects.equals(iconOssVo, other.iconOssVo) && Objects.equals(childs, other.childs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(categoryCode, name, parentCode, storeUid, iconOssVo, childs);
    }
}
