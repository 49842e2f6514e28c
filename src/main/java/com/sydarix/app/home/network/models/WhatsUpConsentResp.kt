/*
 * Data is typed Any, so callers must cast or inspect it themselves.
 */
package com.sydarix.app.home.network.models

data class WhatsUpConsentResp (val data: Any)
