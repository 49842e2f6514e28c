/*
 * Click listener that only dismisses the dialog passed to it.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog

class DeleteCameraDismissClick(private val alertDialog: AlertDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
    }

}
