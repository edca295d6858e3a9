package com.melravex.communal.library.widget.CustomSimpleSpinner;

/**
 * Receives the tapped row's position, counted from 0 in the tag list.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
