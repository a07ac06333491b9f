/*
 * Keeps the vehicles from the last setVehicles call, replacing the whole map each time. A Long id
 * is looked up as its decimal string, so 15 finds uniqueId "15".
 */
package com.ixlevio.core.vehicle.cache

import com.ixlevio.landing.vehiclefragment.model.Vehicle

/**
 * The one vehicle cache, keyed by uniqueId and kept in the backend's order.
 */
class VehicleManager private constructor() {
    private var vehicles = LinkedHashMap<String, Vehicle>()

    fun setVehicles(list: List<Vehicle>) {
        // With a duplicate uniqueId, the later vehicle wins but keeps the first one's position.
        vehicles = LinkedHashMap(list.associateBy { it.uniqueId })
    }

    fun getAll(): List<Vehicle> = vehicles.values.toList()

    fun getItemFromId(id: String?): Vehicle? = vehicles[id]

    fun getItemFromId(id: Long?): Vehicle? = getItemFromId(id?.toString())

    companion object {
        private val instance = VehicleManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
