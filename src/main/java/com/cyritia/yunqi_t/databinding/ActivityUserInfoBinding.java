/*
 * Holds typed references to the user info layout, with editable name, user name and telephone
 * fields plus hint and value text views. It gives one caller-supplied click listener to the head
 * image and to the birthday, gender, job and post-area text views. A factory method checks the
 * root's layout tag, and the constructor maps 17 slots with mapBindings and schedules a rebind.
 * setClick sets dirty bit 0x1 and requests another rebind. executeBindings snapshots the flags
 * under the lock and, when either bit is set, gives all five views one shared wrapper around the
 * listener, or null to clear them.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityUserInfoBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Id-mapped views occupy slots 6 to 16. Slots 1 to 5 are the five clickable views; they
        // have no entry here, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.tv_devide1, 6);
        sViewsWithIds.put(R.id.tv_hint1, 7);
        sViewsWithIds.put(R.id.et_name, 8);
        sViewsWithIds.put(R.id.tv_hint2, 9);
        sViewsWithIds.put(R.id.et_user_name, 10);
        sViewsWithIds.put(R.id.tv_hint3, 11);
        sViewsWithIds.put(R.id.tv_hint4, 12);
        sViewsWithIds.put(R.id.tv_hint5, 13);
        sViewsWithIds.put(R.id.tv_hint6, 14);
        sViewsWithIds.put(R.id.tv_hint7, 15);
        sViewsWithIds.put(R.id.et_telephone, 16);
    }
    // views
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etTelephone;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvBirthday;
    @NonNull
    public final TextView tvDevide1;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvHint2;
    @NonNull
    public final TextView tvHint3;
    @NonNull
    public final TextView tvHint4;
    @NonNull
    public final TextView tvHint5;
    @NonNull
    public final TextView tvHint6;
    @NonNull
    public final TextView tvHint7;
    @NonNull
    public final TextView tvJob;
    @NonNull
    public final TextView tvPostArea;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickListener;

    public ActivityUserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 slots: the root at 0, the clickable views at 1 to 5, and the id-mapped views at 6 to
        // 16. The casts below read those fixed indices.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Id-mapped views such as this EditText keep their tags. Only the root and slots 1 to 5
        // are reset with setTag(null).
        this.etName = (EditText) bindings[8];
        this.etTelephone = (EditText) bindings[16];
        this.etUserName = (EditText) bindings[10];
        this.ivHead = (ImageView) bindings[1];
        this.ivHead.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBirthday = (TextView) bindings[2];
        this.tvBirthday.setTag(null);
        this.tvDevide1 = (TextView) bindings[6];
        this.tvGender = (TextView) bindings[3];
        this.tvGender.setTag(null);
        this.tvHint1 = (TextView) bindings[7];
        this.tvHint2 = (TextView) bindings[9];
        this.tvHint3 = (TextView) bindings[11];
        this.tvHint4 = (TextView) bindings[12];
        this.tvHint5 = (TextView) bindings[13];
        this.tvHint6 = (TextView) bindings[14];
        this.tvHint7 = (TextView) bindings[15];
        this.tvJob = (TextView) bindings[4];
        this.tvJob.setTag(null);
        this.tvPostArea = (TextView) bindings[5];
        this.tvPostArea.setTag(null);
        setRootTag(root);
        // Called last so that the rebind it schedules finds every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing, because executeBindings treats bit 0x2 and bit 0x1
                // alike under mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings snapshots and zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 routes to setClick, and any other id returns false with nothing changed. A value
        // that is not a View.OnClickListener throws ClassCastException.
        if (15 == variableId) {
            setClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        // Uses the same lock as the snapshot in executeBindings, so a change made during a pass is
        // kept for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 15 are told first. The five views change only when the requested
        // rebind runs executeBindings.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass works from this local copy, so bits set concurrently after the reset stay
            // pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener javaLangObjectNullViewOnClickCloneListener = null;
        android.view.View.OnClickListener Click = mClick;

        // Right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so the first pass
        // always sets the listeners. If setClick was never called, that value is null.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null listener no wrapper is made, and the five views get
                // setOnClickListener(null), which removes any earlier handler.
                if (Click != null) {
                    // reuse a single wrapper around the current click listener
                    javaLangObjectNullViewOnClickCloneListener = (((mClickListener == null) ? (mClickListener = new OnClickListenerImpl()) : mClickListener).setValue(Click));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All five views share one wrapper, so a later non-null setClick only replaces the
            // delegate inside it.
            this.ivHead.setOnClickListener(javaLangObjectNullViewOnClickCloneListener);
            this.tvBirthday.setOnClickListener(javaLangObjectNullViewOnClickCloneListener);
            this.tvGender.setOnClickListener(javaLangObjectNullViewOnClickCloneListener);
            this.tvJob.setOnClickListener(javaLangObjectNullViewOnClickCloneListener);
            this.tvPostArea.setOnClickListener(javaLangObjectNullViewOnClickCloneListener);
        }
    }
    // dirty flags: 0x1 click changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityUserInfoBinding)DataBindingUtil.<ActivityUserInfoBinding>inflate(inflater, com.cyritia.yunqi_t.R.layout.activity_user_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so root layout params are not applied,
        // then checks the tag through bind.
        return bind(inflater.inflate(com.cyritia.yunqi_t.R.layout.activity_user_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root lacking this exact layout tag throws RuntimeException rather than being cast into
        // the wrong fields.
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserInfoBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null when given null, so the caller's result clears the view listeners
            // instead of installing a wrapper with no delegate.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the click to the current delegate. This object is handed out only after a
            // non-null setValue.
            this.value.onClick(view);
        }
    }
}
