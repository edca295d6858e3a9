package com.melravex.communal.library.widget.RefreshRecyclerView.manager;

/**
 * Which pulls a refreshable list answers: NONE, BOTH (pull-down refresh and load-more at the end),
 * TOP (refresh only), BOTTOM (load-more only).
 */
public enum RecyclerMode {
    NONE, BOTH, TOP, BOTTOM
}
