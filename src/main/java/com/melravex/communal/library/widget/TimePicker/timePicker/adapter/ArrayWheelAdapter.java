package com.melravex.communal.library.widget.TimePicker.timePicker.adapter;

import android.content.Context;

/**
 * Items of a WheelView taken from an array; each item is shown by its toString().
 */
public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int textSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public String getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Text size in pixels.
     */
    public float getTextSizePx() {
        return textSize * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
