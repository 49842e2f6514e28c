/*
 * Immutable camera record that holds an id, a tag and a location string.
 */
package com.sydarix.app.alert.network.models

data class Camera(
    val id: String,
    val tag: String,
    val location: String
)
