/*
 * Fetches the cards for a list of vehicle ids through ApiClient and publishes them in LiveData.
 * For example, ids [3, 7] request "cards?vehicle_ids=3,7". A failed call leaves the last value in
 * place.
 */
package com.ixlevio.cards.service

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.ixlevio.core.network.ApiClient

class CardsHttpApiService(private val apiClient: ApiClient) {
    /**
     * The cards of the vehicles last fetched.
     */
    val cards = MutableLiveData<List<JsonObject>>()

    fun fetchCards(vehicleIds: List<Long>) {
        apiClient.get<List<JsonObject>>("cards?vehicle_ids=" + vehicleIds.joinToString(",")) { result, _ ->
            result?.let { cards.value = it }
        }
    }
}
