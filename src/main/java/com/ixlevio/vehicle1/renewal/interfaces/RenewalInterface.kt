/*
 * Contract a host fragment implements so that child renewal screens can read the selected
 * vehicles, action and type, and set its title, subtitle and loading state.
 */
package com.ixlevio.vehicle1.renewal.interfaces

interface RenewalInterface {
    fun setSubtitle(text:String)
    fun setLoading(isLoading:Boolean)
    fun getVehicleIds(): List<Long>?
    fun setRefreshing(isRefreshing:Boolean)
    fun getPageRange(): Pair<Int,Int>?
    fun setVehicleNumber(vehicleNumber:String)
    fun getRenewalAction(): String?
    fun getRenewalType(): String?
    fun setTitle(title:String)
    fun getTitle(): String?
    fun getVehicleNumber(): String?
}
