/*
 * Expired and next-week-expiring vehicle ids; either list may be null.
 */
package com.ixlevio.vehicle1.model

class ExpiredExpiringVehicleListModel(
    val expired_vehicles_ids: List<Long>?,
    val expiring_next_week_ids: List<Long>?
)
