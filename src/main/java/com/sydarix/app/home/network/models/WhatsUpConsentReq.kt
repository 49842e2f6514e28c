/*
 * Single-field model carrying a consent action string as given.
 */
package com.sydarix.app.home.network.models

data class WhatsUpConsentReq(val action: String)
