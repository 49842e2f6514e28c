// Stand-in for com.moengage.inapp.MoEInAppHelper (MoEngage SDK), plain: there are no in-app
// campaigns to show.
package com.moengage.inapp;

import android.content.Context;

public class MoEInAppHelper {
    private static final MoEInAppHelper INSTANCE = new MoEInAppHelper();

    private MoEInAppHelper() {
    }

    public static MoEInAppHelper getInstance() {
        return INSTANCE;
    }

    public void showInApp(Context context) {
    }
}
