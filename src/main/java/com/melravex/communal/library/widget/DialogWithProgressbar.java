/*
 * Untitled dialog with a transparent window background that passes progress on to the
 * NumberProgressBar in its layout; touching outside it does not close it.
 */
package com.melravex.communal.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.melravex.communal.library.R;
import com.melravex.communal.library.widget.ProgressBar.NumberProgressBar;

/**
 * A download dialog showing a percentage bar.
 */
public class DialogWithProgressbar extends Dialog {
    private final NumberProgressBar progressBar;

    public DialogWithProgressbar(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.library_dialog_progressbar);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // The layout must hold a NumberProgressBar with this id; otherwise the cast or a later
        // setProgress fails.
        progressBar = (NumberProgressBar) findViewById(R.id.library_dialog_progressbar);
    }

    /**
     * @param progress 0 to 100
     */
    public void setProgress(int progress) {
        // The bar clamps values outside 0 to 100.
        progressBar.setProgress(progress);
    }
}
