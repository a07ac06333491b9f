/*
 * A callback with no arguments, fired when some action happens.
 */
package com.ixlevio.utils.listener

interface ActionListener {
    fun onAction()
}
