package com.ixlevio.core.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

object StoreNavigator {
    /**
     * Opens this app's page in the store app.
     */
    @JvmStatic
    fun openStore(activity: Activity?) {
        activity ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
    }
}
