/*
 * Bus event with a message and an attached value, such as a filter id.
 */
package com.ixlevio.feature.vehicles.event

class MessageEvent(val message: String, val `object`: Any?)
