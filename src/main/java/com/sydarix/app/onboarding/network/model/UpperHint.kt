/*
 * Pairs the upper hint's text with its Style, as Title does.
 */
package com.sydarix.app.onboarding.network.model

data class UpperHint(
  val style: Style,
  val text: String,
)
