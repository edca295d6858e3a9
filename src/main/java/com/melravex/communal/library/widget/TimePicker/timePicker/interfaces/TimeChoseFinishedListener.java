package com.melravex.communal.library.widget.TimePicker.timePicker.interfaces;

import java.util.Date;

/**
 * Result of the date picker: the date as "yyyy-MM-dd" and as a Date at 00:00.
 */
public interface TimeChoseFinishedListener {
    void handleTimeStringAndDate(String time, Date date);

    void handleCancle();
}
