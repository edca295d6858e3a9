/*
 * Code and name pair for picker wheels; toString gives the name, which is what ArrayWheelAdapter
 * displays, and gives null when no name was set.
 */
package com.melravex.communal.library.widget.TimePicker.entity;

/**
 * One picker item; the wheel shows its name.
 */
public class SelectData {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
