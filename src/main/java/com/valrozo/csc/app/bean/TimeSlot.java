package com.valrozo.csc.app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A day ("yyyy-MM-dd") or a time slot ("HH:mm-HH:mm") of the booking picker; a day holds its
 * slots in childs. The picker shows time.
 */
public class TimeSlot implements IPickerViewData {

    private String time;
    private List<TimeSlot> childs;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChilds(List<TimeSlot> childs) {
        this.childs = childs;
    }

    @Override
    public String getPickerViewText() {
        return time;
    }
}
