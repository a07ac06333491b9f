/*
 * Builds the app's services once from the application context and hands them to fragments, view
 * models and view holders through its inject overloads. Every class here that uses an ApiClient
 * gets the same one, so all of them share one base URL, thread pool and Gson.
 */
package com.ixlevio.core.di.app

import android.content.Context
import com.bharatinfotech1.R
import com.ixlevio.base.prefs.SharedPrefs
import com.ixlevio.cards.service.CardsHttpApiService
import com.ixlevio.core.network.ApiClient
import com.ixlevio.landing.vehiclefragment.adapter.VehicleFilterSpinnerAdapter
import com.ixlevio.landing.vehiclefragment.adapter.VehicleListViewHolder
import com.ixlevio.landing.vehiclefragment.adapter.VehicleListViewHolder_MembersInjector
import com.ixlevio.timezone.viewmodel.SelectTimezoneViewModel
import com.ixlevio.vehicle1.ExpiredVehicleFragment
import com.ixlevio.vehicle1.helper.SensorRenderer
import com.ixlevio.vehicle1.renewal.VehicleRenewalRepository
import com.ixlevio.vehicle1.renewal.ui.RenewalContactFragment
import com.ixlevio.vehicle1.renewal.viewmodel.ExpiredVehiclesViewModel
import com.ixlevio.vehicle1.renewal.viewmodel.RenewalViewModel
import com.ixlevio.vehicle1.renewal.viewmodel.VehicleRenewalViewModel
import dagger.Lazy

/**
 * The hand-written component: one instance of each service, handed to whatever injects.
 */
class AppComponent(val context: Context) {
    /**
     * Properties initialize in order, so this must stay above the fields that pass it to their
     * constructors. Paths are appended to base_url as they are.
     */
    val apiClient = ApiClient(context.getString(R.string.base_url))
    /**
     * The one SharedPrefs instance, handed both directly and wrapped in Lazy.
     */
    private val sharedPrefs = SharedPrefs(context)
    private val vehicleRenewalRepository = VehicleRenewalRepository(apiClient)
    private val cardsHttpApiService = CardsHttpApiService(apiClient)
    private val sensorRenderer = SensorRenderer()

    fun inject(adapter: VehicleFilterSpinnerAdapter) {
    }

    /**
     * Every holder gets the same SensorRenderer.
     */
    fun inject(holder: VehicleListViewHolder) {
        VehicleListViewHolder_MembersInjector.injectSensorRenderer(holder, sensorRenderer)
    }

    /**
     * The fragment and RenewalViewModel share one CardsHttpApiService, so a fetch started by
     * either reaches both through its cards LiveData.
     */
    fun inject(fragment: ExpiredVehicleFragment) {
        fragment.vehicleRenewalRepository = vehicleRenewalRepository
        fragment.cardsHttpApiService = cardsHttpApiService
    }

    fun inject(fragment: RenewalContactFragment) {
        // The Lazy returns the already built instance on every get.
        fragment.sharedPref = Lazy { sharedPrefs }
    }

    fun inject(viewModel: ExpiredVehiclesViewModel) {
        viewModel.vehicleRenewalRepository = vehicleRenewalRepository
    }

    fun inject(viewModel: RenewalViewModel) {
        viewModel.vehicleRenewalRepository = vehicleRenewalRepository
        viewModel.cardsHttpApiService = cardsHttpApiService
    }

    fun inject(viewModel: VehicleRenewalViewModel) {
        viewModel.vehicleRenewalRepository = vehicleRenewalRepository
    }

    /**
     * The timezone view model gets the raw client and prefs instead of a repository.
     */
    fun inject(viewModel: SelectTimezoneViewModel) {
        viewModel.apiClient = apiClient
        viewModel.sharedPrefs = sharedPrefs
    }
}
