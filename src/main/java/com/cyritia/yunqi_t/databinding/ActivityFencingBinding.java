/*
 * Binds the fencing screen's layout to typed view fields and routes a click listener to the switch
 * text view. mapBindings collects the views once, in the constructor. Later changes are recorded
 * as bits in mDirtyFlags, and requestRebind schedules executeBindings, which reads and clears
 * those bits under a lock on this object and then attaches or detaches the listener. The static
 * inflate and bind methods are the entry points, and each one ends in the constructor.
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

import com.cyritia.yunqi_t.R;

public class ActivityFencingBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // tvScope has no binding expression, so it is found by its id and stored in slot 2. Slot 1
        // (tvFencingSwitch) is filled from its binding tag instead, so no slot number may repeat,
        // and the count passed to mapBindings (3) must stay above the highest slot.
        VIEWS_WITH_IDS.put(R.id.tv_scope, 2);
    }
    @NonNull
    private final android.widget.RelativeLayout rootView;
    // views
    @NonNull
    public final android.widget.TextView tvFencingSwitch;
    @NonNull
    public final android.widget.TextView tvScope;
    // variables
    private android.view.View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickListener;
    // dirty bits, see flag mapping below
    private long mDirtyFlags = -1L;

    public ActivityFencingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means the binding observes no fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tag that mapBindings used to locate the view. tvScope was found by id
        // and keeps whatever tag it has.
        this.rootView.setTag(null);
        this.tvFencingSwitch = (android.widget.TextView) bindings[1];
        this.tvFencingSwitch.setTag(null);
        this.tvScope = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty so the first pass runs the listener step even if setClick is
        // never called; with no listener it sets a null one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial -1 with the bit outside the Click flag. Any bit inside 0x3
                // makes executeBindings touch the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted. Any other id returns false and leaves the binding unchanged.
        if (variableId == 15) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks Click dirty. For example, after a finished bind 0 | 0x1 = 0x1, and 0x1 & 0x3
            // is nonzero, so the next pass applies the new listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClick() {
        return mClick;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a setClick that runs during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // Click != null
        boolean ClickJavaLangObjectNull = false;
        // Click
        android.view.View.OnClickListener Click = mClick;
        // Click::onClick(android.view.View)
        android.view.View.OnClickListener ClickOnClickAndroidViewViewCallback = null;

        ClickJavaLangObjectNull = (Click) != (null);
        // The wrapper is created and filled only when something is dirty and Click is non-null.
        // Otherwise the callback stays null.
        if ((dirtyFlags & 0x3L) != 0 && ClickJavaLangObjectNull) {


            if (mClickListener == null) {
                mClickListener = new OnClickListenerImpl();
            }
            ClickOnClickAndroidViewViewCallback = mClickListener.setValue(Click);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whether Click is null or not, so clearing Click also removes the view's
            // listener.
            this.tvFencingSwitch.setOnClickListener(ClickOnClickAndroidViewViewCallback);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller pass null straight to
            // setOnClickListener. The same wrapper object is reused on every rebind.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    @NonNull
    public static ActivityFencingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFencingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFencingBinding)DataBindingUtil.inflate(inflater, com.cyritia.yunqi_t.R.layout.activity_fencing, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFencingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFencingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.activity_fencing, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFencingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFencingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted. A view inflated from another
        // layout, or one with no tag, throws instead of being mis-cast.
        if (!"layout/activity_fencing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFencingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): Click
        flag 1 (0x2L): null
    flag mapping end*/
}
