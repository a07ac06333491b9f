/*
 * Kotlin extension shorthands that hand a view to ViewUtils' visibility helpers.
 */
package com.ixlevio.utils.view

import android.view.View
import com.ixlevio.core.view.ViewUtils

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

fun View.setVisibleIf(visible: Boolean, gone: Boolean) = ViewUtils.setVisible(this, visible, gone)
