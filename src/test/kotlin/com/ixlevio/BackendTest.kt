/*
 * Exercises the vehicle source and the renewal repository against the backend with no screen. A
 * load fills the vehicle cache and posts the same list as a batch event. A renewal request changes
 * the renewal statuses that the next load returns. A refused request comes back to the caller as a
 * failure with the backend's message.
 */
package com.ixlevio

import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.core.vehicle.cache.VehicleManager
import com.ixlevio.feature.vehicles.source.VehicleDataSource
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.vehicle1.ExpiredVehicleFragment
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BackendTest : AppTest() {
    /**
     * Keeps the list from the last vehicle-batch event and ignores other messages.
     */
    class BatchListener {
        var batch: List<*>? = null

        @Subscribe
        fun onData(event: DataManagerEvent) {
            if (event.message == "data_vehicle_batch_updated_success") batch = event.`object` as List<*>
        }
    }

    /** The app's one repository instance, as the component hands it out. */
    private val repository get() = ExpiredVehicleFragment().vehicleRenewalRepository

    private fun loadVehicles(): List<Vehicle> {
        val listener = BatchListener().also { EventBus.getDefault().register(it) }
        var loaded: List<Vehicle>? = null
        VehicleDataSource().load { loaded = it }
        // Both the callback and the event must arrive; unregistering afterwards keeps each call
        // listening to its own load only.
        waitFor("the vehicles") { loaded != null && listener.batch != null }
        EventBus.getDefault().unregister(listener)
        assertEquals(loaded, listener.batch)
        return loaded!!
    }

    @Test
    fun vehicleLoadFillsTheCacheAndPostsTheBatch() {
        val vehicles = loadVehicles()
        // The backend seeds vehicles 101 to 109, and the cache holds them in that order.
        assertEquals((101..109).map { it.toString() }, vehicles.map { it.uniqueId })
        assertEquals(vehicles, VehicleManager.getInstance().getAll())
        // Vehicle 108's renewal status is null, the unknown case.
        assertNull(VehicleManager.getInstance().getItemFromId(108L)!!.renewal_status)
    }

    @Test
    fun renewalRequestMarksItsVehiclesRequested() {
        var expiring: ExpiredExpiringVehicleListModel? = null
        // observeForever needs no lifecycle owner here.
        repository.fetchExpiringVehicles().observeForever { expiring = it }
        waitFor("the expiring vehicles") { expiring != null }
        assertEquals(listOf(107L, 108L), expiring!!.expired_vehicles_ids)
        assertEquals(listOf(109L), expiring!!.expiring_next_week_ids)

        var result: Pair<Boolean, MessageSuccessErrorModel>? = null
        repository.renewVehicles("Asha", "+91", "9876543210", listOf(108L, 109L)).observeForever { result = it }
        waitFor("the answer") { result != null }
        assertEquals(true, result!!.first)
        // After reloading, the expired or expiring vehicles carry these statuses: 107 has 1, while
        // 108 and 109 have 0.
        assertEquals(mapOf("107" to 1, "108" to 0, "109" to 0), loadVehicles().filter { it.isExpired || it.isExpiring }.associate { it.uniqueId to it.renewal_status })
        // The expiring lists are not fetched again, so the LiveData still holds the first answer.
        assertEquals(listOf(107L, 108L), expiring!!.expired_vehicles_ids)
    }

    @Test
    fun refusedRequestReachesTheCallerAsFailure() {
        var result: Pair<Boolean, MessageSuccessErrorModel>? = null
        // A blank phone number is refused: the answer is false with the backend's message, and the
        // backend stores no request.
        repository.renewVehicles("Asha", "+91", " ", listOf(107L)).observeForever { result = it }
        waitFor("the answer") { result != null }
        assertEquals(false, result!!.first)
        assertEquals("phone_number is required", result!!.second.message)
        assertEquals(0, backend.renewalRequests.size)
    }
}
