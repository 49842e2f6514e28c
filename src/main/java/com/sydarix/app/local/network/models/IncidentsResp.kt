/*
 * Carries a list of Incident objects together with one Paging value.
 */
package com.sydarix.app.local.network.models

data class IncidentsResp(
    val data: List<Incident>,
    val paging: Paging
)
