/*
 * Pairs a guard with a bitmap that, unlike ActiveGuard.bitmap, cannot be null.
 */
package com.sydarix.app.home.network.models

import android.graphics.Bitmap

data class ActiveGuardImage(
    val guard: ActiveGuard,
    val bitmap: Bitmap
)
