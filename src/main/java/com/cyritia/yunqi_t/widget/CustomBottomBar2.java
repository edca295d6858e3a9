/*
 * Bottom navigation bar that inflates a radio group layout and reports the selected tab to a
 * BottomBarOnClickListener as an index: 0 for rb_insurance_index and 1 for
 * rb_insurance_my_insuration. Each constructor creates the button array before initView fills it.
 * The badge methods use the same position index to draw a red dot or a text count on a button, or
 * to hide it.
 */
package com.cyritia.yunqi_t.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.cyritia.yunqi_t.R;

public class CustomBottomBar2 extends RelativeLayout implements RadioGroup.OnCheckedChangeListener {
    private Context mContext;
    private RadioGroup mRadioGroup;
    /**
     * Sized 4, but initView fills only slots 0 and 1; slots 2 and 3 stay null.
     */
    private BGABadgeRadioButton[] mRadioBtns;
    private Animation animation;
    private BottomBarOnClickListener mListener;

    public BottomBarOnClickListener getmListener() {
        return mListener;
    }

    public void setmListener(BottomBarOnClickListener mListener) {
        this.mListener = mListener;
    }

    public RadioGroup getmRadioGroup(){
        return mRadioGroup;
    }

    public CustomBottomBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The array must exist before initView, because initView stores the looked-up buttons into
        // it.
        mRadioBtns = new BGABadgeRadioButton[4];
        this.mContext = context;
        initView();
    }

    public CustomBottomBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadioBtns = new BGABadgeRadioButton[4];
        this.mContext = context;
        initView();
    }

    public CustomBottomBar2(Context context) {
        super(context);
        mRadioBtns = new BGABadgeRadioButton[4];
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Attaching the layout to this view is what lets the findViewById calls below find the
        // inflated children.
        LayoutInflater.from(mContext).inflate(R.layout.custom_bottom_bar2, this, true);
        animation = AnimationUtils.loadAnimation(mContext, R.anim.zoom_ainimation);
        mRadioGroup = (RadioGroup) findViewById(R.id.downbar);
        mRadioGroup.setOnCheckedChangeListener(this);
        // Checking here fires onCheckedChanged with index 0, but mListener is still null during
        // construction, so that first selection reaches nobody.
        mRadioGroup.check(R.id.rb_insurance_index);
        mRadioBtns[0]= (BGABadgeRadioButton) findViewById(R.id.rb_insurance_index);
        mRadioBtns[1]= (BGABadgeRadioButton) findViewById(R.id.rb_insurance_my_insuration);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two tab buttons fall through the switch and report nothing.
        switch (checkedId) {
            case R.id.rb_insurance_index:
                onCheckChanged(0);
                break;
            case R.id.rb_insurance_my_insuration:
                onCheckChanged(1);
                break;
        }
    }


    private void onCheckChanged(int index) {
        if(mListener != null){
            mListener.onRadioBtnClick(index);
        }
    }

    /**
     * 显示小圆点
     * @param position 下标
     */
    public void setUnReadPoint(int position){
        // Out-of-range positions are ignored; the badge is styled red with a 10dp margin and 4dp
        // padding before the dot is shown.
        if(position>=0&&position<mRadioBtns.length){
            mRadioBtns[position].getBadgeViewHelper().setBadgeHorizontalMarginDp(10);
            mRadioBtns[position].getBadgeViewHelper().setBadgePaddingDp(4);
            mRadioBtns[position].getBadgeViewHelper().setBadgeBgColorInt(Color.RED);
            mRadioBtns[position].showCirclePointBadge();
        }
    }

    /**
     * 隐藏小圆点
     * @param position 下标
     */
    public void clearPoint(int position){
        if(position>=0&&position<mRadioBtns.length){
           mRadioBtns[position].hiddenBadge();
        }
    }

    /**
     * 设置显示未读数量
     * @param position 要显示的位置
     * @param content 显示的内容
     */
    public void setUnReadPointQuantitiy(int position, String content) {
        // Empty or null content returns without changes, so any badge already shown stays as it
        // is.
        if(position>=0&&position<mRadioBtns.length&&!TextUtils.isEmpty(content)) {
            mRadioBtns[position].getBadgeViewHelper().setBadgeTextSizeSp(10);
            mRadioBtns[position].showTextBadge(content);
        }
    }

    /**
     * Receives the tab index from onCheckedChanged each time the checked button changes.
     */
    public interface BottomBarOnClickListener {
         void onRadioBtnClick(int index);
    }
}
