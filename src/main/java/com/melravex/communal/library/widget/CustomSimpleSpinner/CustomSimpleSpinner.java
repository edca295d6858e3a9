/*
 * Popup list that shows the tag names in the order of the given list, so a reported position is
 * also an index into that list. Tapping a row dismisses the popup before calling the listener.
 * Because it is focusable and outside-touchable, it also closes on a tap outside it.
 */
package com.melravex.communal.library.widget.CustomSimpleSpinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melravex.communal.library.R;
import com.melravex.communal.library.widget.CustomTagView.Tag;

import java.util.ArrayList;

/**
 * A drop-down list of tag names under its anchor; a tap closes it and reports the position.
 */
public class CustomSimpleSpinner extends PopupWindow {

    public CustomSimpleSpinner(Context context, ArrayList<Tag> tags, final OnItemClickListener listener) {
        super(context);
        // The names are collected once here, so later changes to the tag list are not shown.
        ArrayList<String> names = new ArrayList<>();
        for (Tag tag : tags) {
            names.add(tag.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.library_item_simple_spinner, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, and it closes even when no listener
                // is given.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * Shows the list as wide as its anchor.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // An anchor that has not been laid out has width 0; in that case the wrap-content width
        // set in the constructor is kept.
        if (anchor.getWidth() > 0) {
            setWidth(anchor.getWidth());
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
