/*
 * Contract callers use: register Provider backends, track and time events typed by T, set user
 * identity and properties, and reset.
 */
package com.sydarix.app.analytics

interface AnalyticsType<T> {
    fun register(provider: Provider)
    fun trackEvent(event: T)
    fun setSuperProperties(superProperties: HashMap<String, Any?>)
    fun setUserProperties(userProperties: HashMap<String, Any?>)
    fun timeEvent(event: T)
    fun setUserIdentity(userId: String)
    fun setUserAlias(userId: String)
    fun setUserFullName(name: String)
    fun setUserNumber(number: String)
    fun setUserEmail(email: String)
    fun reset()
}
