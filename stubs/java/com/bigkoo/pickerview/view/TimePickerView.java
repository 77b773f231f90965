/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves: a
 * year / month / day picker starting at the builder's date. Confirm hands the chosen day, at
 * midnight, to the listener.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        year = wheel(FIRST_YEAR, LAST_YEAR, date.get(Calendar.YEAR), this::fitDays);
        month = wheel(1, 12, date.get(Calendar.MONTH) + 1, this::fitDays);
        day = wheel(1, 31, 1, null);
        fitDays();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    private NumberPicker wheel(int min, int max, int value, Runnable onChange) {
        NumberPicker wheel = addWheel(onChange);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        return wheel;
    }

    /**
     * The day wheel ends at the last day of the chosen month.
     */
    private void fitDays() {
        if (day == null) return;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        listener.onTimeSelect(calendar.getTime(), v);
    }
}
