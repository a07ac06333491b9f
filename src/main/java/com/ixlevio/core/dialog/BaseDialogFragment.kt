package com.ixlevio.core.dialog

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {
    abstract fun getScreenName(): String?

    /**
     * Sets whether back or a tap outside cancels the dialog.
     */
    fun c(cancelable: Boolean) {
        isCancelable = cancelable
    }

    /**
     * Dismisses the dialog, allowing state loss when asked.
     */
    fun e(allowStateLoss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
