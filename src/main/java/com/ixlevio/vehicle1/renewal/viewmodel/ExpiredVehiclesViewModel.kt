/*
 * Builds the renewal list of expired and soon-to-expire vehicles by joining the repository's id
 * lists with the cached vehicle details. The first call creates a MediatorLiveData that rebuilds
 * the whole list each time the repository source emits. Later calls call fetchExpiringVehicles
 * again and return the same LiveData.
 */
package com.ixlevio.vehicle1.renewal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.vehicle.cache.VehicleManager
import com.ixlevio.core.di.app.ComponentFactory
import com.ixlevio.vehicle1.model.RenewalDataModel
import com.ixlevio.vehicle1.renewal.VehicleRenewalRepository
import javax.inject.Inject

class ExpiredVehiclesViewModel:ViewModel(){

    @Inject
    lateinit var vehicleRenewalRepository: VehicleRenewalRepository

    private var expiringVehiclesLiveData: MediatorLiveData<ArrayList<RenewalDataModel>>? = null

    fun getExpiringVehicles(): LiveData<ArrayList<RenewalDataModel>> {
        if (expiringVehiclesLiveData == null) {
            expiringVehiclesLiveData =  MediatorLiveData<ArrayList<RenewalDataModel>>()
            expiringVehiclesLiveData?.addSource(vehicleRenewalRepository.fetchExpiringVehicles()) { expiredExpiringVehicleListModel ->
                val selectedData = ArrayList<RenewalDataModel>()
                // Expired vehicles come first, flagged true, then vehicles expiring next week,
                // flagged false, and ids not found in VehicleManager are dropped. For example,
                // expired [3] and expiring [5, 9] with 9 not cached give [(3, true), (5, false)].
                expiredExpiringVehicleListModel.expired_vehicles_ids?.forEach { expiredVehicleId ->
                    val id = expiredVehicleId.toLong()
                    VehicleManager.getInstance().getItemFromId(id)?.let { vehicleModel ->
                        selectedData.add(RenewalDataModel(id, vehicleModel.vehicleNumber, true))
                    }
                }
                expiredExpiringVehicleListModel.expiring_next_week_ids?.forEach { expiringVehicleId ->
                    val id = expiringVehicleId.toLong()
                    VehicleManager.getInstance().getItemFromId(id)?.let { vehicleModel ->
                        selectedData.add(RenewalDataModel(id, vehicleModel.vehicleNumber, false))
                    }
                }
                // Each emission replaces the previous list rather than adding to it.
                expiringVehiclesLiveData?.value = selectedData
            }
        } else{
            vehicleRenewalRepository.fetchExpiringVehicles()
        }
        return expiringVehiclesLiveData!!
    }
    /**
     * Fills the lateinit repository, which getExpiringVehicles needs.
     */
    init {
        ComponentFactory.getInstance().appComponent.inject(this)
    }
}
