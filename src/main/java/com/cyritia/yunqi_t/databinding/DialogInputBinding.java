/*
 * Binds an input dialog layout and its single variable, a click listener that the rebind pass
 * attaches to both buttons. setClick, or setVariable with id 15, stores the listener, marks bit 1
 * and requests a rebind; invalidateAll marks bit 2. executeBindings takes and clears the flags
 * under the lock, then, if either bit is set, wraps the current listener in a reused
 * OnClickListenerImpl and sets it on btnCancel and btnCommit. The other views have no bound
 * expression and are only exposed as fields.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

/**
 * Binds the input dialog layout: a title, two hint lines that start hidden, the edit field and
 * two buttons that receive the click listener.
 */
public class DialogInputBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the four views without bound expressions are listed, in slots 3 to 6; the buttons in
     * slots 1 and 2 are found by mapBindings through their binding tags, which the constructor
     * then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The last listener passed to setClick; null until one is set.
     */
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Created on the first rebind that has a listener and reused afterwards, so the buttons keep
     * receiving the same wrapper object.
     */
    private OnClickListenerImpl mClickListener;
    /**
     * Bit 1 marks a new click listener and bit 2 a full invalidate; executeBindings tests both at
     * once with mask 3.
     */
    private long mDirtyFlags;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText etInput;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvHint2;
    @NonNull
    public final TextView tvTitle;

    /**
     * Forwards clicks to a replaceable target, so one wrapper instance serves across listener
     * changes.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Returning null for a null target lets the caller pass the result straight to
            // setOnClickListener and so remove the handler.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Within this class setValue is only called with a non-null listener, so value is set
            // whenever the wrapper is attached to a button.
            this.value.onClick(arg0);
        }
    }

    static {
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
        sViewsWithIds.put(R.id.tv_hint2, 5);
        sViewsWithIds.put(R.id.et_input, 6);
    }

    public DialogInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll at the end replaces them with 2.
        this.mDirtyFlags = -1;
        // 7 is the highest slot (6) plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCancel = (Button) bindings[1];
        // The buttons carry bound listeners, so their layout tags are cleared like the root's.
        this.btnCancel.setTag(null);
        this.btnCommit = (Button) bindings[2];
        this.btnCommit.setTag(null);
        this.etInput = (EditText) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHint = (TextView) bindings[4];
        this.tvHint2 = (TextView) bindings[5];
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending bit 1, but mask 3 still covers bit 2, so the next pass
            // rebinds the listener anyway.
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
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false; with id 15, a value that is not a View.OnClickListener
        // throws a ClassCastException in the cast below.
        if (15 != variableId) {
            return false;
        }
        setClick((View.OnClickListener) variable);
        return true;
    }

    /**
     * Null detaches the handler from both buttons on the next rebind.
     */
    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // OR keeps a pending invalidate bit: after invalidateAll then setClick, the flags are
            // 2 | 1 = 3.
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that property 15 changed.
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
            // Reading and clearing happen in one locked step, so a mark made after this point
            // survives for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener Click = this.mClick;
        // Example: with flags 1 and a listener L, the wrapper is created or reused and pointed at
        // L; with flags 1 and a null listener, this block is skipped and clickListenerImpl stays
        // null.
        if ((dirtyFlags & 3) != 0 && Click != null) {
            if (this.mClickListener == null) {
                clickListenerImpl = new OnClickListenerImpl();
                this.mClickListener = clickListenerImpl;
            } else {
                clickListenerImpl = this.mClickListener;
            }
            // Rebinds the local to setValue's return, which is this wrapper for a non-null
            // listener.
            clickListenerImpl = clickListenerImpl.setValue(Click);
        }
        // Runs whether or not a listener exists, so the bound views always end up with the
        // current handler or none.
        if ((dirtyFlags & 3) != 0) {
            // Both buttons share one wrapper, so a single handler receives clicks from cancel and
            // commit and must tell them apart by the view passed in.
            this.btnCancel.setOnClickListener(clickListenerImpl);
            this.btnCommit.setOnClickListener(clickListenerImpl);
        }
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout resource name ends with an underscore, which is why the tag checked in bind
        // has two underscores before the 0.
        return (DialogInputBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_input_, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then applies the tag check in bind.
        return bind(inflater.inflate(R.layout.dialog_input_, null, false), bindingComponent);
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root already bound once has a null tag, so a second bind fails here and throws.
        if ("layout/dialog_input__0".equals(view.getTag())) {
            return new DialogInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
