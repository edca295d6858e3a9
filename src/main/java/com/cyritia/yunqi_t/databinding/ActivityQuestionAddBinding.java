/*
 * Gives typed access to the views of the activity_question_add layout and routes clicks on
 * tvCommit and tvTypeChose to one shared listener. A factory inflates or binds the view tree. The
 * constructor then pulls six slots out of the mapped array and marks the binding dirty. setClick
 * records the listener and a dirty bit before requesting a rebind. executeBindings consumes the
 * bits under the object lock and pushes the same wrapper, or null, onto both text views. The dirty
 * bits are the only state the setter and the rebind pass share, and the listener only reaches the
 * views through that rebind.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityQuestionAddBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set only through setClick or setVariable. It reaches the views only after a rebind, not at
     * assignment.
     */
    @Nullable
    private OnClickListener mClick;
    private OnClickListenerImpl mClickListener;
    /**
     * -1 sets every bit, so pending bindings are reported from the start. The constructor's
     * invalidateAll replaces this with 2, and setClick ORs in 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final EditText etContent;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvTypeChose;

    /**
     * Reusable forwarding listener. Replacing its target avoids creating a new listener object on
     * every rebind.
     */
    public static class OnClickListenerImpl implements OnClickListener {
        private OnClickListener value;

        /**
         * Hands back null instead of an empty wrapper when the target is null.
         */
        public OnClickListenerImpl setValue(OnClickListener value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // etContent, tvHint and tvHint1 occupy slots 3 to 5 by id. Slots 0 to 2 (root,
        // tvTypeChose, tvCommit) are resolved by tag.
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.tv_hint1, 4);
        sViewsWithIds.put(R.id.et_content, 5);
    }

    public ActivityQuestionAddBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, 0 to 5, one for each view held in a field below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags are cleared only on the root and the two views that executeBindings updates.
        this.mboundView0.setTag(null);
        this.tvCommit = (TextView) bindings[2];
        this.tvCommit.setTag(null);
        this.tvHint = (TextView) bindings[3];
        this.tvHint1 = (TextView) bindings[4];
        this.tvTypeChose = (TextView) bindings[1];
        this.tvTypeChose.setTag(null);
        setRootTag(root);
        // Sets flag 2 so the first rebind runs the listener block even before any setClick call.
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 15 is handled; the same id is passed to notifyPropertyChanged in setClick. Other
        // ids leave the binding untouched and return false.
        if (15 == variableId) {
            setClick((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            // The lock guards only the flags, which executeBindings also reads and resets while
            // holding it.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getClick() {
        return this.mClick;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and reset together under the lock. A setClick made after this point re-sets bit
            // 1 and requests another rebind rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener ClickJavaLangObjectNullClick = this.mClick;
        OnClickListenerImpl clickAndroidViewViewOnClickListener = null;
        // The wrapper is built lazily on the first non-null listener and kept in mClickListener
        // afterwards. Example: invalidateAll leaves flags at 2 and 2 & 3 is nonzero; if mClick is
        // still null, both views receive null.
        if (!((dirtyFlags & 3) == 0 || ClickJavaLangObjectNullClick == null)) {
            if (this.mClickListener == null) {
                clickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mClickListener = clickAndroidViewViewOnClickListener;
            } else {
                clickAndroidViewViewOnClickListener = this.mClickListener;
            }
            clickAndroidViewViewOnClickListener = clickAndroidViewViewOnClickListener.setValue(ClickJavaLangObjectNullClick);
        }
        if ((dirtyFlags & 3) != 0) {
            // Both views get the same instance, so one target handles clicks from either; the
            // listener must tell them apart by the View argument.
            this.tvCommit.setOnClickListener(clickAndroidViewViewOnClickListener);
            this.tvTypeChose.setOnClickListener(clickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityQuestionAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuestionAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityQuestionAddBinding) DataBindingUtil.inflate(inflater, R.layout.activity_question_add, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityQuestionAddBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through bind, so a root without the layout/activity_question_add_0 tag raises a
        // RuntimeException instead of returning a binding.
        return bind(inflater.inflate(R.layout.activity_question_add, null, false));
    }

    @NonNull
    public static ActivityQuestionAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_question_add, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityQuestionAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuestionAddBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // An untagged or foreign view fails this check and reaches the exception, whose message
        // includes the tag that was found.
        if ("layout/activity_question_add_0".equals(view.getTag())) {
            return new ActivityQuestionAddBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * No observable fields are registered (the constructor passed 0 to super), so nothing is
     * handled here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
