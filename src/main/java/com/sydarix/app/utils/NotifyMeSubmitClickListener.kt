/*
 * Validates a name-and-email form inside a dialog before it submits. The name is checked first, so
 * the email is validated with AppUtils.isValidEmail only when a name is present. Each failure puts
 * an error message on its field, focuses it and leaves the dialog open.
 */
package com.sydarix.app.utils

import android.app.Activity
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.sydarix.app.R
import com.google.android.material.textfield.TextInputEditText

class NotifyMeSubmitClickListener(
    private var etName: TextInputEditText,
    private var activity: Activity,
    private var etEmail: TextInputEditText,
    private var alertDialog: AlertDialog,
    private var submitAction: (String, String) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A name made only of spaces is not empty and passes this check.
        if (etName.text.toString().isEmpty()) {
            etName.error = activity.resources.getString(R.string.enter_valid_name)
            etName.requestFocus()
        } else if (!AppUtils.isValidEmail(etEmail.text.toString())) {
            etEmail.error = activity.resources.getString(R.string.enter_valid_email)
            etEmail.requestFocus()
        } else {
            alertDialog.dismiss()
            // The arguments go email first, then name.
            submitAction(etEmail.text.toString(), etName.text.toString())
        }

    }
}
