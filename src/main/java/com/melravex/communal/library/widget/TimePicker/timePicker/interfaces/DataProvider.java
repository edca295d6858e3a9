package com.melravex.communal.library.widget.TimePicker.timePicker.interfaces;

import com.melravex.communal.library.widget.TimePicker.entity.SelectData;

/**
 * Items of cascading pickers: each column is looked up by the code chosen in the column before.
 * The fourth column is delivered later through PopWindowChooseFourColumn.resetFourPicker.
 */
public interface DataProvider {
    SelectData[] getFirstColumnDatas();

    SelectData[] getSecondColumnDatas(String parentCode);

    SelectData[] getThirdColumnDatas(String parentCode);

    void getFourthColumnDatas(String parentCode);
}
