/*
 * Logs a renewal event with its title and any extra parameters; an extra named title replaces the
 * title.
 */
package com.ixlevio.vehicle1.analytics

import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.utils.helpers.RequestParams

object VehicleRenewalTracker {
    fun track(action: String, title: String, meta: RequestParams? = null) {
        AnalyticsTracker.getInstance().log(action, mapOf("title" to title) + (meta?.values ?: emptyMap()))
    }
}
