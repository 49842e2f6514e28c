/*
 * On click, dismisses the shared DialogFactory dialog, then runs the delete action when it is
 * non-null.
 */
package com.sydarix.app.utils

import android.view.View

class DeleteIntrusionAlertClickListener(
    private var deleteAction: (() -> Unit)?
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DialogFactory.dialog.dismiss()
        deleteAction?.run { deleteAction!!() }
    }
}
