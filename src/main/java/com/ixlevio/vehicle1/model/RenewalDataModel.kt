/*
 * One renewal row: the vehicle id, its number, and whether it has already expired.
 */
package com.ixlevio.vehicle1.model

class RenewalDataModel(val id: Long, val vehicleNumber: String?, val expired: Boolean)
