/*
 * Drives the track playback bar: a slider button whose left edge sits at index × interval pixels,
 * date and time labels, and a progress bar, all kept on one index into a DevLoc list. Playing
 * posts message 1 every frequency ms, each stepping one point through calIndex, which updates
 * labels and bar and calls the abstract changeIndex; dragging the time label moves the button and
 * picks an index from its offset. Subclasses supply changeIndex and play(boolean), the latter
 * called whenever playback starts or stops. Width is measured 350 ms after construction; before
 * that, interval is computed from a width of 0.
 */
package com.cyritia.yunqi_t.ui.mvp.trace;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyritia.yunqi_t.R;
import com.cyritia.yunqi_t.entity.DevLoc;
import com.cyritia.yunqi_t.utils.DateFormatUtil;

import java.util.ArrayList;

/**
 * 轨迹播放进度条
 */

@SuppressLint({"ClickableViewAccessibility", "HandlerLeak"})
public abstract class TracePlayPrg {

    private TextView tvDate, tvTime;
    private ProgressBar pbar;
    private View ivPlay, btnBar;
    private ArrayList<DevLoc> devLocs;

    private boolean isPlay;
    // Milliseconds between playback steps.
    private int frequency = 1000;
    // progress is the index shown; start is the button's left offset in pixels.
    private int progress, start;
    // Pixels the button can travel: bar width minus date label width.
    private int width;
    // Pixels per point: width / (points − 1); 600 px and 7 points give 100.
    private float interval;

    private float mDownX;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case 1:
                        // Steps one point; the button jumps to index × interval, so index 3 at 100
                        // px lands at 300.
                        int index = progress + 1;
                        if(index < devLocs.size()){
                            start = (int) (index * interval);
                            btnBar.setLeft(start);

                            calIndex(index);
                            handler.sendEmptyMessageDelayed(1, frequency);
                        }else {
                            // At the last point playback stops and the host is told.
                            pause();
                            play(false);
                        }
                        break;
                    case 2:
                        // Measured here rather than in the constructor so the views have been laid
                        // out; initText then recomputes interval from it.
                        width = pbar.getWidth() - tvDate.getWidth();
                        pbar.setMax(100);
                        if (devLocs != null && !devLocs.isEmpty()) initText();
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    public TracePlayPrg(View view) {
        tvDate = (TextView) view.findViewById(R.id.tv_trace_date);
        tvTime = (TextView) view.findViewById(R.id.tv_trace_time);
        pbar = (ProgressBar) view.findViewById(R.id.pb_trace_progress);
        ivPlay = view.findViewById(R.id.iv_trace_play);
        btnBar = view.findViewById(R.id.rl_trace_proBtn);
        handler.sendEmptyMessageDelayed(2, 350);

        initListener();
        initText();
    }

    private void initListener() {

        /*
         * 播放、停止监听
         */
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play is ignored with no points or while interval is not positive.
                if (devLocs == null || devLocs.isEmpty() || interval <= 0) {
                    return;
                }

                // Each toggle pairs the internal timer call with the host callback.
                if (isPlay) {
                    pause();
                    play(false);
                } else {
                    play();
                    play(true);
                }
            }
        });

        /*
         * 拖动center监听
         */
        tvTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float move = event.getX() - mDownX;
                        // Movement counts only past one interval, or 10 px before an interval is
                        // known.
                        float num = interval > 0 ? interval : 10;

                        if (Math.abs(move) > num) {
                            // start shifts by the distance from the touch-down point and is
                            // clamped to 0..width.
                            start += move;
                            start = start <= 0 ? 0 : start;
                            start = start > width ? width : start;
                            btnBar.setLeft(start);

                            if (interval > 0) {
                                // The index is start / interval rounded down; start 250 with
                                // interval 100 gives 2.
                                calIndex((int) (start / interval));
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void initText() {
        resetPlay();

        // Placeholder labels shown while no points are loaded.
        String time = "08:00";
        String date = "12/12";

        if (devLocs != null && !devLocs.isEmpty()) {
            interval = (width * 1.0f) / (devLocs.size() * 1.0f - 1);
            time = DateFormatUtil.longToString(devLocs.get(0).getTime(), "HH:mm");
            date = DateFormatUtil.longToString(devLocs.get(0).getTime(), "MM/dd");

            // Bar max is the last index, so progress maps one to one onto points.
            pbar.setMax(devLocs.size() - 1);
        }
        tvDate.setText(date);
        tvTime.setText(time);
    }

    /*
    * 重置播放状态
    * */
    private void resetPlay(){
        progress = 0;
        start = 0;
        pbar.setProgress(progress);
        btnBar.setLeft(start);
    }

    /*
    * 根据检测点下标循环显示内容
    * */
    private void calIndex(int index){
        try {
            // The same index gives no label update and no changeIndex callback.
            if(progress == index){
                return;
            }
            // An index past the end is clamped to the last point.
            progress = index > devLocs.size() - 1 ? devLocs.size() - 1 : index;

            tvDate.setText(DateFormatUtil.longToString(devLocs.get(progress).getTime(), "MM/dd"));
            tvTime.setText(DateFormatUtil.longToString(devLocs.get(progress).getTime(), "HH:mm"));

            changeIndex(progress);
            pbar.setProgress(progress);
        } catch (Exception e) {
        }
    }

    public void updateData(ArrayList<DevLoc> list){
        // Keeps the caller's list object itself, not a copy.
        this.devLocs = list;

        boolean wasPlaying = isPlay;
        pause();
        // The host is told only if playback was running; initText then returns the bar to the
        // first point.
        if (wasPlaying) play(false);
        initText();
    }

    /*
    * 播放
    * */
    public void play() {
        isPlay = true;
        ivPlay.setSelected(true);
        handler.sendEmptyMessageDelayed(1, frequency);
    }

    /*
    * 暂停
    * */
    public void pause() {
        isPlay = false;
        ivPlay.setSelected(false);
        handler.removeMessages(1);
    }

    public boolean isPlay(){
        return isPlay;
    }

    public void destory(){
        // Empties the same list object given to updateData, which the caller also holds.
        if(devLocs != null) devLocs.clear();
        if(handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

    public abstract void changeIndex(int index);
    public abstract void play(boolean play);
}
