package com.ixlevio.core.analytics

import android.util.Log

/**
 * The analytics stand-in: no analytics service can be had here, so every tracker hands its events
 * to log(), which writes each one with its parameters to the log under the tag "Analytics".
 */
class AnalyticsTracker private constructor() {

    fun trackUpdateAction(action: String, version: Int) {
        log("update_action", mapOf("action" to action, "version" to version))
    }

    fun setUserProperty(name: String, value: String?) {
        log("user_property", mapOf(name to value))
    }

    fun log(event: String, params: Map<String, Any?>) {
        Log.i(TAG, "$event $params")
    }

    companion object {
        const val TAG = "Analytics"
        private val instance = AnalyticsTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
