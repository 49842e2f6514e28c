/*
 * Counts from the residents list response: total and max_allowed.
 */
package com.sydarix.app.residents.network.model

data class Meta(val total: Int, val max_allowed: Int) {
}
