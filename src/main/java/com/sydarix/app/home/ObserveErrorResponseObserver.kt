/*
 * Observes error responses and ignores every one it receives.
 */
package com.sydarix.app.home

import androidx.lifecycle.Observer

import com.sydarix.app.common.model.ErrorResp

internal object ObserveErrorResponseObserver : Observer<ErrorResp> {
    override fun onChanged(resp: ErrorResp?) {}
}
