/*
 * Checks whether text is digits with an optional decimal fraction: "12.5" yes, ".5" and "-3" no.
 */
package com.ixlevio.core.util

object TimeUtils {
    private val NUMBER = Regex("\\d+(\\.\\d+)?")

    @JvmStatic
    fun isNumeric(text: String?): Boolean = text != null && NUMBER.matches(text)
}
