/*
 * Stand-in for Android-PickerView's IPickerViewData (wheelview), which no registry here serves.
 */
package com.contrarywind.interfaces;

/**
 * An item a picker wheel shows: the wheel draws getPickerViewText().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
