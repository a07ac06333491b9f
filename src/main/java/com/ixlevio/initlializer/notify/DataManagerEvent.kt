/*
 * Bus event with a message and a payload, such as fetched vehicles.
 */
package com.ixlevio.initlializer.notify

class DataManagerEvent(val message: String, val `object`: Any?)
