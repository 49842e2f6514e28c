/*
 * Wraps a list of the full top-level ActiveGuard model under data.
 */
package com.sydarix.app.home.network.models

data class ActiveGuardsResp(val data: List<ActiveGuard>)
