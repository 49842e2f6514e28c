/*
 * Closes the shared DialogFactory.dialog, then runs the button action, which this type requires to
 * be non-null.
 */
package com.sydarix.app.utils

import android.view.View

class CustomDialogButtonClick(private val buttonAction: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        DialogFactory.dialog.dismiss()
        buttonAction()
    }
}
