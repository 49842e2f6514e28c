/*
 * Dialog button listener that dismisses the shared DialogFactory.dialog rather than the clicked
 * interface, then runs the optional positive action.
 */
package com.sydarix.app.utils

import android.content.DialogInterface

class AlertDialogPositiveClick(private val positiveClickAction: (() -> Unit)?) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface?, id: Int) {
            DialogFactory.dialog.dismiss()
            positiveClickAction?.invoke()
        }
    }
