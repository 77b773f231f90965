/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: called
 * on confirm with the chosen index of each level (0 for a level that is not shown).
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
