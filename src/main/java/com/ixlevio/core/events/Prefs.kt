/*
 * Constant strings for renewal sources, an event name and a key.
 */
package com.ixlevio.core.events

object Prefs {
    val renewalSource = "VEHICLE_LIST"
    val expiringRenewalSource = "VEHICLE_LIST_EXPIRING"
    val renewNowClickEvent = "renew_now_click"
    val sourceKey = "source"
}
