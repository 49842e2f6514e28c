/*
 * Pairs a Guard with an Android Bitmap so both travel together.
 */
package com.sydarix.app.home.network.models

import android.graphics.Bitmap

data class GuardImage(
    val guard: Guard,
    val bitmap:Bitmap
)
