/*
 * Implements DataSource for vehicles with two chained GET calls: states first, then vehicles, so
 * StateManager is filled before any vehicle reaches the caller. A failed states call still goes on
 * to vehicles; a failed vehicles call ends with no callback and no event.
 */
package com.ixlevio.feature.vehicles.source

import com.ixlevio.base.callback.ResponseCallback
import com.ixlevio.common.base.DataSource
import com.ixlevio.common.manager.data.StateManager
import com.ixlevio.core.di.app.ComponentFactory
import com.ixlevio.core.vehicle.cache.VehicleManager
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import org.greenrobot.eventbus.EventBus

/**
 * Loads the states, then the vehicles into the vehicle cache, hands them to the caller and posts
 * the batch-updated event.
 */
class VehicleDataSource : DataSource<Vehicle> {
    override fun load(callback: ResponseCallback<List<Vehicle>>) {
        val apiClient = ComponentFactory.getInstance().appComponent.apiClient
        apiClient.get<List<StateManager.State>>("states") { states, _ ->
            states?.let { StateManager.getInstance().setStates(it) }
            apiClient.get<List<Vehicle>>("vehicles") { vehicles, _ ->
                if (vehicles != null) {
                    VehicleManager.getInstance().setVehicles(vehicles)
                    callback.onResponse(vehicles)
                    // Posted after the cache is set, so subscribers that read VehicleManager see
                    // the new list.
                    EventBus.getDefault().post(DataManagerEvent("data_vehicle_batch_updated_success", vehicles))
                }
            }
        }
    }
}
