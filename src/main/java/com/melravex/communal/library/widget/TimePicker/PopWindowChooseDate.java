/*
 * Builds a bottom popup of three wheels from two inflated layouts. The year wheel's index is an
 * offset from minYear, and the month and day indexes are one less than their values. After the
 * year or month wheel stops scrolling, resetDays rebuilds the day wheel from Calendar so it never
 * offers a day the month lacks. On confirm the indexes are turned back into numbers, formatted as
 * zero-padded text and built into a Date at the start of that day in the default time zone. Either
 * button calls the listener, if one is set, before dismissing.
 */
package com.melravex.communal.library.widget.TimePicker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melravex.communal.library.R;
import com.melravex.communal.library.widget.TimePicker.timePicker.adapter.ArrayWheelAdapter;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.OnWheelScrollListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.interfaces.TimeChoseFinishedListener;
import com.melravex.communal.library.widget.TimePicker.timePicker.view.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom popup with year, month and day wheels; the years run from minYear to maxYear and the days
 * follow the chosen month. It reports the date as "yyyy-MM-dd" and as a Date.
 */
public class PopWindowChooseDate extends PopupWindow implements View.OnClickListener {
    private final Context context;
    private final int minYear;
    private final TimeChoseFinishedListener finishedListner;
    private WheelView yearView, monthView, dayView;

    /**
     * @param title shown above the wheels; null shows the default date title
     */
    public PopWindowChooseDate(Context context, int minYear, int maxYear, int year, int month, int day,
                               TimeChoseFinishedListener finishedListner, String title) {
        super(context);
        this.context = context;
        this.minYear = minYear;
        this.finishedListner = finishedListner;

        View menuView = LayoutInflater.from(context).inflate(R.layout.popwindow_choose_time, null);
        ((TextView) menuView.findViewById(R.id.tv_title)).setText(title != null ? title : context.getString(R.string.library_picker_title_date));
        Button cancelBtn = (Button) menuView.findViewById(R.id.btn_cancel);
        Button commitBtn = (Button) menuView.findViewById(R.id.btn_submmit);
        cancelBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        View pickers = LayoutInflater.from(context).inflate(R.layout.library_wheel_date_picker, null);
        yearView = (WheelView) pickers.findViewById(R.id.library_wheel_year);
        monthView = (WheelView) pickers.findViewById(R.id.library_wheel_month);
        dayView = (WheelView) pickers.findViewById(R.id.library_wheel_day);
        // Year items are plain numbers; month items are zero-padded, "01" to "12".
        yearView.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(minYear, maxYear, "%d")));
        monthView.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(1, 12, "%02d")));
        // Non-cyclic, so scrolling stops at the first and last item instead of wrapping.
        for (WheelView wheel : new WheelView[]{yearView, monthView, dayView}) {
            wheel.setCyclic(false);
            wheel.setVisibleItems(3);
        }
        // Initial values become indexes: minYear + 20 gives item 20, and month 3 gives item 2. The
        // values are expected to lie within the wheels' ranges.
        yearView.setCurrentItem(year - minYear);
        monthView.setCurrentItem(month - 1);
        // resetDays must run before the day is set, because the day wheel has no adapter until
        // then; the month must already be set so the day count matches it.
        resetDays();
        dayView.setCurrentItem(day - 1);
        yearView.addScrollingListener(scrollListener);
        monthView.addScrollingListener(scrollListener);
        ((LinearLayout) menuView.findViewById(R.id.ll_pickers)).addView(pickers);

        this.setContentView(menuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimEventPosterBottom);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Builds the labels from..to inclusive, so numbers(1, 3, "%02d") gives "01", "02", "03". A
     * reversed range gives an empty array instead of a negative size. Locale.US keeps the digits
     * ASCII whatever the device locale.
     */
    private static String[] numbers(int from, int to, String format) {
        String[] items = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format(Locale.US, format, from + i);
        }
        return items;
    }

    /**
     * Gives the day wheel as many days as the chosen month has, keeping the chosen day where it
     * still exists.
     */
    private void resetDays() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time and any leftover fields so only the year, month and day set
        // below count; the month index is already zero-based, as Calendar expects.
        calendar.clear();
        calendar.set(minYear + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
        // The actual length of that month, such as 29 for February in a leap year and 28
        // otherwise.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayView.getCurrentItem();
        dayView.setViewAdapter(new ArrayWheelAdapter<>(context, numbers(1, days, "%02d")));
        // Keeps the chosen day where it still exists: item 30 (day 31) becomes item 29 when the
        // month changes to a 30-day month.
        dayView.setCurrentItem(Math.min(day, days - 1));
    }

    /**
     * Only finished scrolls matter, and the listener is attached to the year and month wheels
     * only, so the day wheel is rebuilt once either of them settles.
     */
    private final OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            resetDays();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (null != finishedListner)
                finishedListner.handleCancle();
            dismiss();
        } else if (id == R.id.btn_submmit) {
            int year = minYear + yearView.getCurrentItem();
            int month = monthView.getCurrentItem() + 1;
            int day = dayView.getCurrentItem() + 1;
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Calendar months are zero-based, hence month - 1.
            calendar.set(year, month - 1, day);
            Date date = calendar.getTime();
            // Each field is zero-padded, so month 5 and day 7 appear as "-05-07" after a
            // four-digit year.
            if (null != finishedListner)
                finishedListner.handleTimeStringAndDate(String.format(Locale.US, "%04d-%02d-%02d", year, month, day), date);
            dismiss();
        }
    }
}
