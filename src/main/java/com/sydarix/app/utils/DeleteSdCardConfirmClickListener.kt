/*
 * Confirms a delete: on click it dismisses the given AlertDialog first, then calls the delete
 * action if it is not null.
 */
package com.sydarix.app.utils

import android.view.View

import androidx.appcompat.app.AlertDialog

class DeleteSdCardConfirmClickListener(
    private var alertDialog: AlertDialog, private var deleteAction: (() -> Unit)?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        alertDialog.dismiss()
        deleteAction?.run { deleteAction!!() }
    }
}
