/*
 * Receives taps on any beats row; the call carries no row data.
 */
package com.sydarix.app.beats.adapter

interface BeatsActionListener {
    fun onItemClicked()
}
