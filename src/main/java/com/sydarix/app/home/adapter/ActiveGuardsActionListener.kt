/*
 * Callback a guard row uses to ask the host to call that guard.
 */
package com.sydarix.app.home.adapter

import com.sydarix.app.home.network.models.ActiveGuardsResponse

interface ActiveGuardsActionListener {
    fun onCallClicked(activeGuard: ActiveGuardsResponse.ActiveGuard)
}
