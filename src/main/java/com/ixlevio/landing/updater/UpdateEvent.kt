/*
 * Event carrying only a message string.
 */
package com.ixlevio.landing.updater

class UpdateEvent(val message: String)
