package com.sydarix.app.camera.view.timescale;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit helpers for the time scale: dp and sp to pixels with the system display metrics, and the
 * screen width.
 */
public class CUtils {

    public static int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
