/*
 * Wraps the inflated dialog_progressbar_ layout: it keeps direct references to two buttons, two
 * progress bars, a container and two text views, and sets one click listener on both buttons.
 * Instances come from the static inflate and bind methods, and the constructor finds the views
 * through mapBindings and then calls invalidateAll to schedule a first executeBindings pass.
 * setClick stores the listener and sets a dirty bit. executeBindings reads and clears those bits
 * under the object's lock and then applies the listener. The listener is wrapped in a reused
 * OnClickListenerImpl, so changing the listener only swaps the wrapper's delegate.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melravex.communal.library.widget.ProgressBar.NumberProgressBar;
import com.cyritia.yunqi_t.R;

public class DialogProgressbarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 7 of the bindings array; slots 0 to 2 are missing here, so
     * mapBindings finds those views by their layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final NumberProgressBar progressBar;
    @NonNull
    public final ProgressBar progressBarRound;
    @NonNull
    public final RelativeLayout rlEt;
    @NonNull
    public final TextView tvContentCenter;
    @NonNull
    public final TextView tvTitle;
    /**
     * Set through setClick or setVariable; if it is null at the next binding pass, both buttons
     * are left with no listener.
     */
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Wrapper around mClick, created on the first pass that sees a non-null listener and reused on
     * every later pass.
     */
    private DialogProgressbarBinding.OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 1 means the click listener changed and bit 2 means a full invalidation; zero means
     * nothing is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogProgressbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Eight slots: the root plus the seven views this class exposes.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnCancel = (Button)bindings[2];
        // Only the three views found by tag (slots 0 to 2) have their tags cleared; views found by
        // id keep whatever tag they had.
        this.btnCancel.setTag((Object)null);
        this.btnCommit = (Button)bindings[1];
        this.btnCommit.setTag((Object)null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.progressBar = (NumberProgressBar)bindings[5];
        this.progressBarRound = (ProgressBar)bindings[6];
        this.rlEt = (RelativeLayout)bindings[4];
        this.tvContentCenter = (TextView)bindings[7];
        this.tvTitle = (TextView)bindings[3];
        this.setRootTag(root);
        // Forces a first pass so the buttons receive whatever listener is set before it runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending click bit is replaced by the invalidation bit;
            // mask 3 in executeBindings still catches either one.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only id 15 is accepted and passed to setClick; any other id changes nothing and returns
     * false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            this.setClick((View.OnClickListener)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // OR keeps any pending invalidation bit while marking the listener as changed.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return this.mClick;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The snapshot and reset use the same lock as the setters, so a bit set after this
            // point is not lost and is seen by a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener ClickAndroidViewViewOnClickListener = null;
        View.OnClickListener clickValue = this.mClick;
        // Mask 3 covers both bits. For example, flags 2 from invalidateAll with a non-null
        // listener still reach setValue.
        if ((dirtyFlags & 3L) != 0L && clickValue != null) {
            if (this.mClickOnClickAndroidViewViewOnClickListener == null) {
                this.mClickOnClickAndroidViewViewOnClickListener = new DialogProgressbarBinding.OnClickListenerImpl();
            }

            ClickAndroidViewViewOnClickListener = this.mClickOnClickAndroidViewViewOnClickListener.setValue(clickValue);
        }

        // Runs even when the listener is null, so clearing mClick removes the listener from both
        // buttons.
        if ((dirtyFlags & 3L) != 0L) {
            this.btnCancel.setOnClickListener(ClickAndroidViewViewOnClickListener);
            this.btnCommit.setOnClickListener(ClickAndroidViewViewOnClickListener);
        }

    }
    @NonNull
    public static DialogProgressbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProgressbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DialogProgressbarBinding)DataBindingUtil.<DialogProgressbarBinding>inflate(inflater, R.layout.dialog_progressbar_, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogProgressbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the result to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.dialog_progressbar_, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static DialogProgressbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogProgressbarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag string; any other view fails here with
        // a RuntimeException.
        if (!"layout/dialog_progressbar__0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DialogProgressbarBinding(bindingComponent, view);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.rl_et, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.progressBarRound, 6);
        sViewsWithIds.put(R.id.tv_content_center, 7);
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        /**
         * Returning null when the delegate is null lets executeBindings pass the result straight
         * to setOnClickListener.
         */
        public DialogProgressbarBinding.OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View view) {
            // Forwards to the delegate last set; executeBindings only calls setValue with a
            // non-null listener.
            this.value.onClick(view);
        }
    }
}
