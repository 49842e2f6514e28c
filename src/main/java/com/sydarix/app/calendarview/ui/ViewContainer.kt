package com.sydarix.app.calendarview.ui

import android.view.View

/**
 * Holds one inflated day or header view; subclasses look up their children once.
 */
open class ViewContainer(val view: View)
