/*
 * Holds the views of the mine layout and sends one click handler to the user row, the head image
 * and the six menu texts. The constructor maps the view tree into eleven slots, keeps the views
 * and calls invalidateAll. setClick, or setVariable with id 15, stores the handler and sets bit 1
 * of mDirtyFlags; invalidateAll sets bit 2. The rebind that follows runs executeBindings, which
 * reads and clears the flags under the lock and, when bit 1 or 2 is set, attaches the shared
 * wrapper, or null, to all eight views.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

/**
 * Binds the mine layout: the user row with head image, name and phone, and the menu texts.
 * One click listener is sent to the user row, the head image and the six menu texts.
 */
public class FtMineBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private View.OnClickListener mClick;
    /**
     * A single wrapper is reused over every rebind, so the eight views always share one object
     * whose inner handler is swapped.
     */
    private OnClickListenerImpl mClickListener;
    private long mDirtyFlags;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlInfo;
    @NonNull
    public final TextView tvLoginOut;
    @NonNull
    public final TextView tvMineAboutApp;
    @NonNull
    public final TextView tvMineBikeManagement;
    @NonNull
    public final TextView tvMineRemoteControl;
    @NonNull
    public final TextView tvMineResetPassword;
    @NonNull
    public final TextView tvMineTrace;
    @NonNull
    public final TextView tvTelephone;
    @NonNull
    public final TextView tvUserName;

    /**
     * Forwards each click to the stored handler; setValue returns null for a null handler, so this
     * wrapper is only attached while it has a target.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        // Slots 9 and 10, the name and phone texts, are found by view id; slots 0 to 8 are filled
        // by mapBindings from the layout.
        sViewsWithIds.put(R.id.tv_user_name, 9);
        sViewsWithIds.put(R.id.tv_telephone, 10);
    }

    public FtMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, so the binding is pending until invalidateAll narrows the flags to 2.
        this.mDirtyFlags = -1;
        // 11 is the highest slot (10) plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivHead = (ImageView) bindings[2];
        // Each view that takes the handler has its plain tag cleared once mapped; the two texts
        // found by id keep theirs.
        this.ivHead.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlInfo = (RelativeLayout) bindings[1];
        this.rlInfo.setTag(null);
        this.tvLoginOut = (TextView) bindings[8];
        this.tvLoginOut.setTag(null);
        this.tvMineAboutApp = (TextView) bindings[7];
        this.tvMineAboutApp.setTag(null);
        this.tvMineBikeManagement = (TextView) bindings[3];
        this.tvMineBikeManagement.setTag(null);
        this.tvMineRemoteControl = (TextView) bindings[4];
        this.tvMineRemoteControl.setTag(null);
        this.tvMineResetPassword = (TextView) bindings[6];
        this.tvMineResetPassword.setTag(null);
        this.tvMineTrace = (TextView) bindings[5];
        this.tvMineTrace.setTag(null);
        this.tvTelephone = (TextView) bindings[10];
        this.tvUserName = (TextView) bindings[9];
        // Links the root to this binding so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Queues the first pass; since mClick is still null then, all eight views start with no
        // listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 2 alone, which executeBindings handles the same as a
            // handler change.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is tracked (the base was given 0 local fields), so changes come only
        // through setClick or invalidateAll.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and changes nothing.
        if (15 != variableId) {
            return false;
        }
        // A value that is not a View.OnClickListener fails here with ClassCastException.
        setClick((View.OnClickListener) variable);
        return true;
    }

    /**
     * Null detaches the handler from all eight views on the next rebind.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // ORs in bit 1 so a pending full rebind (bit 2) is not dropped.
            this.mDirtyFlags |= 1;
        }
        // Observers of this binding hear of the new handler before the rebind is queued.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return this.mClick;
    }

    protected void executeBindings() {
        OnClickListenerImpl clickListenerImpl = null;
        long dirtyFlags;
        synchronized (this) {
            // Read and zero the flags in one locked step; a setClick during the pass sets a new
            // bit and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener Click = this.mClick;
        // Example: setClick(l) gives flags 1, and 1 & 3 is 1 with l not null, so the wrapper is
        // built or reused and gets l; setClick(null) also gives 1, but this block is skipped and
        // the wrapper stays null.
        if ((dirtyFlags & 3) != 0 && Click != null) {
            if (this.mClickListener == null) {
                clickListenerImpl = new OnClickListenerImpl();
                this.mClickListener = clickListenerImpl;
            } else {
                clickListenerImpl = this.mClickListener;
            }
            clickListenerImpl = clickListenerImpl.setValue(Click);
        }
        // Runs whether or not a listener exists, so the bound views always end up with the
        // current handler or none.
        if ((dirtyFlags & 3) != 0) {
            // The same wrapper reaches all eight views, so the handler tells them apart by the
            // View it receives.
            this.rlInfo.setOnClickListener(clickListenerImpl);
            this.ivHead.setOnClickListener(clickListenerImpl);
            this.tvMineBikeManagement.setOnClickListener(clickListenerImpl);
            this.tvMineRemoteControl.setOnClickListener(clickListenerImpl);
            this.tvMineTrace.setOnClickListener(clickListenerImpl);
            this.tvMineResetPassword.setOnClickListener(clickListenerImpl);
            this.tvMineAboutApp.setOnClickListener(clickListenerImpl);
            this.tvLoginOut.setOnClickListener(clickListenerImpl);
        }
    }

    @NonNull
    public static FtMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the given parent as LayoutInflater does and returns the binding
        // DataBindingUtil creates for this layout id.
        return (FtMineBinding) DataBindingUtil.inflate(inflater, R.layout.ft_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FtMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the tag check below applies.
        return bind(inflater.inflate(R.layout.ft_mine, null, false), bindingComponent);
    }

    @NonNull
    public static FtMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FtMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root carries this layout's tag; a view from any other layout throws.
        if ("layout/ft_mine_0".equals(view.getTag())) {
            return new FtMineBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
