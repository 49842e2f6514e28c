/*
 * Dialog button listener that ignores the clicked interface, dismisses the shared
 * DialogFactory.dialog, and then runs the optional negative action.
 */
package com.sydarix.app.utils

import android.content.DialogInterface

class AlertDialogNegativeClick(private val negativeClickAction: (() -> Unit)?) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, id: Int) {
            DialogFactory.dialog.dismiss()
            negativeClickAction?.invoke()
        }
    }
