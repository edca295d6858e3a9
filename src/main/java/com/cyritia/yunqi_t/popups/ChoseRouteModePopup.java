/*
 * Shows a small popup beside an anchor view offering two route modes, and reports the tapped mode
 * through OnChoseListener after closing itself. The constructor inflates and measures the layout
 * so that show() can use the measured size to place the popup. show() dims the host activity
 * window to 0.7 alpha, and the dismiss listener sets it back to 1.0. The activity is held only
 * through a SoftReference, so show() skips the dimming when that reference has been cleared.
 */
package com.cyritia.yunqi_t.popups;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

import java.lang.ref.SoftReference;

public class ChoseRouteModePopup extends PopupWindow {

    private TextView module_drive, module_cycle;
    /**
     * Held softly so the popup does not keep the activity reachable by itself; every use goes
     * through get(), which may return null.
     */
    private SoftReference<Activity> ac = null;

    private OnChoseListener listener;

    public ChoseRouteModePopup(Activity context) {
        ac = new SoftReference<>(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_popup_chose_route_mode, null);
        // Focusable so the popup receives input while it is shown.
        this.setFocusable(true);
        this.setOutsideTouchable(false);

        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(view);
        // Measuring with specs of 0 (MeasureSpec.UNSPECIFIED) fills the measured width and height
        // that show() reads. Without this both are 0, so addOffsetX would be only -20 and the
        // popup would overlap the anchor instead of sitting beside it.
        view.measure(0, 0);
        //设置动画
        this.setAnimationStyle(R.style.BaseAnimStyle_RIGHT_2_LEFT);
        // Restores full window opacity whenever the popup closes, whatever closed it, undoing the
        // 0.7 dim set in show().
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                Activity mActivity = ac.get();
                setAlpha(mActivity, 1.0f);
            }
        });
        initView(view);
        initEvent(view);

    }

    private void initView(View view) {
        module_drive = (TextView) view.findViewById(R.id.module_drive);
        module_cycle = (TextView) view.findViewById(R.id.module_cycle);
    }

    private void initEvent(View view) {
        module_drive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs, so the window alpha is already
                // restored when the listener reacts. With no listener set, the tap only closes the
                // popup.
                dismiss();
                if (listener != null)
                    listener.onChose(TYPE.DRIVE);

            }
        });
        module_cycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null)
                    listener.onChose(TYPE.CYCLE);
            }
        });
    }

    /**
     * Places the popup from the anchor's bottom-left corner. The x offset is minus the popup width
     * minus 20 px, and the y offset is minus the anchor height, so the tops line up and the
     * popup's right edge sits 20 px left of the anchor. Example: a popup 300 wide and an anchor 80
     * high give offsets (-320, -80).
     */
    public void show(View view) {
        View convertView = getContentView();
        int popupHeight = convertView.getMeasuredHeight();
        int popupWidth = convertView.getMeasuredWidth();
        int toLeft = 20;

        int anchorHeight = view.getMeasuredHeight();
        int anchorWidth = view.getMeasuredWidth();
        // 弹窗显示在锚点左侧
        int addOffsetX = -popupWidth - toLeft;
        showAsDropDown(view, addOffsetX, -anchorHeight);
        Activity mActivity = ac.get();
        if (mActivity != null) {
            setAlpha(mActivity, 0.7f);
        }

    }

    public interface OnChoseListener {
        void onChose(TYPE type);
    }

    public enum TYPE {
        DRIVE, CYCLE
    }

    public void setOnChoseListener(OnChoseListener listener) {
        this.listener = listener;
    }

    /**
     * Changes the alpha of the whole activity window by writing back its layout params; it is
     * called with 0.7 to dim and 1.0 to restore.
     */
    private void setAlpha(Activity mActivity, float alpha) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

}
