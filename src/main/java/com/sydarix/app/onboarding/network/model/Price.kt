/*
 * Groups a badge with an upper and a lower hint, each a separate model type, as one price entry.
 */
package com.sydarix.app.onboarding.network.model

data class Price(
  val badge: Badge,
  val upper_hint: UpperHint,
  val lower_hint: LowerHint,
)
