/*
 * Bottom-anchored dialog that shows an AddressSelector's view and passes the listener and styling
 * setters on to that selector.
 */
package com.cyritia.yunqi_t.widget.AddressSelector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.cyritia.yunqi_t.R;

/**
 * 底部弹出的地址选择框
 */
public class BottomDialog extends Dialog {
    private AddressSelector mSelector;

    public BottomDialog(Context context) {
        super(context, R.style.AddressBottomDialog);
    }

    /**
     * Must be called before any setter below, since they all use mSelector. It also sizes the
     * window to full width and fixed height at the bottom of the screen.
     */
    public void setAddressSelector(AddressSelector selector) {
        this.mSelector = selector;
        setContentView(selector.getView());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 256 dp turned into pixels: at a density of 3 the dialog is 768 px tall.
        params.height = (int) (256 * getContext().getResources().getDisplayMetrics().density);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        mSelector.setOnAddressSelectedListener(listener);
    }

    public void setDialogDismisListener(AddressSelector.OnDialogCloseListener listener) {
        mSelector.setOnDialogCloseListener(listener);
    }

    public void setTextSize(float size) {
        mSelector.setTextSize(size);
    }

    /**
     * @param colorRes 颜色资源id
     */
    public void setIndicatorBackgroundColor(int colorRes) {
        mSelector.setIndicatorBackgroundColor(colorRes);
    }

    public void setTextSelectedColor(int colorRes) {
        mSelector.setTextSelectedColor(colorRes);
    }

    public void setTextUnSelectedColor(int colorRes) {
        mSelector.setTextUnSelectedColor(colorRes);
    }
}
