package com.sydarix.app.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object MathUtils {

    /**
     * At most one decimal, none when it is 0: 1234.56 gives "1234.6", 12.0 gives "12".
     */
    fun getFormattedDouble(value: Double): String =
        DecimalFormat("0.#", DecimalFormatSymbols(Locale.ENGLISH)).format(value)
}
