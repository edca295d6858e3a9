/*
 * Callback with two outcomes: handleChoose gets four SelectData values, first to fourth, and
 * handleCancle a cancellation.
 */
package com.melravex.communal.library.widget.TimePicker.timePicker.interfaces;

import com.melravex.communal.library.widget.TimePicker.entity.SelectData;

public interface FourColumnChoseFinishedListener {
    void handleChoose(SelectData first, SelectData second, SelectData third, SelectData fourth);

    void handleCancle();
}
