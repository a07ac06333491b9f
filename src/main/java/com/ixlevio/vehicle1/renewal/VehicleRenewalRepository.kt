package com.ixlevio.vehicle1.renewal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.core.network.ApiClient
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel

class VehicleRenewalRepository(private val apiClient: ApiClient) {

    /**
     * Kept, so that every fetch lands in the LiveData its observers already hold.
     */
    private val expiringVehicles = MutableLiveData<ExpiredExpiringVehicleListModel>()

    fun getDistanceTravelled(vehicleId: Long): LiveData<String> {
        val distance = MutableLiveData<String>()
        apiClient.get<JsonObject>("vehicles/$vehicleId/distance") { result, _ ->
            result?.let { distance.value = it.get("distance").asString }
        }
        return distance
    }

    /**
     * A failed fetch gives empty lists.
     */
    fun fetchExpiringVehicles(): LiveData<ExpiredExpiringVehicleListModel> {
        apiClient.get<ExpiredExpiringVehicleListModel>("vehicles/expiring") { result, _ ->
            expiringVehicles.value = result ?: ExpiredExpiringVehicleListModel(null, null)
        }
        return expiringVehicles
    }

    /**
     * Sends one renewal request for the vehicles with the contact; emits (true, the backend's
     * answer) or (false, the error with its message).
     */
    fun renewVehicles(name: String, countryCode: String, phoneNumber: String, vehicleIds: List<Long>): MutableLiveData<Pair<Boolean, MessageSuccessErrorModel>> {
        val result = MutableLiveData<Pair<Boolean, MessageSuccessErrorModel>>()
        val body = mapOf("name" to name, "country_code" to countryCode, "phone_number" to phoneNumber, "vehicle_ids" to vehicleIds)
        apiClient.post<MessageSuccessErrorModel>("renewals", body) { response, error ->
            result.value = if (response != null) Pair(true, response) else Pair(false, error!!)
        }
        return result
    }
}
