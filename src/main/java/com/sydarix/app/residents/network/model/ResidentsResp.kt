/*
 * Residents list response: residents in data, plus Meta counts.
 */
package com.sydarix.app.residents.network.model

data class ResidentsResp(val data: List<Resident>, val meta: Meta) {
}
