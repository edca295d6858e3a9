/*
 * RecyclerView adapter that sets each item on the row's binding under variableId. It runs the
 * bindings at once, then passes the binding, item and position to setItemEventHandler for
 * listeners.
 */
package com.cyritia.yunqi_t.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

import com.melravex.communal.library.module.BaseRefreshableListFragment.BaseRefreshableListFragment;

import java.util.List;

/**
 * The data binding list adapter: BaseDataBindingAdapter4WaterFall with the rows kept at their
 * layout height (no random heights).
 */
public class BaseDataBindingAdapter4RecyclerView<D, V extends ViewDataBinding>
        extends BaseDataBindingAdapter4WaterFall<D, V> {
    /**
     * This class's own copy of the variable id, used in onBindViewHolder.
     */
    private int variableId;

    public BaseDataBindingAdapter4RecyclerView(int layoutId, int variableId, List<D> data, BaseRefreshableListFragment fragment) {
        // Takes the list fragment's activity as context, so the fragment must already be attached.
        this(layoutId, variableId, data, fragment.getActivity());
    }

    public BaseDataBindingAdapter4RecyclerView(int layoutId, int variableId, List<D> data, Context context) {
        super(layoutId, variableId, data, context);
        this.variableId = variableId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.viewBind.setVariable(this.variableId, getItem(i));
        // Binds now rather than on the next frame, so a recycled row does not briefly show its
        // previous item.
        viewHolder.viewBind.executePendingBindings();
        setItemEventHandler((V) viewHolder.viewBind, this.getItem(i), i);
    }
}
