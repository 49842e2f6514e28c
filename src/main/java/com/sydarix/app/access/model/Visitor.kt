/*
 * Holds one visitor record with a changeable state and a creation timestamp.
 */
package com.sydarix.app.access.model

data class Visitor(
        val id : String,
        val camera_id : String,
        val image_url : String,
        var state : String,
        val created_at : Long
)
