/*
 * Four-level area picker view, with tabs for province, city, county and street above one list that
 * shows the current level. Province, city and county lists are fetched from AreasDataProvider as
 * the user taps. For a county tap it calls getStreets and waits until the caller passes the result
 * to updateStreetView. mLevels and mSelected are kept in step: a pick clears every lower level.
 * When the next level's list comes back empty, or a street is picked, the listener gets all four
 * choices, with null for each level not chosen.
 */
package com.cyritia.yunqi_t.widget.AddressSelector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyritia.greendao.AreaCode;
import com.cyritia.yunqi_t.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省 → 市 → 区县 → 街道 选择器
 * <p>
 * Provinces, cities and counties are asked from the AreasDataProvider at once; streets come later
 * through updateStreetView. Choosing an item of a level without children (or a street) ends the
 * selection.
 */
public class AddressSelector implements AdapterView.OnItemClickListener {

    /**
     * Called when the close icon is tapped; the selector hides nothing itself.
     */
    public interface OnDialogCloseListener {
        void dialogclose();
    }

    /**
     * These values index mTabs, mLevels and mSelected, so they must stay 0 to 3 in this order. The
     * loops from mLevel + 1 downward rely on that order.
     */
    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int COUNTY = 2;
    private static final int STREET = 3;

    private Context mContext;
    private AreasDataProvider mProvider;
    private OnAddressSelectedListener mListener;
    private OnDialogCloseListener mCloseListener;

    private View mView;
    private TextView[] mTabs = new TextView[4];
    private View mIndicator;
    private ListView mListView;
    private ProgressBar mProgressBar;
    private AreaAdapter mAdapter;

    /**
     * 每一级的列表和选中位置(-1 = 未选)
     */
    private List<List<AreaCode>> mLevels = new ArrayList<>();
    /**
     * Starts with nothing chosen at any level.
     */
    private int[] mSelected = new int[]{-1, -1, -1, -1};
    /**
     * 当前显示的级别
     */
    private int mLevel = PROVINCE;

    /**
     * Read from theme colours in the constructor. The colour setters below replace them and
     * redraw.
     */
    private int mTextSelectedColor;
    private int mTextUnSelectedColor;

    public AddressSelector(Context context, AreasDataProvider provider) {
        this.mContext = context;
        this.mProvider = provider;
        mTextSelectedColor = context.getResources().getColor(R.color.colorTheme);
        mTextUnSelectedColor = context.getResources().getColor(R.color.black_333333);
        // The four empty lists are added before initView, because the adapter reads
        // mLevels.get(mLevel) once it is attached.
        for (int i = 0; i < 4; i++) {
            mLevels.add(new ArrayList<AreaCode>());
        }
        initView();
        // Provinces are requested inside the constructor, so the provider must be able to answer
        // before the selector is built.
        mLevels.set(PROVINCE, nonNull(mProvider.getProvince()));
        showLevel(PROVINCE);
    }

    private void initView() {
        // Inflated without a parent; the caller adds getView() wherever the picker is shown.
        mView = LayoutInflater.from(mContext).inflate(R.layout.widget_address_selector, null);
        mTabs[PROVINCE] = (TextView) mView.findViewById(R.id.address_tv_province);
        mTabs[CITY] = (TextView) mView.findViewById(R.id.address_tv_city);
        mTabs[COUNTY] = (TextView) mView.findViewById(R.id.address_tv_county);
        mTabs[STREET] = (TextView) mView.findViewById(R.id.address_tv_street);
        mIndicator = mView.findViewById(R.id.address_indicator);
        mListView = (ListView) mView.findViewById(R.id.address_list_view);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.address_progress_bar);
        mIndicator.setBackgroundColor(mTextSelectedColor);

