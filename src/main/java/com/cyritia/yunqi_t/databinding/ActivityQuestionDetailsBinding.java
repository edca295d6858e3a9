/*
 * Wraps the activity_question_details layout so callers get typed fields for its eleven views, and
 * wires one click listener onto tvCommit and tvTypeChose. Construction goes through a factory that
 * inflates or binds the tree; the constructor reads the views out of an eleven-slot array, clears
 * tags on the three tag-found views and marks the binding dirty. setClick saves the listener,
 * flags bit 1 and requests a rebind. executeBindings snapshots and clears the flags under the
 * object lock, then sets the shared wrapper, or null, on the two clickable views. The other text
 * views and rlReplay are plain references that this binding never writes to.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityQuestionDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only setClick and setVariable change this, and views see the change only after
     * executeBindings runs.
     */
    @Nullable
    private OnClickListener mClick;
    private OnClickListenerImpl mClickListener;
    /**
     * All bits set at first, then 2 after the constructor's invalidateAll. Bit 1 marks a listener
     * change and bit 2 a full refresh; mask 3 checks either.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final RelativeLayout rlReplay;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvHint1;
    @NonNull
    public final TextView tvHint2;
    @NonNull
    public final TextView tvReplay;
    @NonNull
    public final TextView tvReplayTime;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTypeChose;

    /**
     * Indirection that lets executeBindings retarget the same listener object instead of creating
     * a new one per rebind.
     */
    public static class OnClickListenerImpl implements OnClickListener {
        private OnClickListener value;

        /**
         * A null target yields null, which leads setOnClickListener to clear the listener.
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
        // Eight ids fill slots 3 to 10. Slots 0 to 2 hold the root, tvTypeChose and tvCommit,
        // which are resolved by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.tv_hint1, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.rl_replay, 7);
        sViewsWithIds.put(R.id.tv_hint2, 8);
        sViewsWithIds.put(R.id.tv_replay, 9);
        sViewsWithIds.put(R.id.tv_replay_time, 10);
    }

    public ActivityQuestionDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 is one past the highest slot (10) used below; a smaller count would leave later slots
        // out of the array.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Tags are cleared only for the tag-found views: the root, tvCommit and tvTypeChose.
        this.mboundView0.setTag(null);
        this.rlReplay = (RelativeLayout) bindings[7];
        this.tvCommit = (TextView) bindings[2];
        this.tvCommit.setTag(null);
        this.tvContent = (TextView) bindings[5];
        this.tvHint = (TextView) bindings[3];
        this.tvHint1 = (TextView) bindings[4];
        this.tvHint2 = (TextView) bindings[8];
        this.tvReplay = (TextView) bindings[9];
        this.tvReplayTime = (TextView) bindings[10];
        this.tvTime = (TextView) bindings[6];
        this.tvTypeChose = (TextView) bindings[1];
        this.tvTypeChose.setTag(null);
        setRootTag(root);
        // Flag 2 forces the listener block to run on the first rebind even if setClick is never
        // called.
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
        // Accepts only id 15, the id setClick reports through notifyPropertyChanged; any other id
        // returns false with no change made.
        if (15 == variableId) {
            setClick((OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable OnClickListener Click) {
        this.mClick = Click;
        // The lock covers the flag update because executeBindings swaps the flags out under the
        // same monitor; mClick is written before it, outside the lock.
        synchronized (this) {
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
            // The flags are read and zeroed atomically, so hasPendingBindings returns false after
            // this until the next setClick or invalidateAll.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListener ClickJavaLangObjectNullClick = this.mClick;
        OnClickListenerImpl clickAndroidViewViewOnClickListener = null;
        // Both conditions must hold to build or reuse the wrapper. Example: setClick(listener)
        // gives flags 1; 1 & 3 is 1 and the listener is non-null, so the first call creates
        // mClickListener and later calls retarget it.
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
            // One shared instance serves both views; nothing here tells the clicks apart, so the
            // listener gets the clicked View and must check it itself.
            this.tvCommit.setOnClickListener(clickAndroidViewViewOnClickListener);
            this.tvTypeChose.setOnClickListener(clickAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityQuestionDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_question_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses bind rather than DataBindingUtil.inflate, so the root view must carry the
        // layout/activity_question_details_0 tag or a RuntimeException is thrown.
        return bind(inflater.inflate(R.layout.activity_question_details, null, false));
    }

    @NonNull
    public static ActivityQuestionDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_question_details, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityQuestionDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQuestionDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Checking from the literal side means an untagged root gives false rather than a
        // NullPointerException, and the code then throws the tag error below.
        if ("layout/activity_question_details_0".equals(view.getTag())) {
            return new ActivityQuestionDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Always false because the binding observes no fields; super was given a count of 0.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
