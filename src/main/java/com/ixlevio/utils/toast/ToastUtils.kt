/*
 * Shows a short toast through the app component's context, so no activity is needed.
 */
package com.ixlevio.utils.toast

import android.widget.Toast
import com.ixlevio.core.di.app.ComponentFactory

object ToastUtils {
    @JvmStatic
    fun showToast(message: String) {
        Toast.makeText(ComponentFactory.getInstance().appComponent.context, message, Toast.LENGTH_SHORT).show()
    }
}
