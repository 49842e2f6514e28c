/*
 * Request body wrapping one string state; no values are checked here.
 */
package com.sydarix.app.bottombar.network.models.sos

data class UpdateSosRequest(val state: String)
