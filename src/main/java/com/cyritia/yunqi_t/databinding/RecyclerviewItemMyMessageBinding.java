/*
 * Binds the message list row layout to an icon, a clickable row container and two text views. The
 * constructor gets the views from the slot array that mapBindings fills using the static id table,
 * clears the root's marker tag, stores the binding on the root and schedules a first rebind. A
 * MyMessageBean can be held and read back. executeBindings only clears the pending flags, so the
 * message text and time are put on the views by the code that owns this binding.
 */
package com.cyritia.yunqi_t.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.MyMessageBean;

public class RecyclerviewItemMyMessageBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The four ids take slots 1 to 4 after the root's slot 0, giving the array length 5 used in
     * the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_item, 1);
        sViewsWithIds.put(R.id.tv_message_content, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.iv_icon, 4);
    }
    // views
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlItem;
    @NonNull
    public final TextView tvMessageContent;
    @NonNull
    public final TextView tvTime;
    // variables
    @Nullable
    private MyMessageBean mMyMessageBean;

    /**
     * All bits set at first; invalidateAll narrows it to 0x2 and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public RecyclerviewItemMyMessageBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.iv_icon was put at 4, so bindings[4] is cast to the ImageView ivIcon,
        // and R.id.rl_item at 1 gives rlItem.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Dropping the marker tag marks the root as already bound.
        this.mboundView0.setTag(null);
        this.rlItem = (RelativeLayout) bindings[1];
        this.tvMessageContent = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first rebind with the whole-layout bit set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is ever set here, replacing whatever was pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Reports pending work until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 10. Any other id returns false and changes nothing, and a
        // non-MyMessageBean value with id 10 throws at the cast.
        if (10 == variableId) {
            setMyMessageBean((MyMessageBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A plain store that allows null; it neither marks the binding dirty nor asks for a rebind.
     */
    public void setMyMessageBean(@Nullable MyMessageBean MyMessageBean) {
        this.mMyMessageBean = MyMessageBean;
    }
    @Nullable
    public MyMessageBean getMyMessageBean() {
        return mMyMessageBean;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset together under the lock, and no view is updated from
        // them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so change notices never cause a rebind.
        switch (localFieldId) {
            default :
            return false;
        }
    }



    @NonNull
    public static RecyclerviewItemMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the row under root and build this binding.
        return (RecyclerviewItemMyMessageBinding)DataBindingUtil.<RecyclerviewItemMyMessageBinding>inflate(inflater, R.layout.recyclerview_item_my_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMyMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent or attachment, then validates and binds the view.
        return bind(inflater.inflate(R.layout.recyclerview_item_my_message, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemMyMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemMyMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's marker tag; a null tag also throws.
        if (!"layout/recyclerview_item_my_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemMyMessageBinding(bindingComponent, view);
    }
}
