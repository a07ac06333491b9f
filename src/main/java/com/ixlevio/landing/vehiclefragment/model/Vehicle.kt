package com.ixlevio.landing.vehiclefragment.model

import com.google.gson.annotations.SerializedName

class Vehicle(
    @SerializedName("unique_id") val uniqueId: String,
    @SerializedName("vehicle_number") val vehicleNumber: String?,
    val state: Int?,
    @SerializedName("gps_installed") val isGpsInstalled: Boolean,
    @SerializedName("is_expired") val isExpired: Boolean,
    @SerializedName("is_expiring") val isExpiring: Boolean,
    /** 0: renewal requested; null: not known yet. */
    val renewal_status: Int?,
    @SerializedName("movement_status") val movementStatus: Int,
    /** Seconds since the last movement change, or a text shown as it is. */
    @SerializedName("movement_since") val movementSince: String?,
    val speed: Int?,
    val location: Location?,
    @SerializedName("sensors") val vehicleSensorList: List<Sensor>?,
    @SerializedName("expiry_date") val expiryDate: String?
) {
    class Location(val address: String?)

    class Sensor(val name: String, val value: String)
}
