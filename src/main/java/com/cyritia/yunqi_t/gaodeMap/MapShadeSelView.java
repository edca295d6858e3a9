/*
 * An abstract popup that offers two map layer choices. The constructor inflates the layout and
 * shows the popup right away next to the given anchor view. Subclasses receive
 * onItemClickListener(0) or (1) for the two items, and dismissClose each time the popup is
 * dismissed.
 */
package com.cyritia.yunqi_t.gaodeMap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.cyritia.yunqi_t.R;

@SuppressLint("InflateParams")
public abstract class MapShadeSelView {
	private PopupWindow popupTitle;

	public MapShadeSelView(View livItem) {
		Context context = livItem.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View viewTitleConfirm = inflater.inflate(R.layout.item_map_shade, null);

		initPopup(viewTitleConfirm);
		initListener(viewTitleConfirm);
		asLocation(livItem);
	}

	/**
	 * Sets the x offset to the distance from the anchor's left edge to the right edge of the
	 * screen, and the y offset to the anchor's top minus half its height. For example, with a
	 * screen 1080 wide and an anchor at (1000, 500) that is 100 tall, the offsets are x = 80 and y
	 * = 450, used with Gravity.TOP.
	 */
	private void asLocation(View livItem) {
		int location[] = new int[2];
		livItem.getLocationInWindow(location);
		int screenWidth = livItem.getResources().getDisplayMetrics().widthPixels;
		int x = screenWidth - location[0];
		int y = location[1] - livItem.getHeight() / 2;
		popupTitle.showAtLocation(livItem, Gravity.TOP, x, y);
	}

	private void initPopup(View viewTitleConfirm) {
		// A focusable popup with a background drawable and outside touches enabled closes when the
		// user taps outside it.
		popupTitle = new PopupWindow(viewTitleConfirm,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupTitle.setOutsideTouchable(true);
		popupTitle.setBackgroundDrawable(new BitmapDrawable());
	}

	private void initListener(View view) {
		view.findViewById(R.id.iv_maplayer_2d).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// dismiss() fires the dismiss listener, so dismissClose runs before
						// onItemClickListener is called.
						dismiss();
						onItemClickListener(0);
					}
				});
		view.findViewById(R.id.iv_maplayer_sate).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
						onItemClickListener(1);
					}
				});

		popupTitle.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				dismissClose();
			}
		});
	}

	public boolean isShowing() {
		return popupTitle != null && popupTitle.isShowing();
	}

	/**
	 * Clears popupTitle in every case. Afterwards isShowing returns false, and a second call
	 * throws inside the try, where the exception is swallowed.
	 */
	public void dismiss() {
		try {
			popupTitle.dismiss();
		} catch (Exception e) {

		} finally {
			popupTitle = null;
		}
	}

	abstract void dismissClose();

	abstract void onItemClickListener(int index);
}
