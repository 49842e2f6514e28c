/*
 * Dismisses the supplied AlertDialog on click, ignoring the clicked view and running no callback.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class DetectionCloseClickListener(private var alertDialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
    }
}
