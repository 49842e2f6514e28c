/*
 * Envelope around HomeSettings, parsed from the home-settings call.
 */
package com.sydarix.app.bottombar.network.models

data class HomeSettingsResp(val data: HomeSettings)
