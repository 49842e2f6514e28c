/*
 * Adapts Facebook's AppEventsLogger to Provider and supports only event logging, user id and
 * reset; every other call does nothing.
 */
package com.sydarix.app.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger

class FaceBookProvider(context: Context) : Provider {

    val TAG = FaceBookProvider::class.java.simpleName
    private var logger: AppEventsLogger = AppEventsLogger.newLogger(context)

    /**
     * The properties are spread into a Bundle as key/value pairs. A null map, or a value type that
     * bundleOf rejects, throws here, and the catch prints the trace and drops the event.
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

    override fun setUserProperties(userProperties: HashMap<String, Any?>) {
        // do nothing
    }

    override fun timeEvent(eventName: String) {
        // do nothing
    }

    /**
     * Any exception here is discarded without logging.
     */
    override fun setUserId(userId: String) {
        try{
            AppEventsLogger.setUserID(userId)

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
     * This is a static call on AppEventsLogger, not a call on the logger field.
     */
    override fun reset() {
        AppEventsLogger.clearUserData()
    }

    override fun name(): String  = "facebook"


}
