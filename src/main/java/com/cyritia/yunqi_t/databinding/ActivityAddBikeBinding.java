/*
 * Binds the add-bike layout: the scan row and the bind text get the click variable, while the bike
 * data block with its model and id texts is exposed for callers to fill. A listener set through
 * setClick or setVariable marks dirty bit 1 and requests a rebind; executeBindings reads and
 * clears the flags under the lock and, when bit 1 or the full-rebind bit 2 is set, sets one shared
 * wrapper, or null, on both clickable views. Both views thus always carry the same handler.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

/**
 * Binds the add-bike layout. The scanned bike's data block is held, and one click listener is
 * sent to the scan row and the bind text.
 */
public class ActivityAddBikeBinding extends ViewDataBinding {
    /**
     * The layout includes no other layout.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds the views bound by no expression; the static block maps them to slots 3 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private View.OnClickListener mClick;
    /**
     * One wrapper shared by both clickable views and kept across passes; only its delegate
     * changes.
     */
    private OnClickListenerImpl mClickListener;
    /**
     * Bit 1 is a changed click variable, bit 2 a full rebind.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlBikeData;
    @NonNull
    public final RelativeLayout rlGoToScan;
    @NonNull
    public final TextView tvBind;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvModel;

    /**
     * Delegates to whatever listener was last set by executeBindings.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Null delegate yields null, which detaches the handler from both views.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        sViewsWithIds.put(R.id.rl_bike_data, 3);
        sViewsWithIds.put(R.id.tv_model, 4);
        sViewsWithIds.put(R.id.tv_id, 5);
    }

    public ActivityAddBikeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set during mapping; invalidateAll then leaves only bit 2.
        this.mDirtyFlags = -1;
        // 6 is the highest slot, 5, plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only views that take a binding have their layout tag cleared; the id-mapped ones are
        // left as they are.
        this.mboundView0.setTag(null);
        // No expression binds the data block, model text or id text, so this binding never changes
        // them.
        this.rlBikeData = (RelativeLayout) bindings[3];
        this.rlGoToScan = (RelativeLayout) bindings[1];
        this.rlGoToScan.setTag(null);
        this.tvBind = (TextView) bindings[2];
        this.tvBind.setTag(null);
        this.tvId = (TextView) bindings[5];
        this.tvModel = (TextView) bindings[4];
        setRootTag(root);
        // Requests the first pass that puts the current listener, or none, on both views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 2 from construction, counts as pending.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is watched, so this never asks for a rebind.
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 15, the click variable, is taken; other ids return false and nothing is stored.
        if (15 != variableId) {
            return false;
        }
        setClick((View.OnClickListener) variable);
        return true;
    }

    /**
     * Null detaches the handler from the scan row and the bind text on the next rebind.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // Under the lock so executeBindings cannot clear the bit between the store and the
            // mark.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        // Only requests a rebind; both views get the listener on the next pass.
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
            dirtyFlags = this.mDirtyFlags;
            // Zeroing here lets a setClick arriving during the pass schedule another one.
            this.mDirtyFlags = 0;
        }
        View.OnClickListener Click = this.mClick;
        // Example: invalidateAll leaves flags at 2 and 2 & 3 is 2, so even without setClick a
        // non-null mClick is wrapped on that pass.
        if ((dirtyFlags & 3) != 0 && Click != null) {
            if (this.mClickListener == null) {
                clickListenerImpl = new OnClickListenerImpl();
                this.mClickListener = clickListenerImpl;
            } else {
                clickListenerImpl = this.mClickListener;
            }
            // Non-null input, so the same wrapper comes back with its new delegate.
            clickListenerImpl = clickListenerImpl.setValue(Click);
        }
        // Runs whether or not a listener exists, so the bound views always end up with the
        // current handler or none.
        if ((dirtyFlags & 3) != 0) {
            // Both views get the same object, so one later setValue changes the handler of both.
            this.rlGoToScan.setOnClickListener(clickListenerImpl);
            this.tvBind.setOnClickListener(clickListenerImpl);
        }
    }

    @NonNull
    public static ActivityAddBikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Defaults to DataBindingUtil's component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddBikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and makes the binding for this layout id; the cast matches that
        // layout.
        return (ActivityAddBikeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_bike, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAddBikeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddBikeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, then checks and binds the root.
        return bind(inflater.inflate(R.layout.activity_add_bike, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAddBikeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAddBikeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException names the tag found.
        if ("layout/activity_add_bike_0".equals(view.getTag())) {
            return new ActivityAddBikeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
