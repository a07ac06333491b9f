package com.ixlevio.common.widget.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Shows itself when constructed: the title, the message, and two buttons that call the listener.
 */
class ConfirmationDialog(
    context: Context,
    title: String,
    msg: String,
    positiveBtnTitle: String,
    negativeBtnTitle: String,
    listener: ConfirmationListener
) {
    init {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(msg)
            .setPositiveButton(positiveBtnTitle) { _, _ -> listener.onConfirm() }
            .setNegativeButton(negativeBtnTitle) { _, _ -> listener.onCancel() }
            .show()
    }
}
