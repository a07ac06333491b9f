/*
 * Holds the state of a multi-step renewal flow: the child tab on screen, the selected vehicles and
 * contact, and the renewal action and type. setupTabs registers four screens with a
 * FragmentSwitcher, and setCurrentTab moves between them while recording currentTag. The click
 * handlers read currentTag to choose which analytics event to send through VehicleRenewalTracker.
 * getRenewalResult submits the renewal through the repository once both the contact and the
 * vehicle ids are set. setupTabs must run first, because until then setCurrentTab switches nothing
 * and findFragment returns null.
 */
package com.ixlevio.vehicle1.renewal.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.common.controller.FragmentSwitcher
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.cards.service.CardsHttpApiService
import com.ixlevio.core.vehicle.cache.VehicleManager
import com.ixlevio.utils.helpers.AppConstants
import com.ixlevio.utils.helpers.RequestParams
import com.ixlevio.core.di.app.ComponentFactory
import com.ixlevio.vehicle1.analytics.VehicleRenewalTracker
import com.ixlevio.vehicle1.model.ExpiredExpiringVehicleListModel
import com.ixlevio.vehicle1.renewal.ui.RenewSingleVehicleFragment
import com.ixlevio.vehicle1.renewal.ui.RenewalConfirmationFragment
import com.ixlevio.vehicle1.renewal.ui.RenewalContactFragment
import com.ixlevio.vehicle1.renewal.ui.RenewalVehicleListFragment
import com.ixlevio.vehicle1.renewal.VehicleRenewalRepository
import javax.inject.Inject

class RenewalViewModel : ViewModel() {

    /**
     * Only the value "VEHICLE_DETAIL" changes behaviour, by switching the analytics title in
     * getVehicleTitle.
     */
    var renewalType: String? = null
    private var vehicleDetailTitle: String? = null
    private var fragmentSwitcher: FragmentSwitcher? = null
    /**
     * getRenewalResult needs this, and loadCards receives the same kind of list.
     */
    var selectedVehicleIds: List<Long>? = null
    /**
     * Holds the contact's name, country code and phone number in that order, as destructured in
     * getRenewalResult.
     */
    private var renewalContact: Triple<String, String, String>? = null
    var pageRange: Pair<Int, Int>? = null

    /**
     * A comma-separated display string built by updateSelectedVehicleNumbers.
     */
    var selectedVehicleNumbers: String? = null
        private set

    /**
     * Changes only through setCurrentTab, and starts at the same tag that setupTabs gives the
     * FragmentSwitcher as its default.
     */
    var currentTag: String = "RENEWAL_ALL_VEH"
        private set

    @Inject
    lateinit var vehicleRenewalRepository: VehicleRenewalRepository

    @Inject
    lateinit var cardsHttpApiService: CardsHttpApiService

    init {
        ComponentFactory.getInstance().appComponent.inject(this)
    }

    /**
     * getRenewalTypeTag and handleRenewalTag branch on this value.
     */
    var renewalAction: String = "RENEW_ALL"

    /**
     * Each tracking helper below sends one event titled by getVehicleTitle, and some also attach
     * the renewal type tag as metadata.
     */
    private fun renewVehicleAll() {
        val eventAction = AppConstants.renewVehicleAllEvent()
        val title = getVehicleTitle()
        val meta = RequestParams().apply {
            put(AppConstants.renewalTypeKey(), getRenewalTypeTag())
        }
        VehicleRenewalTracker.track(eventAction, title, meta)
    }

    private fun renewVehicleAgain() {
        val eventAction = AppConstants.renewVehicleAgainEvent()
        val title = getVehicleTitle()
        VehicleRenewalTracker.track(eventAction, title)
    }

    private fun renewConfirmation() {
        val eventAction = AppConstants.renewConfirmationEvent()
        val title = getVehicleTitle()
        VehicleRenewalTracker.track(eventAction, title)
    }

    private fun renewConfirmationDone() {
        val eventAction = AppConstants.renewConfirmationDoneEvent()
        val title = getVehicleTitle()
        VehicleRenewalTracker.track(eventAction, title)
    }

    private fun renewSingle() {
        val eventAction = AppConstants.renewSingleEvent()
        val title = getVehicleTitle()
        val meta = RequestParams().apply {
            put(AppConstants.renewalTypeKey(), getRenewalTypeTag())
        }
        VehicleRenewalTracker.track(eventAction, title, meta)
    }

    private fun renewContactDetails() {
        val eventAction = AppConstants.renewContactDetailsEvent()
        val title = getVehicleTitle()
        val meta = RequestParams().apply {
            put(AppConstants.renewalTypeKey(), getRenewalTypeTag())
        }
        VehicleRenewalTracker.track(eventAction, title, meta)
    }

    private fun renewAllVehicles() {
        val eventAction = AppConstants.renewAllVehiclesEvent()
        val title = getVehicleTitle()
        val meta = RequestParams().apply {
            put(AppConstants.renewalTypeKey(), getRenewalTypeTag())
        }
        VehicleRenewalTracker.track(eventAction, title, meta)
    }

