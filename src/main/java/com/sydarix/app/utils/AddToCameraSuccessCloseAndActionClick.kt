/*
 * Click listener that dismisses the given dialog, then runs the optional close callback; when the
 * callback is null, the click only dismisses.
 */
package com.sydarix.app.utils

import android.view.View
import androidx.appcompat.app.AlertDialog

class AddToCameraSuccessCloseAndActionClick(private val alertDialog: AlertDialog,
                                            private val close: (() -> Unit)?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        alertDialog.dismiss()
        close?.invoke()
    }

}
