// Stand-in for com.moengage.firebase.MoEFireBaseHelper (MoEngage SDK), plain: the push token is
// only logged.
package com.moengage.firebase;

import android.content.Context;
import android.util.Log;

public class MoEFireBaseHelper {
    private static final MoEFireBaseHelper INSTANCE = new MoEFireBaseHelper();

    private MoEFireBaseHelper() {
    }

    public static MoEFireBaseHelper getInstance() {
        return INSTANCE;
    }

    public void passPushToken(Context context, String token) {
        Log.d("MoEFireBaseHelper", "push token " + token);
    }
}
