/*
 * Holds typed views of the activity_evidence_take_photo layout, including an AMap MapView, and
 * routes one click listener to four image views. The views are ivLocation, ivTakePhoto, ivZoomBig
 * and ivZoomSmall. setClick stores the listener, raises dirty bit 0x1 and requests a rebind.
 * executeBindings then clears the flags under the instance lock and installs one shared
 * OnClickListenerImpl on all four views. The bind and inflate overloads all reach the constructor,
 * which maps the tree into a seven-slot array.
 */
package com.cyritia.yunqi_t.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.cyritia.yunqi_t.R;

public class ActivityEvidenceTakePhotoBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only tvTag1 and mapView are located by id. The root (slot 0) and the four clickable
        // image views (slots 1 to 4) are found by their layout tags instead.
        sViewsWithIds.put(R.id.tv_tag1, 5);
        sViewsWithIds.put(R.id.mapView, 6);
    }
    // views
    @NonNull
    public final ImageView ivLocation;
    @NonNull
    public final ImageView ivTakePhoto;
    @NonNull
    public final ImageView ivZoomBig;
    @NonNull
    public final ImageView ivZoomSmall;
    @NonNull
    public final MapView mapView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvTag1;
    // variables
    @Nullable
    private View.OnClickListener mClick;
    // listeners
    private OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;
    /**
     * All bits start set; the constructor's invalidateAll immediately replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityEvidenceTakePhotoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root, four image views, the text view and the map, matching indices 0
        // to 6 read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivLocation = (ImageView) bindings[1];
        // Clears the tag mapBindings used to find the view once the field holds the reference; the
        // three image views below get the same step.
        this.ivLocation.setTag(null);
        this.ivTakePhoto = (ImageView) bindings[4];
        this.ivTakePhoto.setTag(null);
        this.ivZoomBig = (ImageView) bindings[2];
        this.ivZoomBig.setTag(null);
        this.ivZoomSmall = (ImageView) bindings[3];
        this.ivZoomSmall.setTag(null);
        this.mapView = (MapView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTag1 = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 15 is the only variable this layout takes; other ids return false and leave the
        // listener unchanged.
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
        synchronized(this) {
            // Taken under the lock so the bit cannot be lost between executeBindings reading the
            // flags and zeroing them.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot decides this pass's work, and the reset lets hasPendingBindings report
            // false until the next setter or invalidation.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickAndroidViewViewOnClickListener = mClick;
        OnClickListenerImpl clickAndroidViewViewOnClickListenerImpl = null;

        // Example: flags 0x2 from construction, then setClick(l) gives 0x3. Because 0x3 & 0x3 is
        // nonzero, l is wrapped once and installed. After setClick(null) the flags are 0x1,
        // wrapping is skipped, and the four views get null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (clickAndroidViewViewOnClickListener != null) {
                    // is not null
                    if (mClickOnClickAndroidViewViewOnClickListener == null) {
                        // The wrapper is created lazily on the first non-null listener and reused
                        // on later passes.
                        mClickOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    clickAndroidViewViewOnClickListenerImpl = mClickOnClickAndroidViewViewOnClickListener.setValue(clickAndroidViewViewOnClickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All four views share one wrapper. The forwarded listener receives the clicked view
            // as its argument, which is how it can tell them apart.
            this.ivLocation.setOnClickListener(clickAndroidViewViewOnClickListenerImpl);
            this.ivTakePhoto.setOnClickListener(clickAndroidViewViewOnClickListenerImpl);
            this.ivZoomBig.setOnClickListener(clickAndroidViewViewOnClickListenerImpl);
            this.ivZoomSmall.setOnClickListener(clickAndroidViewViewOnClickListenerImpl);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null listener yields null, so views are cleared instead of holding a wrapper with
            // no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to whatever listener the most recent non-null pass stored.
            this.value.onClick(arg0);
        }
    }

    @NonNull
    public static ActivityEvidenceTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEvidenceTakePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ parameters have no parent to resolve
        // against; bind then verifies the root tag.
        return bind(inflater.inflate(R.layout.activity_evidence_take_photo, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEvidenceTakePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEvidenceTakePhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityEvidenceTakePhotoBinding>inflate(inflater, R.layout.activity_evidence_take_photo, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEvidenceTakePhotoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEvidenceTakePhotoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this check, so only a root inflated from
        // activity_evidence_take_photo is accepted.
        if (!"layout/activity_evidence_take_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEvidenceTakePhotoBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
