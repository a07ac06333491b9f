/*
 * Builds the renewal texts: the expiry line and a range of days.
 */
package com.ixlevio.vehicle1.helper

import android.content.res.Resources
import com.bharatinfotech1.R
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import java.text.SimpleDateFormat
import java.util.Locale

object RenewalTimeFormatter {
    /**
     * "Expired on" or "Expires on" the vehicle's expiry date, which the backend gives as yyyy-MM-dd.
     */
    @JvmStatic
    fun getExpiryText(vehicle: Vehicle?, resources: Resources): String {
        val date = vehicle?.expiryDate?.let {
            // Rewrites yyyy-MM-dd as dd MMM yyyy with English month names, whatever the device
            // locale; a string that doesn't parse throws.
            SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(it)!!)
        } ?: ""
        // No vehicle or no expiry date gives an empty date; a null or false isExpired picks the
        // expires wording.
        return resources.getString(if (vehicle?.isExpired == true) R.string.expired_on else R.string.expires_on, date)
    }

    fun format(first: Int, second: Int, resources: Resources): String =
        resources.getString(R.string.range_days, first, second)
}
