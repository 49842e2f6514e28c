/*
 * Adapts MixpanelAPI to Provider and covers events, timed events, super and user properties,
 * identity, alias and reset; the name, number and email calls do nothing. Every SDK call sits in a
 * try block that prints and discards exceptions.
 */
package com.sydarix.app.analytics

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class MixPanelProvider(context: Context) : Provider {

    private val TAG = MixPanelProvider::class.java.simpleName

    /**
     * The instance is fetched once, at construction, with a fixed project token.
     */
    private var mixPanel: MixpanelAPI = MixpanelAPI.getInstance(
        context,
        "YOUR_MIXPANEL_TOKEN"
    )

    override fun trackEvent(eventName: String, properties: HashMap<String, Any?>?) {

        try {
            // The property map becomes a JSONObject; a null map throws before tracking, so nothing
            // is sent.
            mixPanel.track(eventName, JSONObject(properties!!))

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setSuperProperties(superProperties: HashMap<String, Any?>) {
        try {

            // The SDK attaches registered super properties to events tracked after this call.
            mixPanel.registerSuperProperties(JSONObject(superProperties))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUserProperties(userProperties: HashMap<String, Any?>) {
        try {
            // The people record is first bound to the current distinct id, and then the properties
            // are set on it.
            mixPanel.people.identify(mixPanel.distinctId)
            mixPanel.people.set(JSONObject(userProperties))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun timeEvent(eventName: String) {
        try {

            mixPanel.timeEvent(eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setUserId(userId: String) {
        try {
            mixPanel.identify(userId)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Identifies first, then creates the alias with the distinct id read after that identify call.
     */
    override fun setUserAlias(userId: String) {
        try {
            mixPanel.identify(userId)
            mixPanel.alias(userId, mixPanel.distinctId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setUserFullName(name: String) {
        // do nothing
    }

    override fun setUserNumber(number: String) {
        // do nothing
    }

    override fun setUserEmail(email: String) {
        // do nothing
    }

    override fun reset() {
        try {
            mixPanel.reset()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun name(): String = "mixpanel"
}
