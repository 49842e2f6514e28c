/*
 * Parsed body of the incidents count call, with the count nested under data.
 */
package com.sydarix.app.incidents.network.models

data class CountResponse(val data: Count) {
    data class Count(val count: Number)
}
