/*
 * Single-column picker with a gender title and two items, male then female, so index 0 means male
 * and 1 means female; the listener is handed on to PopWindowChooseSingleColumn.
 */
package com.melravex.communal.library.widget.TimePicker;

import android.content.Context;

import com.melravex.communal.library.R;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.GenderChoseFinishedListener;

/**
 * The single-column picker with the two genders: index 0 is male, 1 is female.
 */
public class PopWindowChooseGender extends PopWindowChooseSingleColumn {

    public PopWindowChooseGender(Context context, GenderChoseFinishedListener finishedListner) {
        super(context, context.getString(R.string.library_picker_title_gender),
                new String[]{context.getString(R.string.picker_chose_gender_male), context.getString(R.string.picker_chose_gender_female)},
                finishedListner);
    }
}
