// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CaptureFragment, the camera scanner. There is no
// camera here: the fragment shows the layout given by CodeUtils.setFragmentArgs, and frames are handed to
// it with decodeFrame(Bitmap); a frame with a code in it is decoded with zxing and reported to the
// callback, a frame without one is passed over as the scanner would.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        int layoutId = arguments == null ? 0 : arguments.getInt(CodeUtils.LAYOUT_ID);
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    /**
     * Scans one camera frame; true when it held a code (the callback has then been told).
     */
    public boolean decodeFrame(Bitmap frame) {
        String result = CodeUtils.decode(frame);
        if (result == null) {
            return false;
        }
        if (analyzeCallback != null) {
            if (result.isEmpty()) {
                analyzeCallback.onAnalyzeFailed();
            } else {
                analyzeCallback.onAnalyzeSuccess(frame, result);
            }
        }
        return true;
    }
}
