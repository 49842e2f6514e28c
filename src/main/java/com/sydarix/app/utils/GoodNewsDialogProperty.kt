/*
 * Returns a mutable reference to DialogFactory's shared dialog property.
 */
package com.sydarix.app.utils

import androidx.appcompat.app.AlertDialog

import kotlin.reflect.KMutableProperty0

val DialogFactory.goodNewsDialogProperty: KMutableProperty0<AlertDialog>
    get() = this::dialog
