/*
 * Dialog fragment that must report a screen name, which may be null.
 */
package com.ixlevio.core.dialog

import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {
    abstract fun getScreenName(): String?
}
