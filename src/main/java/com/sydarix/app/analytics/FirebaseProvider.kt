/*
 * Adapts FirebaseAnalytics to Provider and supports event logging, user properties, user id and
 * reset; the other calls do nothing.
 */
package com.sydarix.app.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseProvider(context: Context) : Provider {

    val TAG = FirebaseProvider::class.java.simpleName
    private var logger: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * The properties become a Bundle of key/value pairs. A null map, or an unsupported value type,
     * throws here, so the trace is printed and the event is dropped.
     */
    override fun trackEvent(eventName: String, properties: HashMap<String, Any?>?){
        try{

                logger.logEvent(
                    eventName, bundleOf(*properties!!.toList().toTypedArray())
                )
        }
        catch (e: Exception){
            e.printStackTrace()
        }


    }

    override fun setSuperProperties(superProperties: HashMap<String, Any?>) {
        // do nothing
    }

    /**
     * Each value is turned into text by a string template, so 5 becomes "5" and null becomes
     * "null". An exception ends the loop, and the remaining properties are skipped.
     */
    override fun setUserProperties(userProperties: HashMap<String, Any?>) {

        try {
            for (property in userProperties) {
                val pName = property.key
                val pValue = property.value

                println("$pName = $pValue")
                logger?.setUserProperty(pName, "$pValue");
            }
        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun timeEvent(eventName: String) {
        // do nothing
    }

    /**
     * Exceptions here are discarded without logging.
     */
    override fun setUserId(userId: String) {
        try{
            logger.setUserId(userId)
        }catch (e:Exception){
        }
    }



    override fun setUserAlias(userId: String) {
        // do nothing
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

    /**
     * Clears the analytics data the SDK has stored on the device for this app.
     */
    override fun reset() {
       logger.resetAnalyticsData()
    }

    override fun name(): String  = "firebase"


}
