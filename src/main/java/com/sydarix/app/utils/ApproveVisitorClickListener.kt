/*
 * Click handler for approving a visitor: closes DialogFactory's shared dialog, then passes the
 * visitor's data id to the supplied callback.
 */
package com.sydarix.app.utils

import android.view.View
import com.sydarix.app.bottombar.network.models.visitor.VisitorResponse
import kotlin.reflect.KFunction1

internal class ApproveVisitorClickListener(
    private val approveVisitor: KFunction1<String, Unit>,
    private val visitorResponse: VisitorResponse,
) : View.OnClickListener {
    override fun onClick(view: View) {
        DialogFactory.dialog.dismiss()
        approveVisitor(visitorResponse.data.id)
    }
}
