/*
 * Binds the settings screen layout to one nullable click listener and attaches that listener to
 * seven views. The static inflate and bind methods produce a root view, check its layout tag and
 * build the binding. The constructor collects the views through mapBindings and schedules a first
 * rebind. setClick or setVariable stores the listener and sets dirty bit 0x1. executeBindings
 * takes and clears the dirty bits under the object lock, wraps the listener in one reused
 * OnClickListenerImpl and attaches it, or attaches null when no listener is set.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivitySettingBinding extends ViewDataBinding{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only tvAlarmSensivity is found by resource id, in slot 8. The other slots are filled
        // from binding tags on the views, and the constructor clears those tags after mapping.
        sViewsWithIds.put(R.id.tv_alarm_sensivity, 8);
    }
    // views
    @NonNull
    public final RadioButton rbAlarmSound;
    @NonNull
    public final RadioButton rbAutoDefence;
    @NonNull
    public final RadioButton rbBikeAlarm;
    @NonNull
    public final RadioButton rbOverSpeedRemind;
    @NonNull
    public final RadioButton rlAlarmSensivity;
    @NonNull
    public final RadioButton rlEleFencing;
    @NonNull
    public final TextView tvAlarmSensivity;
    @NonNull
    public final TextView tvMineBikeManagement;
    @NonNull
    private final RelativeLayout rootView;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl clickListener;

    /**
     * Bit 0x1 means the click listener changed and bit 0x2 forces a full rebind. executeBindings
     * acts when either bit is set (mask 0x3). The constructor's invalidateAll replaces the -1
     * start value with 0x2.
     */
    private long dirtyFlags = -1L;

    public ActivitySettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 9 slots: the root at 0, the seven tagged views at 1 to 7, and the id-mapped
        // tvAlarmSensivity at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.rbAlarmSound = ((RadioButton)bindings[4]);
        this.rbAlarmSound.setTag(null);
        this.rbAutoDefence = ((RadioButton)bindings[5]);
        this.rbAutoDefence.setTag(null);
        this.rbBikeAlarm = ((RadioButton)bindings[2]);
        this.rbBikeAlarm.setTag(null);
        this.rbOverSpeedRemind = ((RadioButton)bindings[6]);
        this.rbOverSpeedRemind.setTag(null);
        this.rlAlarmSensivity = ((RadioButton)bindings[3]);
        this.rlAlarmSensivity.setTag(null);
        this.rlEleFencing = ((RadioButton)bindings[7]);
        this.rlEleFencing.setTag(null);
        // This view is mapped by id rather than by binding tag, so its tag is left untouched.
        this.tvAlarmSensivity = ((TextView)bindings[8]);
        this.tvMineBikeManagement = ((TextView)bindings[1]);
        this.tvMineBikeManagement.setTag(null);
        this.rootView = ((RelativeLayout) bindings[0]);
        this.rootView.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll then schedules the first
        // pass, which attaches null listeners until setClick is called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because any pending 0x1 falls under
                // the same 0x3 test in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that setClick and executeBindings use when they write
            // dirtyFlags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the binding id of the "click" variable
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            // Any other id leaves state unchanged and returns false, which tells the caller this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // The order is: store the listener, mark bit 0x1, notify observers of id 15, then schedule
        // a rebind, so the flag is already set when executeBindings runs.
        this.mClick = Click;
        synchronized(this) {
            dirtyFlags |= 0x1L;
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
        // The super constructor was given 0 observable fields, so no field change ever triggers a
        // rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setClick that arrives during this
            // pass marks 0x1 again and schedules another pass, so the change is not dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnClickListenerImpl clickJavaLangObjectNullClick = null;
        View.OnClickListener Click = mClick;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no listener the local stays null, and every view below gets
                // setOnClickListener(null). For example, setClick(l) followed by setClick(null)
                // leaves all seven views without a handler.
                if (Click != null) {
                    // read click::onClick
                    clickJavaLangObjectNullClick = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(Click));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven views share one wrapper. The View passed to onClick is what tells the
            // target which view was clicked.
            this.rbAlarmSound.setOnClickListener(clickJavaLangObjectNullClick);
            this.rbAutoDefence.setOnClickListener(clickJavaLangObjectNullClick);
            this.rbBikeAlarm.setOnClickListener(clickJavaLangObjectNullClick);
            this.rbOverSpeedRemind.setOnClickListener(clickJavaLangObjectNullClick);
            this.rlAlarmSensivity.setOnClickListener(clickJavaLangObjectNullClick);
            this.rlEleFencing.setOnClickListener(clickJavaLangObjectNullClick);
            this.tvMineBikeManagement.setOnClickListener(clickJavaLangObjectNullClick);
        }
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * setValue returns null for a null target, so its result can go straight to
         * setOnClickListener.
         */
        private View.OnClickListener value;
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The wrapper is attached only after setValue received a non-null listener.
            this.value.onClick(view); 
        }
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySettingBinding)DataBindingUtil.<ActivitySettingBinding>inflate(inflater, R.layout.activity_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent. bind then checks the root tag before constructing the binding.
        return bind(inflater.inflate(R.layout.activity_setting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_setting_0". Any other view fails here with
        // a RuntimeException that shows the tag it found.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
