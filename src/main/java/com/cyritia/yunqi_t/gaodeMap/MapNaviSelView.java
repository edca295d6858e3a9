/*
 * Shows a two-option popup below an anchor view as soon as the object is constructed and reports
 * the tapped option to subclasses. A tap dismisses the popup and then calls onItemClickListener
 * with 0 or 1, and any dismissal, by tap or by outside touch, calls dismissClose. No method shows
 * it again, so each display needs a new instance.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyritia.yunqi_t.R;

/**
 * 地图 导航
 */
@SuppressLint("InflateParams")
public abstract class MapNaviSelView {

    private PopupWindow popupTitle;

    public MapNaviSelView(View view) {
        Context context = view.getContext();

        View titleView = LayoutInflater.from(context).inflate(R.layout.item_map_navi_type, null);
        initPopup(titleView, view);
        // Must follow initPopup, since initListener sets the dismiss listener on popupTitle.
        initListener(titleView);
    }

    private void initPopup(View contentView, View view) {

        popupTitle = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupTitle.setOutsideTouchable(true);
        popupTitle.setBackgroundDrawable(new BitmapDrawable());

        // The x offset is minus three anchor widths, e.g. a 40 px anchor puts the popup's left
        // edge 120 px left of the anchor's.
        popupTitle.showAsDropDown(view, -3 * view.getWidth(), 0);
    }

    private void initListener(View titleView) {

        titleView.findViewById(R.id.iv_maplayer_nondriveway).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onItemClickListener(0);
            }
        });

        titleView.findViewById(R.id.iv_maplayer_jam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onItemClickListener(1);
            }
        });

        popupTitle.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissClose();
            }
        });
    }

    public boolean isShowing() {
        return popupTitle != null && popupTitle.isShowing();
    }

    public void dismiss() {
        try {
            // A second call finds popupTitle null; the exception is swallowed and nothing else
            // happens.
            popupTitle.dismiss();
        } catch (Exception ignored) {
        } finally {
            popupTitle = null;
        }
    }

    abstract void onItemClickListener(int index);

    abstract void dismissClose();
}
