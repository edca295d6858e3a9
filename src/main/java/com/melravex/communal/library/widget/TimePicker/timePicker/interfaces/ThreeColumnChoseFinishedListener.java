/*
 * Callback with two outcomes: handleChoose gets three SelectData values, first to third, and
 * handleCancle a cancellation.
 */
package com.melravex.communal.library.widget.TimePicker.timePicker.interfaces;

import com.melravex.communal.library.widget.TimePicker.entity.SelectData;

public interface ThreeColumnChoseFinishedListener {
    void handleChoose(SelectData first, SelectData second, SelectData third);

    void handleCancle();
}
