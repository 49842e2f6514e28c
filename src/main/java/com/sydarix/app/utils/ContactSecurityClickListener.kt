/*
 * Click handler that passes the visitor's guard to the supplied contact callback.
 */
package com.sydarix.app.utils

import android.view.View
import com.sydarix.app.bottombar.network.models.visitor.VisitorResponse
import kotlin.reflect.KFunction1

internal class ContactSecurityClickListener(
    private val contactSecurity: KFunction1<VisitorResponse.Guard, Unit>,
    private val visitorResponse: VisitorResponse,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Unlike the approve and decline listeners, this leaves DialogFactory's dialog open.
        contactSecurity(visitorResponse.data.guard)
    }
}
