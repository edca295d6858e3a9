/*
 * A RecyclerView adapter for waterfall (staggered) lists that inflates one data-binding layout for
 * every item. onCreateViewHolder inflates layoutId, and the ViewHolder binds the layout.
 * onBindViewHolder sets the item as variableId on that binding and then applies a row height from
 * getItemHeight. Last it passes the binding to setItemEventHandler, a hook subclasses can
 * override. The item list and context are the superclass's mData and mContext.
 */
package com.cyritia.yunqi_t.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melravex.communal.library.module.BaseRefreshableListFragment.BaseRefreshableListFragment;
import com.melravex.communal.library.module.BaseRefreshableListFragment.MyBaseRecyclerAdapter;

import java.util.List;

public class BaseDataBindingAdapter4WaterFall<D, V extends ViewDataBinding>
		extends MyBaseRecyclerAdapter<BaseDataBindingAdapter4WaterFall.ViewHolder, D> {
	private int layoutId;
	private int variableId;
	/**
	 * Holds only the most recently created holder, not one per row.
	 */
	private RecyclerView.ViewHolder mViewHolder;

	public BaseDataBindingAdapter4WaterFall(int layoutId, int variableId, List<D> data, BaseRefreshableListFragment fragment) {
		super(data, fragment.getActivity());
		this.layoutId = layoutId;
		this.variableId = variableId;
	}

	public BaseDataBindingAdapter4WaterFall(int layoutId, int variableId, List<D> data, Context context) {
		super(data, context);
		this.layoutId = layoutId;
		this.variableId = variableId;
	}

	public RecyclerView.ViewHolder getmViewHolder() {
		return mViewHolder;
	}

	@Override
	public void getView(ViewHolder holder, int position) {

	}

	@Override
	public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View layout = LayoutInflater.from(mContext).inflate(this.layoutId, parent, false);
		mViewHolder = new ViewHolder<>(layout);
		return mViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.viewBind.setVariable(this.variableId, getItem(i));
		// Runs the binding now, so the views are filled before the height change and the event
		// hook.
		viewHolder.viewBind.executePendingBindings();
		ViewGroup.LayoutParams layoutParams = viewHolder.viewBind.getRoot().getLayoutParams();
		// The height is set again on each bind, so a row's height can change when it is bound
		// again.
		layoutParams.height = getItemHeight(i);
		viewHolder.viewBind.getRoot().setLayoutParams(layoutParams);
		setItemEventHandler((V) viewHolder.viewBind, this.getItem(i), i);
	}


	@Override
	public D getItem(int position) {
		if (mData != null) {
			// The index must lie within mData, and null is returned only when there is no list at
			// all.
			return mData.get(position);
		}

		return null;
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	protected int getItemHeight(int position){
		// Gives a height in [200, 600) pixels. For example, a random value of 0.5 gives 0.5 × 400
		// + 200 = 400.
		return new Double(Math.random() * 400 + 200).intValue();
	}

	static public class ViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {

		public V viewBind;

		private ViewHolder(View itemView) {
			super(itemView);
			// The inflated layout must be a data-binding layout for the bind call to return a
			// binding.
			viewBind = DataBindingUtil.bind(itemView);
		}
	}

	/**
	 * Set item event handle
	 *
	 * @param viewBind viewBind
	 * @param i        Item index
	 */
	public void setItemEventHandler(V viewBind, D item, int i){};
}
