/*
 * Mutable property reference to one DialogFactory's dialog; get and set cast the stored receiver
 * back to DialogFactory and delegate to it.
 */
package com.sydarix.app.utils

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to DialogFactory.dialog
class AlertDialogProperty(factory: DialogFactory) : MutablePropertyReference0Impl(factory, DialogFactory::class.java, "dialog", "getDialog()Landroidx/appcompat/app/AlertDialog;", 0) {
    override fun get(): Any? = (receiver as DialogFactory).dialog

    /**
     * The cast to AlertDialog throws for null or for any value of another type.
     */
    override fun set(value: Any?) {
        (receiver as DialogFactory).dialog = value as AlertDialog
    }
}
