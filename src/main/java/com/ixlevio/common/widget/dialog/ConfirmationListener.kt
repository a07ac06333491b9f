/*
 * Receives the confirm and cancel taps of a ConfirmationDialog.
 */
package com.ixlevio.common.widget.dialog

interface ConfirmationListener {
    fun onConfirm()
    fun onCancel()
}
