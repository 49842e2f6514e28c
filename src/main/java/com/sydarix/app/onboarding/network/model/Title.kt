/*
 * Pairs a title's text with a Style whose fields may each be null.
 */
package com.sydarix.app.onboarding.network.model

data class Title(
  val style: Style,
  val text: String,
)
