package com.melravex.communal.library.widget.TimePicker.timePicker.interfaces;

/**
 * Result of a single-column picker: the position chosen.
 */
public interface GenderChoseFinishedListener {
    void handleChoose(int index);

    void handleCancle();
}
