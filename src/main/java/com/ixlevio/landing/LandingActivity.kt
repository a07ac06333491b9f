/*
 * Shows the cached vehicles in a RecyclerView, narrowed by a spinner filter, and reacts to
 * EventBus events. A vehicle batch event refreshes the list, and a navigation event opens
 * ExpiredVehicleFragment in its own container. Registration on the bus in onCreate is paired with
 * unregistration in onDestroy. As a VehicleProvider, the activity gives the fragments it hosts the
 * vehicle opened last, read from the cache.
 */
package com.ixlevio.landing

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.core.content.pm.PackageInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bharatinfotech1.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.model.ActionableTab
import com.ixlevio.config.feature.flags.FeatureFlags
import com.ixlevio.core.vehicle.cache.VehicleManager
import com.ixlevio.feature.home.event.NavigationEvent
import com.ixlevio.feature.vehicles.event.MessageEvent
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.landing.updater.AppUpdateDialog
import com.ixlevio.landing.vehiclefragment.adapter.VehicleFilterSpinnerAdapter
import com.ixlevio.landing.vehiclefragment.adapter.VehicleListAdapter
import com.ixlevio.vehicle1.ExpiredVehicleFragment
import com.ixlevio.vehicle1.renewal.RenewalDialogFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The app's start: the vehicle list under its filter, the update prompt, the way to renew several
 * vehicles, and the host of the expired-vehicle screen.
 */
class LandingActivity : BaseActivity(), BaseFragment.VehicleProvider {

    /**
     * Set in onViewCreated, which setupLayout calls from onCreate, so it exists before any event
     * handler can run.
     */
    private lateinit var vehicleAdapter: VehicleListAdapter
    private lateinit var filterAdapter: VehicleFilterSpinnerAdapter
    /**
     * 0 means no filter; any other value is compared with each vehicle's movementStatus.
     */
    private var filterId = 0
    /**
     * Null until a navigation event arrives, and while it is null the vehicle is null too.
     */
    private var openVehicleId: Long? = null

    /**
     * Looked up on every read, so it follows each replacement of the cache.
     */
    override val vehicle
        get() = VehicleManager.getInstance().getItemFromId(openVehicleId)
    override val screen = "Expired Vehicle"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Unregistered in onDestroy, so the bus never keeps a destroyed activity.
        EventBus.getDefault().register(this)
        setupLayout(R.layout.activity_landing, R.id.landing_root)
    }

    override fun onViewCreated(view: View) {
        // Starts empty; rows appear once showVehicles sets a list.
        vehicleAdapter = VehicleListAdapter(ArrayList(), supportFragmentManager)
        val list = view.findViewById<RecyclerView>(R.id.rv_vehicles)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = vehicleAdapter
        setupFilter(view.findViewById(R.id.spinner_filter))
        view.findViewById<View>(R.id.btn_renew_vehicles).setOnClickListener {
            RenewalDialogFragment.newInstance(Bundle()).show(supportFragmentManager, "RENEWAL_DIALOG")
        }
        // The observer runs only while the activity is at least started, and it is dropped on
        // destroy. The flags are stored before this runs, so rebinding every row lets the rows see
        // them.
        FeatureFlags.getInstance().load().observe(this) { config ->
            vehicleAdapter.notifyDataSetChanged()
            // Example: with next_version 42 and an installed version code of 40 the update dialog
            // is shown; with 42 installed it is not.
            val versionCode = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
            if (config.next_version > versionCode) {
                AppUpdateDialog.newInstance(config.force_update, config.next_version).show(supportFragmentManager, "UPDATE_DIALOG")
            }
        }
    }

    private fun setupFilter(spinner: Spinner) {
        val names = resources.getStringArray(R.array.vehicle_filter_names)
        val ids = resources.getIntArray(R.array.vehicle_filter_ids)
        // The two arrays are paired by index, so ids needs at least as many entries as names or
        // this throws.
        filterAdapter = VehicleFilterSpinnerAdapter(this, names.indices.map { ActionableTab(names[it], ids[it]) }, layoutInflater)
        spinner.adapter = filterAdapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                filterId = filterAdapter.getItem(position).id
                // Tells other subscribers the new filter id before the list is redrawn here.
                EventBus.getDefault().post(MessageEvent("spinner_item_selected", filterId))
                showVehicles()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * The cached vehicles of the chosen movement status; all of them for filter 0.
     */
    private fun showVehicles() {
        // Example: filterId 2 keeps only vehicles whose movementStatus is 2.
        vehicleAdapter.setList(VehicleManager.getInstance().getAll().filter { filterId == 0 || it.movementStatus == filterId })
    }

    /**
     * MAIN mode delivers on the main thread, so the adapter is changed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataManagerEvent(event: DataManagerEvent) {
        // Other DataManagerEvent messages are ignored.
        if (event.message == "data_vehicle_batch_updated_success") showVehicles()
    }

    /**
     * The detail and no-GPS screens are not part of this app, so only the expired screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNavigationEvent(event: NavigationEvent) {
        if (event.message == "open_veh_expired_fragment") {
            // Stored before the transaction so the new fragment reads the right vehicle through
            // the vehicle property.
            openVehicleId = event.id
            supportFragmentManager.beginTransaction()
                .replace(R.id.expired_container, ExpiredVehicleFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Paired with the adapter's own bus registration, which it ends here.
        filterAdapter.unregisterFromBus()
        super.onDestroy()
    }
}
