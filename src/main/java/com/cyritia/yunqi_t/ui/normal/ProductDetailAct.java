/*
 * Activity that shows one product's name, price and description with an auto-advancing image
 * carousel. It needs a ProductInfo in the "bean" extra and finishes at once without one. From that
 * extra only the product id is used, and the displayed fields come from a productDetail server
 * request. The pager's fragments list starts empty and is refilled from the response with one
 * ImageFragment per semicolon-separated image URL. A ValueAnimator turns the pages; it is
 * cancelled in onPause and started again in onResume.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.animation.LinearInterpolator;

import com.google.gson.JsonElement;
import com.melravex.communal.library.module.network.LinkLinkNetInfo;
import com.melravex.communal.library.util.JsonUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityProductDetailBinding;
import com.cyritia.yunqi_t.entity.ProductInfo;
import com.cyritia.yunqi_t.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ProductDetailAct extends BaseActivity<ActivityProductDetailBinding> {

	/**
	 * Backing list for the adapter. It is cleared and refilled in place, and notifyDataSetChanged
	 * then makes the pager pick up the new count.
	 */
	private List<Fragment> fragments = new ArrayList<>();

	private FragmentPagerAdapter adapter;

	private ValueAnimator animator;

	private ProductInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		Serializable serializable = getIntent().getSerializableExtra("bean");
		if (serializable instanceof ProductInfo) {
			info = (ProductInfo) serializable;
		}
		if (info == null) {
			finish();
		} else {

			setTitle("产品详情");

			adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

				@Override
				public Fragment getItem(int position) {
					return fragments.get(position);
				}

				@Override
				public int getCount() {
					return fragments.size();
				}
			};

			loadServerData();

		}
	}


	private void loadServerData() {
		mViewBind.viewPager.setAdapter(adapter);
		mViewBind.indicator.setViewPager(mViewBind.viewPager);
		// Registering the indicator's observer lets it redraw when the page count changes after
		// the response arrives.
		adapter.registerDataSetObserver(mViewBind.indicator.getDataSetObserver());
		// The animator cycles its value through 0, 1 and 2 over six seconds and repeats forever.
		// The listener turns each change of value into one page step.
		animator = ValueAnimator.ofInt(0, 1, 2);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setDuration(6*1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			// Starts at -1 so the first value seen, 0, already counts as a change and advances the
			// page.
			int last = -1;

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int number = (int) animation.getAnimatedValue();
				// 0 1 2
				if (last != number) {
					last = number;
					//判断数值 ，切页面的变化
					PagerAdapter pagerAdapter = mViewBind.viewPager.getAdapter();
					if (pagerAdapter != null) {
						int currentItem = mViewBind.viewPager.getCurrentItem();
						int count = pagerAdapter.getCount();
						// The last page wraps to the first; with three pages the order is 0, 1, 2,
						// 0.
						if (currentItem == count-1) {
							currentItem = 0;
						} else {
							currentItem++;
						}
						mViewBind.viewPager.setCurrentItem(currentItem);
					}
				}
			}
		});
		animator.start();
		// info is non-null here because onCreate calls this method only on its non-null branch.
		executeTaskAutoRetry(getmApi().productDetail(info.getProductID()), new Observer<LinkLinkNetInfo>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onNext(LinkLinkNetInfo linkLinkNetInfo) {
				LogUtil.e("XIAOLEI","linkLinkNetInfo");
				if (linkLinkNetInfo.isSuccess()) {
					JsonElement data = linkLinkNetInfo.getData();
					if (data != null) {
						ProductInfo filterJsonCustomerDao = JsonUtil.fromJson(data, ProductInfo.class);
						if (filterJsonCustomerDao != null) {
							mViewBind.tvProductName.setText(filterJsonCustomerDao.getProductName());
							mViewBind.productSellPrice.setText( "¥" + filterJsonCustomerDao.getProductSellPrice() + "元");
							mViewBind.tvProductDesc.setText(filterJsonCustomerDao.getProductDesc());
							String baseURL = filterJsonCustomerDao.getProductImg();
							if (baseURL != null) {
								// Each piece of the ";"-separated string becomes one page whose
								// fragment gets it under "URL". For example, "a;b" yields two
								// pages.
								String[] url = baseURL.split(";");
								fragments.clear();
								for (String string : url) {
									ImageFragment imageFragment = new ImageFragment();
									Bundle bundle = new Bundle();
									bundle.putString("URL", string);
									imageFragment.setArguments(bundle);
									fragments.add(imageFragment);
								}
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// animator is null only when onCreate finished early for a missing product. Restarting it
		// here resumes the carousel after onPause cancelled it.
		if (animator != null && !animator.isRunning()) {
			animator.start();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		super.onPause();
	}

}
