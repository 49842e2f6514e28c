/*
 * Describes one detection as a name string paired with a type string.
 */
package com.sydarix.app.alert.network.models

data class Detection(
    val name: String,
    val type: String
)
