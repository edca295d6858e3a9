/*
 * Binds the question list row layout, a LinearLayout holding four text views, to typed fields. The
 * static id table decides which slot of the mapBindings array each view occupies, and the
 * constructor reads those slots, clears the root's marker tag and schedules a first rebind. A
 * Question can be stored through setVariable or setQuestion. executeBindings only resets the dirty
 * flags, so the time, status and content texts are written by the code holding this binding.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.Question;

public class RecyclerviewItemQuestionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root and the four ids take slots 1 to 4, so the constructor asks for 5 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_time, 1);
        sViewsWithIds.put(R.id.tv_watting, 2);
        sViewsWithIds.put(R.id.tv_answered, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvAnswered;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWatting;
    // variables
    @Nullable
    private Question mQuestion;

    /**
     * Starts with all bits set; the constructor narrows it to 0x2 and executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;
    public RecyclerviewItemQuestionBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, R.id.tv_watting was put at 2, so bindings[2] is cast to tvWatting, and
        // tv_content at 4 becomes tvContent.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The marker tag is removed so the root is treated as bound.
        this.mboundView0.setTag(null);
        this.tvAnswered = (TextView) bindings[3];
        this.tvContent = (TextView) bindings[4];
        this.tvTime = (TextView) bindings[1];
        this.tvWatting = (TextView) bindings[2];
        setRootTag(root);
        // Marks everything dirty and requests the first rebind.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending flags with the whole-layout bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any non-zero flags, such as 0x2 before the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11 is the only one accepted; other ids return false and change nothing, and
        // a wrong type under id 11 throws at the cast.
        if (11 == variableId) {
            setQuestion((Question) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference, possibly null, without setting a dirty flag or asking for a rebind.
     */
    public void setQuestion(@Nullable Question Question) {
        this.mQuestion = Question;
    }
    @Nullable
    public Question getQuestion() {
        return mQuestion;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags atomically under the lock; nothing is written to the views.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every localFieldId hits the default and reports no change, since no field is observed.
        switch (localFieldId) {
            default :
            return false;
        }
    }



    @NonNull
    public static RecyclerviewItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it when attachToRoot is true and returns
        // this binding.
        return (RecyclerviewItemQuestionBinding)DataBindingUtil.<RecyclerviewItemQuestionBinding>inflate(inflater, R.layout.recyclerview_item_question, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent, then passes the view through the tag check in bind.
        return bind(inflater.inflate(R.layout.recyclerview_item_question, null, false), bindingComponent);
    }
    @NonNull
    public static RecyclerviewItemQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecyclerviewItemQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's marker tag, null included, is rejected with a
        // RuntimeException.
        if (!"layout/recyclerview_item_question_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerviewItemQuestionBinding(bindingComponent, view);
    }
}
