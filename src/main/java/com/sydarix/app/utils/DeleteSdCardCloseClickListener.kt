/*
 * Closes the passed-in AlertDialog when clicked, with no callback, so closing has no other effect.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class DeleteSdCardCloseClickListener(private var alertDialog: AlertDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
    }
}
