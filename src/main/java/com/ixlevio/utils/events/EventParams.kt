/*
 * Insertion-ordered event parameters; putting a key again replaces its value.
 */
package com.ixlevio.utils.events

class EventParams {
    val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        values[key] = value
    }
}
