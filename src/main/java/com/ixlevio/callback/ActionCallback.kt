/*
 * Adapts a plain Kotlin lambda to ActionListener, running it on each onAction call.
 */
package com.ixlevio.callback

import com.ixlevio.utils.listener.ActionListener

internal class ActionCallback(private val action: () -> Unit) : ActionListener {
    override fun onAction() {
        action()
    }
}
