/*
 * Gives a KMutableProperty0 over DialogFactory.dialog, so that property can be read or set.
 */
package com.sydarix.app.utils

import androidx.appcompat.app.AlertDialog

import kotlin.reflect.KMutableProperty0

val DialogFactory.guardRequestDialogProperty: KMutableProperty0<AlertDialog>
    get() = this::dialog
