package com.melravex.communal.library.module;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Base of the library's screens: the subclass gives the title view and the status bar's height
 * and colour; setContentWithTitle stacks a strip of that colour under the (translucent) status
 * bar, the title view and the screen's content.
 */
public abstract class BaseTitleActivity extends FragmentActivity {

    protected abstract View getTitleView();

    public abstract int getStatusBarHeight();

    public abstract int getStatusBarColor();

    protected void setContentWithTitle(View content) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View statusBar = new View(this);
        statusBar.setBackgroundColor(getStatusBarColor());
        root.addView(statusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        View titleView = getTitleView();
        if (titleView != null) {
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
