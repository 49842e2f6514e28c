/*
 * Envelope whose data field carries the notification time from the settings API.
 */
package com.sydarix.app.settings.models

data class NotificationTimeResponse (val data: NotificationTime)
