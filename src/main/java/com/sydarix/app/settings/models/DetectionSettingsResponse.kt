/*
 * Wraps the detection settings that the GET detection endpoint returns under data.
 */
package com.sydarix.app.settings.models

data class DetectionSettingsResponse (val data: DetectionSettings)
