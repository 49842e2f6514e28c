/*
 * Holds the inner and outer radius values, both kept as strings.
 */
package com.sydarix.app.splash.model

data class HomeScreenMapRadius(
  val inner_radius: String,
  val outer_radius: String
)
