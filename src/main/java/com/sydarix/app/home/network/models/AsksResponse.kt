/*
 * Wraps a list of asks, each made of name, icon, action and type strings.
 */
package com.sydarix.app.home.network.models

data class AsksResponse(val data: List<Ask>) {
    data class Ask(
        val name: String,
        val icon: String,
        val action: String,
        val type: String
    )
}
