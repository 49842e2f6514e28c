package com.sydarix.app.utils;

import android.app.Dialog;

/**
 * The two buttons of CommonDialog: left (cancel) and right (confirm).
 */
public interface CommonDialogListener {
    void onClickLeft(Dialog dialog);

    void onClickRight(Dialog dialog);
}
