/*
 * Holds the single state string of an SOS availability result.
 */
package com.sydarix.app.sos.network.models

data class SOSAvailable(
  val state: String
)
