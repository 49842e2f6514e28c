/*
 * Contract each analytics backend implements. Its name() is the key AnalyticsManager matches
 * against an event's logProviders, and each event arrives as a name plus an optional property map.
 */
package com.sydarix.app.analytics

interface Provider {
    fun setUserAlias(userId: String)
    fun name(): String
    fun trackEvent(eventName: String, properties: HashMap<String, Any?>?)
    fun setUserId(userId: String)
    fun timeEvent(eventName: String)
    fun setSuperProperties(superProperties: HashMap<String, Any?>)
    fun setUserProperties(userProperties: HashMap<String, Any?>)
    fun setUserFullName(name: String)
    fun setUserNumber(number: String)
    fun setUserEmail(email: String)
    fun reset()
}
