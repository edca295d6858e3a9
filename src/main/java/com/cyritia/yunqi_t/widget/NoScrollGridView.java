/*
 * When its layout height is wrap_content, the grid is measured with an AT_MOST height so large
 * that it reports the full height of all its rows. This lets it expand inside a scrolling parent
 * instead of scrolling itself. Any other height spec passes through unchanged.
 */
package com.cyritia.yunqi_t.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 功能说明 ：滑动级联&禁止GridView滑动
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	   ViewGroup.LayoutParams layoutParam = getLayoutParams();
    	   if (layoutParam.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
    	    // Shifting right by two keeps the size inside a MeasureSpec's size bits, so it does
    	    // not spill into the mode bits.
    	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
    	      MeasureSpec.AT_MOST);
    	    super.onMeasure(widthMeasureSpec, expandSpec);
    	   } else {
    	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	  }
    }
}
