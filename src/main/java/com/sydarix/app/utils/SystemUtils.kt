package com.sydarix.app.utils

import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager
import com.sydarix.app.Application56

object SystemUtils {
    /**
     * Resets the font scale to 1.0 and applies the configuration to the app resources.
     *
     * @param configuration configuration to adjust
     */
    fun adjustFontScale(configuration: Configuration) {
        configuration.fontScale = 1.0f

        val metrics = Application56.appContext.resources.displayMetrics
        val wm = Application56.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        wm.defaultDisplay.getMetrics(metrics)
        // Recomputed so sp sizes follow the reset scale: density 2.75 gives scaledDensity 2.75,
        // not 2.75 times the user's scale.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        Application56.appContext.resources.updateConfiguration(configuration, metrics)
    }
}
