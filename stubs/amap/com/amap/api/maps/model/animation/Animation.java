// Stand-in for the AMap SDK's com.amap.api.maps.model.animation.Animation: a timed marker animation that
// tells its listener when it starts and, after its duration, when it ends (on the main thread).
package com.amap.api.maps.model.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;

public abstract class Animation {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long duration = 250;
    private Interpolator interpolator;
    private AnimationListener listener;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }
    };

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Called by Marker.startAnimation; starting again restarts the animation.
     */
    public void start() {
        handler.removeCallbacks(end);
        if (listener != null) {
            listener.onAnimationStart();
        }
        handler.postDelayed(end, duration);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
