/*
 * Adapts the MoEngage helper to Provider and forwards events, user attributes, id, alias, name,
 * number and email, with logoutUser serving as reset; super properties and event timing do
 * nothing.
 */
package com.sydarix.app.analytics

import android.content.Context
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.Properties

class MoEngageProvider(context: Context) : Provider {

    private val TAG = MoEngageProvider::class.java.simpleName
    private var moengage: MoEHelper = MoEHelper.getInstance(context)

    /**
     * Each map entry is copied into a MoEngage Properties object. A null map gives empty
     * Properties, so the event is still tracked, just without attributes.
     */
    override fun trackEvent(eventName: String, properties: HashMap<String, Any?>?) {

        val moengageProperties = Properties()
        properties?.forEach {
           moengageProperties.addAttribute(it.key, it.value)
        }
        try {
            moengage.trackEvent(eventName, moengageProperties)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setSuperProperties(superProperties: HashMap<String, Any?>) {
        // do nothing
    }

    override fun setUserProperties(userProperties: HashMap<String, Any?>) {

        try {
            moengage.setUserAttribute(userProperties)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun timeEvent(eventName: String) {
        // do nothing
    }

    override fun setUserId(userId: String) {
        try {
            moengage.setUniqueId(userId)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUserAlias(userId: String) {
        try {
            moengage.setAlias(userId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The name, number and email setters have no try block. An SDK exception therefore propagates
     * into the AnalyticsManager loop and stops it before later providers get the call.
     */
    override fun setUserFullName(name: String) {
        moengage.setFullName(name)
    }

    override fun setUserNumber(number: String) {
        moengage.setNumber(number)
    }

    override fun setUserEmail(email: String) {
        moengage.setEmail(email)
    }

    /**
     * Logging the user out is how this adapter clears its identity.
     */
    override fun reset() {
        try {
            moengage.logoutUser()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun name(): String = "moengage"
}
