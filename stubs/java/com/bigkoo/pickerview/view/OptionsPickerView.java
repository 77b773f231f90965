/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: one to
 * three linked option wheels (a null list leaves its level out). The level n+1 wheel shows the
 * list that belongs to the choice on level n; labels come from getPickerViewText(), else
 * toString().
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        wheel1 = addWheel(this::fillLevel2);
        if (options2 != null) {
            wheel2 = addWheel(this::fillLevel3);
            if (options3 != null) {
                wheel3 = addWheel(null);
            }
        }
        fill(wheel1, options1);
    }

    private void fillLevel2() {
        if (wheel2 == null) return;
        fill(wheel2, at(options2, wheel1.getValue()));
    }

    private void fillLevel3() {
        if (wheel3 == null) return;
        fill(wheel3, at(at(options3, wheel1.getValue()), wheel2.getValue()));
    }

    @Override
    protected void onSubmit(View v) {
        listener.onOptionsSelect(wheel1.getValue(),
                wheel2 == null ? 0 : wheel2.getValue(),
                wheel3 == null ? 0 : wheel3.getValue(), v);
    }

    /**
     * Shows the items on the wheel from the first one (which refills the levels below it); an
     * empty level shows one blank entry.
     */
    private static void fill(NumberPicker wheel, List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    private static <E> E at(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }
}
