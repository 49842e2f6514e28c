/*
 * Callback that hands a tapped home activity card to its host.
 */
package com.sydarix.app.home.adapter

import com.sydarix.app.home.network.models.HomeActivityCard

interface HomeActivityCardsActionListener {
    fun onHomeActivityCardAction(card: HomeActivityCard)
}
