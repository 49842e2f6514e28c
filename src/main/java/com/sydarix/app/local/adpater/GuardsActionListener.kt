package com.sydarix.app.local.adpater

import com.sydarix.app.home.network.models.Guard

/**
 * Receives the two actions of a guard row: calling the guard and opening the guard's photo.
 */
interface GuardsActionListener {
    fun onCallClicked(guard: Guard)
    fun onImageClicked(guard: Guard)
}
