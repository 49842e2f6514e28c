/*
 * Dismisses the given AlertDialog on click and does nothing else; the clicked view is ignored.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class DeleteSdCardCancelClickListener(private var alertDialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
    }
}
