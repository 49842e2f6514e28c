package com.sydarix.app.analytics

/**
 * What AnalyticsManager reads from an event: its name, its properties and the provider keys it
 * goes to. A null name skips the event.
 */
interface EventType {
    fun name(): String?
    fun properties(): HashMap<String, Any?>?
    fun logProviders(): List<String>?
}
