/*
 * A small ViewModel that injects the renewal repository when it is built and passes a vehicle id
 * through to it, getting back that vehicle's distance travelled as LiveData.
 */
package com.ixlevio.vehicle1.renewal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.core.di.app.ComponentFactory
import com.ixlevio.vehicle1.renewal.VehicleRenewalRepository
import javax.inject.Inject

class VehicleRenewalViewModel : ViewModel() {

    @Inject
    lateinit var vehicleRenewalRepository: VehicleRenewalRepository

    init {
        ComponentFactory.getInstance().appComponent.inject(this)
    }

    fun getDistanceTravelled(vehicleId: Long): LiveData<String> {
        return vehicleRenewalRepository.getDistanceTravelled(vehicleId)
    }
}