        // A tab tap only switches the level on show and keeps all choices. Hidden tabs cannot be
        // tapped, so only levels with a choice, and the current level, can be shown this way.
        for (int i = 0; i < mTabs.length; i++) {
            // Copied into a final local so each listener keeps its own level.
            final int level = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(level);
                }
            });
        }
        mView.findViewById(R.id.address_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.dialogclose();
                }
            }
        });

        mAdapter = new AreaAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    public View getView() {
        return mView;
    }

    /**
     * 街道数据返回
     */
    public void updateStreetView(List<AreaCode> streets) {
        // Hides the spinner that the county tap turned on.
        mProgressBar.setVisibility(View.GONE);
        // Goes through nonNull, so a null result counts as a county with no streets.
        mLevels.set(STREET, nonNull(streets));
        if (mLevels.get(STREET).isEmpty()) {
            // The county has no streets: the selection ends there.
            callbackInternal();
        } else {
            showLevel(STREET);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row index becomes the choice at the level now shown.
        mSelected[mLevel] = position;
        // A new choice drops the choices below it.
        for (int i = mLevel + 1; i < mSelected.length; i++) {
            mSelected[i] = -1;
            // Safe to clear because nonNull stored copies; the provider's own lists are not
            // changed. Clearing also keeps streets of an earlier county from showing again.
            mLevels.get(i).clear();
        }
        String code = mLevels.get(mLevel).get(position).getCode();
        switch (mLevel) {
            case PROVINCE:
                mLevels.set(CITY, nonNull(mProvider.getCities(code)));
                nextLevel(CITY);
                break;
            case CITY:
                mLevels.set(COUNTY, nonNull(mProvider.getCounties(code)));
                nextLevel(COUNTY);
                break;
            case COUNTY:
                // Stays on the county level with the spinner on until updateStreetView runs. The
                // tabs and the list refresh first so that the new county shows as chosen.
                updateTabs();
                mAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.VISIBLE);
                mProvider.getStreets(code);
                break;
            case STREET:
                updateTabs();
                mAdapter.notifyDataSetChanged();
                // Street is the last level, so a street pick ends the selection.
                callbackInternal();
                break;
        }
    }

    private void nextLevel(int level) {
        // Example: a province whose city list is empty is reported as province, null, null, null,
        // and the province list stays on screen.
        if (mLevels.get(level).isEmpty()) {
            updateTabs();
            mAdapter.notifyDataSetChanged();
            callbackInternal();
        } else {
            showLevel(level);
        }
    }

    private void showLevel(int level) {
        mLevel = level;
        updateTabs();
        mAdapter.notifyDataSetChanged();
        int selected = mSelected[level];
        // Scrolls to the chosen row, or to the top when nothing is chosen.
        mListView.setSelection(selected < 0 ? 0 : selected);
    }

    /**
     * Tabs: the chosen names, then "请选择" on the level being chosen; the rest hidden.
     */
    private void updateTabs() {
        for (int i = 0; i < mTabs.length; i++) {
            TextView tab = mTabs[i];
            // A level with a choice shows that choice's name even when it lies below the current
            // level, as after a tap on a higher tab.
            if (mSelected[i] >= 0) {
                tab.setText(mLevels.get(i).get(mSelected[i]).getName());
                tab.setVisibility(View.VISIBLE);
            } else if (i == mLevel) {
                tab.setText(R.string.address_selector_please_choose);
                tab.setVisibility(View.VISIBLE);
            } else {
                tab.setVisibility(View.GONE);
            }
            tab.setTextColor(i == mLevel ? mTextSelectedColor : mTextUnSelectedColor);
        }
        // The indicator sits under the current tab once the tabs are laid out.
        mIndicator.post(new Runnable() {
            @Override
            public void run() {
                // mLevel is read when the runnable runs, not when it is posted, so the indicator
                // follows the latest level.
                TextView tab = mTabs[mLevel];
                // The cast requires the indicator's parent in widget_address_selector to be a
                // LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();
                params.width = tab.getWidth();
                mIndicator.setLayoutParams(params);
                mIndicator.setTranslationX(tab.getLeft());
            }
        });
    }

    private void callbackInternal() {
        if (mListener != null) {
            // Passes all four levels every time: a city with no counties gives province, city,
            // null, null.
            mListener.onAddressSelected(selectedAt(PROVINCE), selectedAt(CITY), selectedAt(COUNTY), selectedAt(STREET));
        }
    }

    private AreaCode selectedAt(int level) {
        int index = mSelected[level];
        return index < 0 ? null : mLevels.get(level).get(index);
    }

    private static List<AreaCode> nonNull(List<AreaCode> list) {
        // Always returns a new list, so the later clear() calls never touch lists that the
        // provider returned.
        return list == null ? new ArrayList<AreaCode>() : new ArrayList<>(list);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.mListener = listener;
    }

    public void setOnDialogCloseListener(OnDialogCloseListener listener) {
        this.mCloseListener = listener;
    }

    public void setTextSize(float size) {
        for (TextView tab : mTabs) {
            tab.setTextSize(size);
        }
        // Stored on the adapter and applied to each row as it is bound.
        mAdapter.mTextSize = size;
        mAdapter.notifyDataSetChanged();
    }

    public void setIndicatorBackgroundColor(int colorRes) {
        // Takes a colour resource id, not a colour value; the same holds for the two colour
        // setters below.
        mIndicator.setBackgroundColor(mContext.getResources().getColor(colorRes));
    }

    public void setTextSelectedColor(int colorRes) {
        mTextSelectedColor = mContext.getResources().getColor(colorRes);
        updateTabs();
        mAdapter.notifyDataSetChanged();
    }

    public void setTextUnSelectedColor(int colorRes) {
        mTextUnSelectedColor = mContext.getResources().getColor(colorRes);
        updateTabs();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 当前级别的列表
     */
    private class AreaAdapter extends BaseAdapter {
        private float mTextSize = 14;

        @Override
        public int getCount() {
            // Always reads the current level, so changing mLevel and calling notifyDataSetChanged
            // is enough to switch what the list shows.
            return mLevels.get(mLevel).size();
        }

        @Override
        public AreaCode getItem(int position) {
            return mLevels.get(mLevel).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                // Rows are reused, so the item layout's root must be a TextView for these casts to
                // work.
                textView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.widget_address_selector_item, parent, false);
            }
            textView.setText(getItem(position).getName());
            textView.setTextSize(mTextSize);
            // Highlights only the chosen row of the level on show.
            textView.setTextColor(position == mSelected[mLevel] ? mTextSelectedColor : mTextUnSelectedColor);
            return textView;
        }
    }
}
