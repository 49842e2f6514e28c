/*
 * Holds optional style values; every field is mutable and starts null until set.
 */
package com.sydarix.app.onboarding.network.model

class Style{
  var color: String ?=null
  var background_color: String ?=null
  var font_size:Number ?=null
  var font_weight: String ?=null
}
