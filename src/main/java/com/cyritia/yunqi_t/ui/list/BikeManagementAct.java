/*
 * Hosts a BikeListFt under a titled bar whose right-hand text button opens AddBikeAct for a
 * result. Whenever any activity result comes back, the list is refreshed.
 */
package com.cyritia.yunqi_t.ui.list;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.melravex.communal.library.util.BitmapUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseSimpleListActivty;
import com.cyritia.yunqi_t.ui.normal.AddBikeAct;
import com.cyritia.yunqi_t.utils.LogUtil;

public class BikeManagementAct extends BaseSimpleListActivty {

	/**
	 * Request code used when starting AddBikeAct.
	 */
	private static final int ADD_BIKE = 0;

	private BikeListFt mBikeListFt;


	@Override
	public Fragment getmFragment() {
		// Keeps the created fragment so onActivityResult can refresh it; each call replaces the
		// stored reference.
		mBikeListFt = new BikeListFt();
		return mBikeListFt;
	}

	@Override
	public void initTtitleView() {
		setTitleText(getString(R.string.bike_managment));

		getRightTextView().setVisibility(View.VISIBLE);
		getRightTextView().setText(getString(R.string.add_bike));

		// The add icon is drawn before the text, separated by the padding from the dimension
		// resource.
		getRightTextView().setCompoundDrawables(BitmapUtil.getDrawable(this, R.mipmap.icon_add_devices), null, null, null);
		getRightTextView().setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.commen_With_Height5));
		getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BikeManagementAct.this, AddBikeAct.class);
				startActivityForResult(intent, ADD_BIKE);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is refreshed on every result, whatever the requestCode or resultCode, so a
		// cancelled add also reloads it. Any exception, including one from a null fragment
		// reference, is printed and not rethrown.
		try {
			LogUtil.i(TAG, "onActivityResult");
			mBikeListFt.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
