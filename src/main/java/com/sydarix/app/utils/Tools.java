package com.sydarix.app.utils;

import android.content.Context;

/**
 * Screen measures for CommonDialog.
 */
public final class Tools {
    private Tools() {
    }

    /**
     * The screen's width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
