/*
 * Connects the insurance-detail layout's views to public fields and sends one click handler to the
 * report button and the protocol text. The constructor places every view of the inflated tree into
 * fixed slots, copies them into fields, then marks the whole binding dirty. setClick, or
 * setVariable with id 15, stores the handler, sets a dirty bit and asks for a rebind.
 * executeBindings reads and clears the dirty bits under the lock, then attaches a single reused
 * OnClickListenerImpl. Views enter through the static inflate and bind methods, and bind refuses
 * any root whose tag differs from this layout's.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;

public class ActivityInsuranceDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button btnInsuranceDetailReport;
    @NonNull
    public final ImageView ivIdCardBack;
    @NonNull
    public final ImageView ivIdCardFront;
    @NonNull
    public final ImageView ivInsuranceStatus;
    /**
     * Handler last passed to setClick; when it is null, executeBindings gives both clickable views
     * a null listener.
     */
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Created on the first pass that sees a non-null handler and reused afterwards, so at most one
     * wrapper exists per binding.
     */
    private OnClickListenerImpl mClickListener;
    /**
     * Bit 1 means the click handler changed and bit 2 means rebind everything; executeBindings
     * tests both with mask 3. All reads and writes happen inside synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView tvInsuranceBike;
    @NonNull
    public final TextView tvInsuranceBikeFrameNumber;
    @NonNull
    public final TextView tvInsuranceBikeId;
    @NonNull
    public final TextView tvInsuranceBikeMachineNumber;
    @NonNull
    public final TextView tvInsuranceBikeModel;
    @NonNull
    public final TextView tvInsuranceBikePrice;
    @NonNull
    public final TextView tvInsuranceBikeValuation;
    @NonNull
    public final TextView tvInsuranceCost;
    @NonNull
    public final TextView tvInsuranceName;
    @NonNull
    public final TextView tvInsuranceNumber;
    @NonNull
    public final TextView tvInsurancePilfer;
    @NonNull
    public final TextView tvInsuranceTerm;
    @NonNull
    public final TextView tvLookUpProtocol;
    @NonNull
    public final TextView tvUserAddress;
    @NonNull
    public final TextView tvUserId;
    @NonNull
    public final TextView tvUserPhone;
    @NonNull
    public final TextView tvUserRealname;

    /**
     * Sends each click to whichever handler setValue last stored, so the same wrapper can stay on
     * the views while the handler behind it changes.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private View.OnClickListener value;

        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Returning null for a null handler lets the caller hand the result straight to
            // setOnClickListener, which then clears the listener.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // In this class a wrapper reaches a view only after setValue has stored a non-null
            // handler in it.
            this.value.onClick(arg0);
        }
    }

    static {
        // Slots 0, 1 and 2 are missing from this table; they hold the root, the protocol text and
        // the report button, the three views whose tags the constructor clears.
        sViewsWithIds.put(R.id.tv_insurance_name, 3);
        sViewsWithIds.put(R.id.tv_insurance_number, 4);
        sViewsWithIds.put(R.id.iv_insurance_status, 5);
        sViewsWithIds.put(R.id.tv_user_realname, 6);
        sViewsWithIds.put(R.id.tv_user_phone, 7);
        sViewsWithIds.put(R.id.tv_user_address, 8);
        sViewsWithIds.put(R.id.tv_user_id, 9);
        sViewsWithIds.put(R.id.iv_id_card_front, 10);
        sViewsWithIds.put(R.id.iv_id_card_back, 11);
        sViewsWithIds.put(R.id.tv_insurance_bike, 12);
        sViewsWithIds.put(R.id.tv_insurance_bike_id, 13);
        sViewsWithIds.put(R.id.tv_insurance_bike_model, 14);
        sViewsWithIds.put(R.id.tv_insurance_bike_frame_number, 15);
        sViewsWithIds.put(R.id.tv_insurance_bike_machine_number, 16);
        sViewsWithIds.put(R.id.tv_insurance_bike_price, 17);
        sViewsWithIds.put(R.id.tv_insurance_pilfer, 18);
        sViewsWithIds.put(R.id.tv_insurance_bike_valuation, 19);
        sViewsWithIds.put(R.id.tv_insurance_cost, 20);
        sViewsWithIds.put(R.id.tv_insurance_term, 21);
    }

    public ActivityInsuranceDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit, and invalidateAll then replaces the value with 2.
        this.mDirtyFlags = -1;
        // 22 is the slot count: the root at 0, the two clickable views at 1 and 2, and the
        // id-mapped views at 3 to 21.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.btnInsuranceDetailReport = (Button) bindings[2];
        this.btnInsuranceDetailReport.setTag(null);
        this.ivIdCardBack = (ImageView) bindings[11];
        this.ivIdCardFront = (ImageView) bindings[10];
        this.ivInsuranceStatus = (ImageView) bindings[5];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvInsuranceBike = (TextView) bindings[12];
        this.tvInsuranceBikeFrameNumber = (TextView) bindings[15];
        this.tvInsuranceBikeId = (TextView) bindings[13];
        this.tvInsuranceBikeMachineNumber = (TextView) bindings[16];
        this.tvInsuranceBikeModel = (TextView) bindings[14];
        this.tvInsuranceBikePrice = (TextView) bindings[17];
        this.tvInsuranceBikeValuation = (TextView) bindings[19];
        this.tvInsuranceCost = (TextView) bindings[20];
        this.tvInsuranceName = (TextView) bindings[3];
        this.tvInsuranceNumber = (TextView) bindings[4];
        this.tvInsurancePilfer = (TextView) bindings[18];
        this.tvInsuranceTerm = (TextView) bindings[21];
        this.tvLookUpProtocol = (TextView) bindings[1];
        this.tvLookUpProtocol.setTag(null);
        this.tvUserAddress = (TextView) bindings[8];
        this.tvUserId = (TextView) bindings[9];
        this.tvUserPhone = (TextView) bindings[7];
        this.tvUserRealname = (TextView) bindings[6];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the first rebind going: bit 2 makes that pass call setOnClickListener even if
        // setClick is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing; bit 2 alone already passes the mask-3 test.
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

    /**
     * The superclass received 0 observed fields, so no field change can reach here and none is
     * reported.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 15 is accepted; any other id returns false so the caller knows it was not
        // handled, and a value that is not an OnClickListener fails the cast.
        if (15 != variableId) {
            return false;
        }
        setClick((View.OnClickListener) variable);
        return true;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // The field is written outside the lock; only the dirty bit is set inside it.
        this.mClick = Click;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        // Example: with dirty bits at 0 after a pass, setClick(h) sets them to 1, and the next
        // executeBindings finds 1 & 3 = 1 and re-attaches listeners.
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getClick() {
        return this.mClick;
    }

    protected void executeBindings() {
        OnClickListenerImpl clickListenerImpl = null;
        long dirtyFlags;
        // Taking and clearing the bits together under the lock means a setClick that runs during
        // binding sets bit 1 for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener ClickjavaLangObjectNull = this.mClick;
        // Example: if mClick is null, clickListenerImpl stays null and both views get a null
        // listener, which removes any earlier handler.
        if (!((dirtyFlags & 3) == 0 || ClickjavaLangObjectNull == null)) {
            if (this.mClickListener == null) {
                clickListenerImpl = new OnClickListenerImpl();
                this.mClickListener = clickListenerImpl;
            } else {
                clickListenerImpl = this.mClickListener;
            }
            clickListenerImpl = clickListenerImpl.setValue(ClickjavaLangObjectNull);
        }
        // If neither bit is set, the views are not touched.
        if ((dirtyFlags & 3) != 0) {
            this.btnInsuranceDetailReport.setOnClickListener(clickListenerImpl);
            this.tvLookUpProtocol.setOnClickListener(clickListenerImpl);
        }
    }

    @NonNull
    public static ActivityInsuranceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsuranceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
        // returns the binding.
        return (ActivityInsuranceDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_insurance_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInsuranceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsuranceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then passes the view to bind, so the tag check applies
        // here too.
        return bind(inflater.inflate(R.layout.activity_insurance_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInsuranceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInsuranceDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from any other layout raises a
        // RuntimeException that names the tag it found.
        if ("layout/activity_insurance_detail_0".equals(view.getTag())) {
            return new ActivityInsuranceDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
