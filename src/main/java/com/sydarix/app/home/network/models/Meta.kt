/*
 * Carries one Boolean flag named upgrade_requested.
 */
package com.sydarix.app.home.network.models

data class Meta(
        val upgrade_requested: Boolean
)
