/*
 * Wraps a list of visitor log entries, each made of four plain strings.
 */
package com.sydarix.app.home.network.models

data class VisitorLogResponse(
    val data: List<VisitorLog>
){
    data class VisitorLog(
        val name: String,
        val icon: String,
        val action: String,
        val type: String
    )
}
