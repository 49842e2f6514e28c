package com.sydarix.app.utils

import android.content.Intent
import android.net.Uri
import com.sydarix.app.Application56

object DeviceActions {

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    fun call(phoneNumber: String?) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber ?: ""}"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Application56.appContext.startActivity(intent)
    }
}
