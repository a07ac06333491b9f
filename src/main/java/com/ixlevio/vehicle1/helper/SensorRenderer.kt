/*
 * Fills a row with one text label per vehicle sensor, clearing earlier labels first.
 */
package com.ixlevio.vehicle1.helper

import android.widget.LinearLayout
import android.widget.TextView
import com.ixlevio.landing.vehiclefragment.model.Vehicle

class SensorRenderer {
    /**
     * One label per sensor, "name: value", spaced by spacingDp.
     */
    fun renderSensors(layout: LinearLayout, vehicle: Vehicle, spacingDp: Int) {
        layout.removeAllViews()
        // Converts dp to pixels and truncates: 8 dp at density 2.625 gives 21 px.
        val spacing = (spacingDp * layout.resources.displayMetrics.density).toInt()
        // A null sensor list leaves the row empty.
        vehicle.vehicleSensorList?.forEach { sensor ->
            layout.addView(TextView(layout.context).apply {
                text = "${sensor.name}: ${sensor.value}"
                setPadding(0, 0, spacing, 0)
            })
        }
    }
}
