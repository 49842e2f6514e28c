/*
 * Wraps one untyped value in its data field, which callers must cast to use.
 */
package com.sydarix.app.local.network.models

data class ReportIncidentResp(val data: Any)
