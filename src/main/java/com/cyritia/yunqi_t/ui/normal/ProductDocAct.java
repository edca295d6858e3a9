/*
 * Shows a certificate screen whose list is filled from a fixed set of 37 entries with empty
 * values. onCreate sets the title, attaches the adapter to the list view and only then fills the
 * shared list, so the adapter already holds docDataList when it is told the data changed. After
 * the fill, the enclosing scroll view is sent back to the top.
 */
package com.cyritia.yunqi_t.ui.normal;

import android.os.Bundle;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.adapter.ProductDocAdapter;
import com.cyritia.yunqi_t.base.BaseActivity;
import com.cyritia.yunqi_t.databinding.ActivityProductDocBinding;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ProductDocAct extends BaseActivity<ActivityProductDocBinding> {

    /**
     * Backing list shared by reference with the adapter below; adding to it and then calling
     * notifyDataSetChanged is how rows appear.
     */
    private List<Map.Entry<String, String>> docDataList = new LinkedList<>();

    private ProductDocAdapter adapter = new ProductDocAdapter(docDataList);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_doc);
        setTitleText("合格证");
        initView();
        initEvent();
    }

    private void initView() {
        mViewBind.listview.setAdapter(adapter);
    }

    private void initEvent() {
        // Keys are the strings "0" through "36", each with an empty value. Because this is a
        // HashMap, the rows come out in its iteration order, not in the order of the put calls.
        Map<String, String> map = new HashMap<>();
        map.put(0 + "", "");
        map.put(1 + "", "");
        map.put(2 + "", "");
        map.put(3 + "", "");
        map.put(4 + "", "");
        map.put(5 + "", "");
        map.put(6 + "", "");
        map.put(7 + "", "");
        map.put(8 + "", "");
        map.put(9 + "", "");

        map.put(10 + "", "");
        map.put(11 + "", "");
        map.put(12 + "", "");
        map.put(13 + "", "");
        map.put(14 + "", "");
        map.put(15 + "", "");
        map.put(16 + "", "");
        map.put(17 + "", "");
        map.put(18 + "", "");
        map.put(19 + "", "");
        map.put(20 + "", "");
        map.put(21 + "", "");
        map.put(22 + "", "");
        map.put(23 + "", "");
        map.put(24 + "", "");
        map.put(25 + "", "");
        map.put(26 + "", "");
        map.put(27 + "", "");
        map.put(28 + "", "");
        map.put(29 + "", "");

        map.put(30 + "", "");
        map.put(31 + "", "");
        map.put(32 + "", "");
        map.put(33 + "", "");
        map.put(34 + "", "");
        map.put(35 + "", "");
        map.put(36 + "", "");

        docDataList.addAll(map.entrySet());
        adapter.notifyDataSetChanged();
        // Posted to the list view's queue so the scroll to (0, 0) runs after the layout work
        // queued for the new rows rather than before it.
        mViewBind.listview.post(new Runnable() {
            @Override
            public void run() {
                mViewBind.scrollView.smoothScrollTo(0, 0);
            }
        });
    }
}
