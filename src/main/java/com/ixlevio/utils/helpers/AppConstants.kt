/*
 * Fixed names of the renewal analytics events, the renewal-type key and its two values, single and
 * all, each returned by a function.
 */
package com.ixlevio.utils.helpers

object AppConstants {
    fun renewVehicleAllEvent() = "renew_vehicle_all"
    fun renewVehicleAgainEvent() = "renew_vehicle_again"
    fun renewConfirmationEvent() = "renew_confirmation"
    fun renewConfirmationDoneEvent() = "renew_confirmation_done"
    fun renewSingleEvent() = "renew_single"
    fun renewContactDetailsEvent() = "renew_contact_details"
    fun renewAllVehiclesEvent() = "renew_all_vehicles"
    fun renewalTypeKey() = "renewal_type"
    fun renewSingleTypeTag() = "single"
    fun renewAllTypeTag() = "all"
}
