package com.ixlevio.utils.events

object AnalyticsKeys {
    val renewalEventName = "vehicle_renewal_click"
    val screenKey = "screen"
    val sourceKey = "source"

    /**
     * Where an earlier step sent the user to renewal from; null when nothing did.
     */
    var previousRenewalSource: String? = null

    fun clearPreviousRenewalSource() {
        previousRenewalSource = null
    }
}
