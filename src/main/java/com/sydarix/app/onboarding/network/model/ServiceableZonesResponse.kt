/*
 * Describes serviceable zones as nested coordinate lists, plus metadata holding a numeric total
 * and tags that pair a title with a latitude/longitude center.
 */
package com.sydarix.app.onboarding.network.model

data class ServiceableZonesResponse(
  val data: List<Data>,
  val meta: Meta
) {
  data class Data(
    val coordinates: List<List<Double>>
  )
  data class Meta(
    val total_guard: Number,
    val tags: List<Tag>
  )

  data class Tag(
    val title: String,
    val center: Center
  )

  data class Center(
    val latitude: Double,
    val longitude: Double
  )
}
