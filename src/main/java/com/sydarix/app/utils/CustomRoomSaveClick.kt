/*
 * Save listener for a room-name dialog. It checks the text field, and only when the field is
 * non-empty does it close the dialog and pass the name to saveAction.
 */
package com.sydarix.app.utils

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sydarix.app.R
import com.google.android.material.textfield.TextInputEditText

class CustomRoomSaveClick(private val etRoomName: TextInputEditText,
                          private val activity: Activity,
                          private val alertDialog: AlertDialog,
                          private val saveAction: (String) -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only an exact empty string is rejected. For example, "  " passes the check and is saved
        // untrimmed.
        if (etRoomName.text.toString().isEmpty()) {
            // The dialog stays open, the field shows the error, and focus moves to the field so
            // the user can correct it.
            etRoomName.error = activity.resources.getString(R.string.enter_valid_name)
            etRoomName.requestFocus()
        } else {
            alertDialog.dismiss()
            saveAction(etRoomName.text.toString())
        }
    }

}
