/*
 * Carries the latitude and longitude coordinates for an SOS availability request.
 */
package com.sydarix.app.sos.network.models

data class SOSAvailableReq(
  val latitude: Double,
  val longitude: Double,
)
