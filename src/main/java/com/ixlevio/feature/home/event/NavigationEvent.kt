/*
 * Bus event naming a navigation target and a vehicle id.
 */
package com.ixlevio.feature.home.event

class NavigationEvent(val message: String, val id: Long)
