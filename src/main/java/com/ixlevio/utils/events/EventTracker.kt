/*
 * Forwards an event and its parameter map to the shared analytics tracker.
 */
package com.ixlevio.utils.events

import com.ixlevio.core.analytics.AnalyticsTracker

class EventTracker {
    companion object {
        fun track(event: String, params: EventParams) {
            AnalyticsTracker.getInstance().log(event, params.values)
        }
    }
}
