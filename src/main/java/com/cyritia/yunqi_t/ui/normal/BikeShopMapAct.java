/*
 * Runs the same search screen as BikeShopListAct but opens on the map fragment, index 1 of mFts,
 * with a title bar that offers the list instead. setFt restyles the bar and passes the fragment
 * from createFragment's per-type cache to replaceFragment, which adds or shows it in the container
 * and hides whatever mCurrentFragment held. A search pushes the keyword into the
 * BikeShopMapFragment found by its class-name tag and refreshes it, while the clear button here
 * only empties the field. The right title-bar button replaces this activity with BikeShopListAct.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.melravex.communal.library.util.BitmapUtil;
import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityBikeShopListBinding;
import com.cyritia.yunqi_t.enums.ShopFragmentType;
import com.cyritia.yunqi_t.ui.list.BikeShopFt;
import com.cyritia.yunqi_t.utils.LogUtil;
import com.cyritia.yunqi_t.utils.ToastHelper;

import java.util.HashMap;

public class BikeShopMapAct extends BaseActivity<ActivityBikeShopListBinding> implements View.OnClickListener , TextWatcher{

    private static final String MY_FRAGMENT = "SHOP_FRAGMENT";
    private   BikeShopFt mBikeShopFt;
    private  BikeShopMapFragment mBikeShopMapFragment;
    //整个的容器 用于缓存Fragment
    private HashMap<ShopFragmentType,Fragment> mFragmentMap =new HashMap();
    private  ShopFragmentType[] mFts =new  ShopFragmentType[]{ShopFragmentType.SHOP_LIST,ShopFragmentType.SHOP_MAP};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setIsTitleBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bike_shop_list);
        mViewBind.etKeyword.addTextChangedListener(this);
        mViewBind.setClick(this);
        // A recreated activity gets its fragments back from the FragmentManager; finding the map
        // fragment by the class-name tag replaceFragment gave it and caching it under SHOP_MAP
        // lets setFt(1) reuse that instance. When nothing is found, mCurrentFragment stays null
        // and a new fragment is built.
        if (savedInstanceState != null) {
            mCurrentFragment = getSupportFragmentManager().findFragmentByTag(BikeShopMapFragment.class.getSimpleName());
            if (mCurrentFragment != null) {
                mFragmentMap.put(ShopFragmentType.SHOP_MAP, mCurrentFragment);
            }
        }
        setFt(1);

    }

    /**
     * 根据索引切换fragment,同时更换TitleBar的样式
     */
    private  void setFt(int selectedIndex){
        // Index 1 is the branch this screen uses: the title takes the map wording and the
        // right-hand button gets the list label and icon.
        switch (selectedIndex){
            case 0:
                mViewBind.commenBarTitle.setText(getString(R.string.bike_shop_map));
                mViewBind.commenBarTvRight.setText(getString(R.string.bike_shop_map2));
                mViewBind.commenBarTvRight.setCompoundDrawables(BitmapUtil.getDrawable(this, R.mipmap.icon_shop_location), null, null, null);
                mViewBind.commenBarTvRight.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.commen_With_Height5));
                break;
            case 1:
                mViewBind.commenBarTitle.setText(getString(R.string.bike_shop_));
                mViewBind.commenBarTvRight.setText(getString(R.string.bike_shop_list));
                mViewBind.commenBarTvRight.setCompoundDrawables(BitmapUtil.getDrawable(this, R.mipmap.icon_shop_list), null, null, null);
                mViewBind.commenBarTvRight.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.commen_With_Height5));
                break;
        }
        replaceFragment(createFragment(mFts[selectedIndex]));

        mSelectedIndex=selectedIndex;
    }
    /**
     * Cache-or-create per type: the first call instantiates getmClass() through its no-arg
     * constructor and stores the result, later calls return that same object; a failed
     * instantiation prints the trace and caches null.
     */
    public Fragment createFragment(ShopFragmentType type) {
        Fragment fragment = mFragmentMap.get(type);
        if (fragment == null) {
            if (type != null) {
                try {
                    fragment = (Fragment)type.getmClass().newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            mFragmentMap.put(type, fragment);

        }

        return fragment;
    }
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commen_bar_back:

                finish();

                break;
            // Starts the list screen with the shared enter and exit animations, then finishes so
            // the list activity takes this one's place.
            case R.id.commen_bar_tv_right:

                Intent intent = new Intent(this, BikeShopListAct.class);
                startActivity(intent);
                overridePendingTransition(R.anim.base_display,R.anim.base_fade);
                finish();

                break;
            case R.id.tv_delete:
                // Only empties the field, which makes afterTextChanged hide this button; the map
                // fragment keeps its current results until the next search.
                mViewBind.etKeyword.setText("");

                break;
            case R.id.tv_search:

                // Blank input shows the hint toast and stops there.
                if (TextUtils.isEmpty(mViewBind.etKeyword.getText().toString())) {
                    ToastHelper.showCustomMessage(getString(R.string.bike_shop_search_hint));

                } else {
                    //隐藏键盘
                    if(isSoftInputShowwing()){
                        showOrHideInput(mViewBind.etKeyword);
                    }
                    LogUtil.i(TAG,"关键字刷新");
                    try {
                        // Found by the class-name tag assigned in replaceFragment; the instanceof
                        // check guards the cast, and any exception from the lookup or refresh is
                        // printed rather than thrown out of the click handler.
                        Fragment  fragment = getSupportFragmentManager().findFragmentByTag(BikeShopMapFragment.class.getSimpleName());
                        if(fragment!=null){
                            LogUtil.e(MY_FRAGMENT,fragment);
                            if(fragment instanceof BikeShopMapFragment){
                                BikeShopMapFragment shopFt = (BikeShopMapFragment) fragment;
                                shopFt.setmKeyWords(mViewBind.etKeyword.getText().toString());
                                shopFt.refresh();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Visible only while there is text; INVISIBLE keeps the button's layout space.
        if (s != null && s.toString() != null && !s.toString().equals("")) {
            mViewBind.tvDelete.setVisibility(View.VISIBLE);
        } else {
            mViewBind.tvDelete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected boolean showActiveDialog() {
        return false;
    }

    private Fragment mCurrentFragment;
    private int mSelectedIndex;
    /**
     * Shows f in the container and hides the previous fragment in one transaction. Example: at
     * start mCurrentFragment is null and the map fragment is new, so it is added with its
     * class-name tag and shown; the same fragment passed again returns at the identity check, and
     * an already added fragment is just shown while the current one is hidden.
     */
    public void replaceFragment(Fragment f) {

        LogUtil.i(TAG, "replaceFragment(Fragment fragment)");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null && mCurrentFragment == f) {
            return;
        }
        if (!f.isAdded()) {
            LogUtil.i(TAG, "!fragment.isAdded()");
            if (mCurrentFragment == null) {

                LogUtil.i(TAG, "transaction\n" +
                        "                        .add(R.id.rl_main_fragment, fragment,MY_FRAGMENT)\n" +
                        "                        .show(fragment)");
                transaction
                        .add(R.id.rl_main_fragment, f,f.getClass().getSimpleName())
                        .show(f);


            } else {
                LogUtil.i(TAG, " transaction\n" +
                        "                        .hide(mCurrentFragment)\n" +
                        "                        .add(R.id.rl_main_fragment, fragment,MY_FRAGMENT)");
                transaction
                        .hide(mCurrentFragment)
                        .add(R.id.rl_main_fragment,  f,f.getClass().getSimpleName())
                        .show(f);
            }


        } else {
            LogUtil.i(TAG, "fragment.isAdded()");
            LogUtil.i(TAG,
                    "transaction\n" +
                            "                    .hide(mCurrentFragment)\n" +
                            "                    .show(fragment)");
            transaction
                    .hide(mCurrentFragment)
                    .show(f);
        }
        // Recorded before commit, which queues the transaction to run later on the main thread.
        mCurrentFragment =f;
        transaction.commit();
        LogUtil.e(TAG, "transaction.commit()");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
