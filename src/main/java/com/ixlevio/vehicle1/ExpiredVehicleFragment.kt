/*
 * Shows an expired vehicle's details: a loading shimmer, either a renew button or a
 * renewal-requested label, the expiry text and the distance travelled. The init block injects the
 * repository and cards service when the fragment is constructed. onActivityCreated takes the
 * vehicle from vehicleProvider, sets the loading state, renders the renewal state, wires the renew
 * click, starts the distance LiveData and requests cards. Between onStart and onStop the fragment
 * is registered on EventBus. Through it, renewal confirmations flip the button to the requested
 * label, and vehicle batch updates replace the vehicle and re-render the renewal state on the main
 * thread.
 */
package com.ixlevio.vehicle1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.bharatinfotech1.R
import com.ixlevio.cards.service.CardsHttpApiService
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.config.feature.flags.FeatureFlags
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.vehiclefragment.model.Vehicle
import com.ixlevio.core.di.app.ComponentFactory
import com.ixlevio.utils.events.AnalyticsKeys
import com.ixlevio.utils.events.EventParams
import com.ixlevio.utils.events.EventTracker
import com.ixlevio.utils.view.hide
import com.ixlevio.utils.view.setVisibleIf
import com.ixlevio.utils.view.show
import com.ixlevio.vehicle1.renewal.RenewalDialogFragment
import com.ixlevio.vehicle1.renewal.VehicleRenewalRepository
import com.ixlevio.vehicle1.renewal.error.RenewalException
import com.ixlevio.vehicle1.helper.RenewalTimeFormatter
import javax.inject.Inject
import kotlinx.android.synthetic.main.expired_layout.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ExpiredVehicleFragment : BaseFragment() {
    /**
     * Null until onActivityCreated. It is later replaced by matching vehicles from batch update
     * events.
     */
    private var vehicle: Vehicle? = null

    @Inject
    lateinit var vehicleRenewalRepository: VehicleRenewalRepository

    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService

    private fun loadDistanceTravelled() {
        // The Elvis return skips loading when there is no vehicle or id. toLong throws
        // NumberFormatException for a non-numeric uniqueId, and the shimmer is hidden only once a
        // distance value arrives.
        vehicleRenewalRepository.getDistanceTravelled(vehicle?.uniqueId?.toLong() ?: return).observe(viewLifecycleOwner) {
            requireView().shimmer_details.hide()
            requireView().tv_distance_travelled.text = String.format(getString(R.string.x_km), it)
        }
    }

    /**
     * Hides every renewal widget so only the shimmer shows until updateRenewalState decides what
     * to display.
     */
    private fun initLoadingState() {
        requireView().shimmer_details.show()
        requireView().tv_renewal_requested.hide()
        requireView().tv_expired_since.hide()
        requireView().tv_renewal.hide()
    }

    private fun showRenewalDialog() {
        // Without a vehicle id, neither the dialog nor the analytics event happens.
        vehicle?.uniqueId?.let {
            val vehicleId = it.toLong()
            val bundle = Bundle()
            bundle.putLong("VEH_ID", vehicleId)
            bundle.putString("SOURCE", "VEHICLE_DETAIL")
            bundle.putString("SCREEN", vehicleProvider?.screen)
            bundle.putString("FRAGMENT", "RENEWAL_SINGLE_VEH")
            RenewalDialogFragment.newInstance(bundle).show(childFragmentManager, "RENEWAL_DIALOG")
            // The source is read before it may be cleared, so this event still carries it;
            // clearing happens only for vehicles flagged as expiring.
            val source = AnalyticsKeys.previousRenewalSource
            if (vehicle?.isExpiring == true) AnalyticsKeys.clearPreviousRenewalSource()
            val eventName = AnalyticsKeys.renewalEventName
            val eventParams = EventParams()
            eventParams.put(
                key = AnalyticsKeys.screenKey,
                value = vehicleProvider?.screen
            )
            eventParams.put(
                key = AnalyticsKeys.sourceKey,
                value = source
            )
            EventTracker.track(
                event = eventName,
                params = eventParams
            )
        }
    }

    private fun setupRenewClick() {
        requireView().tv_renewal.setOnClickListener {
            showRenewalDialog()
        }
    }

    private fun updateRenewalState() {
        // No status yet: keep the shimmer, hide both renewal widgets and leave the expiry text
        // hidden.
        if (vehicle?.renewal_status == null) {
            requireView().shimmer_details.show()
            requireView().tv_renewal_requested.hide()
            requireView().tv_renewal.hide()
            return
        }

        // With the flag on, status 0 means a renewal was already requested and shows the label;
        // any other value shows the button. For example, status 2 shows tv_renewal and hides
        // tv_renewal_requested.
        if (FeatureFlags.getInstance().isEnabled("general_vehicle_renewal")) {
            requireView().tv_renewal.setVisibleIf(vehicle?.renewal_status == null || vehicle?.renewal_status != 0, true)
            requireView().tv_renewal_requested.setVisibleIf(vehicle?.renewal_status != null && vehicle?.renewal_status == 0, true)
        } else {
            requireView().tv_renewal.hide()
            requireView().tv_renewal_requested.hide()
        }

        // The expiry text is shown whatever the flag, once a status exists.
        requireView().tv_expired_since.show()
        requireView().tv_expired_since.text = RenewalTimeFormatter.getExpiryText(vehicle, resources)
    }

    override fun initSearch(view: SearchView?) {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vehicle = vehicleProvider?.vehicle
        initLoadingState()
        updateRenewalState()
        setupRenewClick()
        loadDistanceTravelled()
        // Placed last because its Elvis return ends the method when the id is missing, so no other
        // setup is skipped.
        cardsHttpApiService.fetchCards(listOf(vehicle?.uniqueId?.toLong() ?: return))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setupUI(inflater, container, R.layout.expired_layout)
    }

    @Subscribe
    fun onReceiveRenewalData(vehicleRenewalEvent: RenewalException) {
        // Acts only on the DETAIL_VEH_RENEWED message whose payload, cast to String, equals this
        // vehicle's id. A non-String payload makes the cast throw.
        if (vehicleRenewalEvent.message == "DETAIL_VEH_RENEWED" &&
            vehicleRenewalEvent.`object` as String == vehicle?.uniqueId
        ) {
            // MainScope runs on the main dispatcher, so the view changes happen on the UI thread
            // whatever thread EventBus delivered on.
            MainScope().launch {
                requireView().tv_renewal_requested.show()
                requireView().tv_renewal.hide()
            }
        }
    }

    @Subscribe
    fun onReceiveVehicleData(dataManagerEvent: DataManagerEvent) {
        // The batch list is scanned off the main thread, and only a match hops back to the main
        // thread.
        CoroutineScope(Dispatchers.Default).launch() {
            // Messages other than the batch-success one are ignored.
            when (dataManagerEvent.message) {
                "data_vehicle_batch_updated_success" -> {
                    (dataManagerEvent.`object` as List<Vehicle>).forEach {
                        if (it.uniqueId == vehicle?.uniqueId) {
                            // View updates go back to the main thread
                            MainScope().launch {
                                // Reassigned on the main thread, the same thread that reads
                                // vehicle in the other methods.
                                vehicle = it
                                updateRenewalState()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so events stop arriving while the fragment is stopped and updates
        // made meanwhile are not applied.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onToggle(id: Long, enabled: Boolean) {
    }

    override fun getFragmentName(): String {
        return "expired_fragment"
    }

    override fun getScreenName(): String {
        return "expired_fragment"
    }

    companion object {
        fun newInstance(): ExpiredVehicleFragment {
            return ExpiredVehicleFragment()
        }
    }

    init {
        // Injecting at construction fills the @Inject fields before onActivityCreated uses them.
        ComponentFactory.getInstance().appComponent.inject(this)
    }
}
