package com.sydarix.app.visitors.adapter

import com.sydarix.app.visitors.network.models.VisitorHistory

/**
 * Receives taps on a visitor log row with the row's adapter position.
 */
interface VisitorHistoryActionListener {
    fun onItemClicked(visitorHistory: VisitorHistory, position: Int)
}
