/*
 * Click handler that closes DialogFactory's shared dialog, then hands the whole visitor response,
 * not just its id, to the supplied image callback.
 */
package com.sydarix.app.utils

import android.view.View
import com.sydarix.app.bottombar.network.models.visitor.VisitorResponse
import kotlin.reflect.KFunction1

internal class ShowVisitorImageClickListener(
    private val showVisitorImage: KFunction1<VisitorResponse, Unit>,
    private val visitorResponse: VisitorResponse,
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        DialogFactory.dialog.dismiss()
        showVisitorImage(visitorResponse)
    }
}
