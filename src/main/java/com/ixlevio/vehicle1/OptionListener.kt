/*
 * Callback that receives the string option a user picked from a list.
 */
package com.ixlevio.vehicle1

interface OptionListener {
    fun onOptionSelected(option: String)
}
