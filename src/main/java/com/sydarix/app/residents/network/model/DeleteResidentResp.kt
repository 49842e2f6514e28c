/*
 * Response body holding a single string field named data.
 */
package com.sydarix.app.residents.network.model

data class DeleteResidentResp(val data: String)