    /**
     * Only RENEW_SINGLE maps to the single tag, and every other value, unknown ones included, maps
     * to the all tag.
     */
    private fun getRenewalTypeTag(): String {
        return when (renewalAction) {
            "RENEW_SINGLE" -> AppConstants.renewSingleTypeTag()
            "RENEW_AGAIN" -> AppConstants.renewAllTypeTag()
            "RENEW_ALL" -> AppConstants.renewAllTypeTag()
            else -> AppConstants.renewAllTypeTag()
        }
    }

    /**
     * For example, renewalType "VEHICLE_DETAIL" with no detail title gives "Vehicle Detail", and
     * any other type, null included, gives "Vehicles".
     */
    private fun getVehicleTitle(): String {
        return if (renewalType == "VEHICLE_DETAIL") {
            vehicleDetailTitle ?: "Vehicle Detail"
        } else {
            "Vehicles"
        }
    }

    fun setRenewalContact(renewalContact: Triple<String, String, String>?) {
        this.renewalContact = renewalContact
    }

    fun setVehicleDetailTitle(title: String?) {
        this.vehicleDetailTitle = title
    }

    /**
     * On the confirmation tab this counts as renewing again, and on any other tab as submitting
     * contact details.
     */
    fun onRenewConfirmationClick() {
        if (currentTag == "RENEWAL_CONFIRMATION") {
            renewVehicleAgain()
        } else {
            renewContactDetails()
        }
    }

    /**
     * On the confirmation tab this is a confirmation, and on any other tab a single renewal.
     */
    fun onRenewConfirmationTap() {
        if (currentTag == "RENEWAL_CONFIRMATION") {
            renewConfirmation()
        } else {
            renewSingle()
        }
    }

    /**
     * On the list tab the event depends on renewalAction, and a tag with no matching branch sends
     * nothing.
     */
    fun handleRenewalTag() {
        when (currentTag) {
            "RENEWAL_ALL_VEH" -> {
                if (renewalAction == "RENEW_AGAIN") {
                    renewVehicleAll()
                } else {
                    renewAllVehicles()
                }
            }
            "RENEWAL_CONTACT_DETAILS" -> renewVehicleAll()
            "RENEWAL_SINGLE_VEH" -> renewVehicleAll()
            "RENEWAL_CONFIRMATION" -> renewConfirmationDone()
        }
    }

    /**
     * Returns null without any request when either the contact or the vehicle ids are null, while
     * an empty id list is still passed to the repository.
     */
    fun getRenewalResult(): MutableLiveData<Pair<Boolean, MessageSuccessErrorModel>>? {
        renewalContact?.let { renewalContact ->
            selectedVehicleIds?.let { selectedVehicleIds ->
                val (name, countryCode, phoneNumber) = renewalContact
                return vehicleRenewalRepository.renewVehicles(name, countryCode, phoneNumber, selectedVehicleIds)
            }
        }
        return null
    }

    fun setupTabs(childFragmentManager: FragmentManager) {
        fragmentSwitcher = FragmentSwitcher(
                childFragmentManager,
                "RENEWAL_ALL_VEH"
        )
        // Each tab gets a factory lambda, so its fragment is created only when FragmentSwitcher
        // asks for it.
        fragmentSwitcher?.addTab("RENEWAL_ALL_VEH", -1, { RenewalVehicleListFragment.create() })
        fragmentSwitcher?.addTab("RENEWAL_SINGLE_VEH", -1, { RenewSingleVehicleFragment.create() })
        fragmentSwitcher?.addTab("RENEWAL_CONTACT_DETAILS", -1, { RenewalContactFragment.create() })
        fragmentSwitcher?.addTab("RENEWAL_CONFIRMATION", -1, { RenewalConfirmationFragment.create() })
    }

    fun findFragment(tag: String): Fragment? {
        return fragmentSwitcher?.fragmentManager?.findFragmentByTag(tag)
    }

    /**
     * The tag is stored even when setupTabs has not run or the tag is not registered, in which
     * case no tab is selected.
     */
    fun setCurrentTab(position: Int, tag: String) {
        this.currentTag = tag
        fragmentSwitcher?.getTab(tag)?.select(position, false)
    }

    fun getExpiringVehicles(): LiveData<ExpiredExpiringVehicleListModel> {
        return vehicleRenewalRepository.fetchExpiringVehicles()
    }

    /**
     * Only the map's keys are used, as vehicle ids, and the values are ignored. Keys whose vehicle
     * or number is not cached are skipped.
     */
    fun updateSelectedVehicleNumbers(selectedData: LinkedHashMap<String, String>?) {
        selectedData?.let {
            val builder = StringBuilder()
            it.keys.forEach { id ->
                VehicleManager.getInstance().getItemFromId(id)?.vehicleNumber?.let { vehicleNumber ->
                    if (builder.isNotEmpty()) {
                        // The separator goes in only after an earlier number, so a map whose
                        // vehicles have numbers "A1" and "B2" gives "A1, B2".
                        builder.append(", ")
                    }
                    builder.append(vehicleNumber)
                }
            }
            // An empty map, or one with no cached numbers, gives an empty string, while a null map
            // gives null.
            selectedVehicleNumbers = builder.toString()
        } ?: run {
            selectedVehicleNumbers = null
        }
    }

    fun loadCards(selectVehicles: List<Long>?) {
        // A null list makes no request.
        selectVehicles?.let { cardsHttpApiService.fetchCards(it) }
    }
}
