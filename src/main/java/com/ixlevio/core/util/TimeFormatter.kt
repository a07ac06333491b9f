package com.ixlevio.core.util

import android.content.Context
import com.bharatinfotech1.R

object TimeFormatter {
    /**
     * A duration in seconds as days and hours, hours and minutes, or minutes alone.
     */
    @JvmStatic
    fun formatDuration(seconds: Double, context: Context): String {
        val minutes = (seconds / 60).toLong()
        return when {
            minutes >= 24 * 60 -> context.getString(R.string.duration_days, minutes / (24 * 60), minutes % (24 * 60) / 60)
            minutes >= 60 -> context.getString(R.string.duration_hours, minutes / 60, minutes % 60)
            else -> context.getString(R.string.duration_minutes, minutes)
        }
    }
}
