/*
 * Sends analytics calls to every registered Provider, held in a list in registration order.
 * Identity, property and reset calls reach each provider unconditionally. trackEvent and timeEvent
 * first read the event's name and logProviders list, then forward only to providers whose name()
 * is listed, so one event can reach some backends and skip others. Providers must be registered
 * before events are sent, since calls made earlier reach nobody.
 */
package com.sydarix.app.analytics

import com.sydarix.app.utils.Logger
import com.google.gson.Gson

class AnalyticsManager<T : EventType> : AnalyticsType<T> {

    private val TAG = AnalyticsManager::class.java.simpleName
    /**
     * Only register fills this list, and it does not check for duplicates, so a provider
     * registered twice gets every call twice.
     */
    private var providers: ArrayList<Provider> = ArrayList()

    override fun register(provider: Provider) {
        providers.add(provider)
    }

    /**
     * Example: an event whose logProviders holds "firebase" and "mixpanel" is sent to only those
     * two of four registered providers. An event with a null name is sent to none of them.
     */
    override fun trackEvent(event: T) {
        for (provider in providers) {

            val eventName = (event as T).name()
            eventName?.let {
                val eventProperties = (event as T)?.properties()
                val typeLogProviders = event.logProviders()!!
                if (typeLogProviders.contains(provider.name()))
                {
                    val json = Gson().toJson(eventProperties)
                    Logger.e(TAG,
                        "Provider Name:${provider.name()} , Event Name:${eventName} , Properties${json}"
                    )
                    provider.trackEvent(it, eventProperties)
                }
            }

        }
    }

    override fun setSuperProperties(superProperties: HashMap<String, Any?>) {
        for (provider in providers) {
            provider.setSuperProperties(superProperties)
        }
    }

    override fun setUserProperties(userProperties: HashMap<String, Any?>) {
        for (provider in providers) {
            provider.setUserProperties(userProperties)
        }
    }

    override fun timeEvent(event: T) {
        for (provider in providers) {
            event.name()?.let {
                val typeLogProviders = event.logProviders()!!
                if (typeLogProviders.contains(provider.name()))
                {
                    provider.timeEvent(it)
                }
            }
        }
    }

    override fun setUserIdentity(userId: String) {
        for (provider in providers) {
            provider.setUserId(userId)
        }
    }

    override fun reset() {
        for (provider in providers) {
            provider.reset()
        }
    }

    /**
     * Each provider gets its alias first and then its user id, so both calls happen per provider
     * in that order.
     */
    override fun setUserAlias(userId: String) {
        for (provider in providers) {
            provider.setUserAlias(userId)
            provider.setUserId(userId)
        }
    }

    override fun setUserFullName(name: String) {
        for (provider in providers) {
            provider.setUserFullName(name)
        }
    }

    override fun setUserNumber(number: String) {
        for (provider in providers) {
            provider.setUserNumber(number)
        }
    }

    override fun setUserEmail(email: String) {
        for (provider in providers) {
            provider.setUserEmail(email)
        }
    }

}
