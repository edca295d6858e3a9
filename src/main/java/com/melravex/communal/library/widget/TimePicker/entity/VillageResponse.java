package com.melravex.communal.library.widget.TimePicker.entity;

/**
 * A {code, name} entry of the picker_first_item_village list (read by Gson).
 */
public class VillageResponse {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
