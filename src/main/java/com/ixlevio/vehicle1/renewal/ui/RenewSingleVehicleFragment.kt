/*
 * Shows the renewal screen for one vehicle: its number, its distance travelled and an embedded
 * contact form whose entries the host reads back. It depends on its parent fragment implementing
 * RenewalInterface. From the parent it takes the vehicle ids and uses only the first one, and it
 * sends the parent its subtitle and loading state. The contact form goes into R.id.frame once the
 * view exists. The number and distance are filled in later, when the activity is created.
 */
package com.ixlevio.vehicle1.renewal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.ixlevio.R
import com.ixlevio.core.vehicle.cache.VehicleManager
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.vehicle1.renewal.interfaces.RenewalInterface
import com.ixlevio.vehicle1.renewal.viewmodel.VehicleRenewalViewModel
import kotlinx.android.synthetic.main.fragment_renew_single_vehicle.*

class RenewSingleVehicleFragment : Fragment() {

    companion object {
        fun create() = RenewSingleVehicleFragment()
    }

    private val vehicleViewModel: VehicleRenewalViewModel by viewModels()

    // The cast happens on first read, so it fails there if the fragment has no parent or the
    // parent does not implement RenewalInterface.
    private val renewalInterface: RenewalInterface by lazy {
        parentFragment as RenewalInterface
    }

    // One instance is kept so that getSelectedValues reads the same form that setupChildFragment
    // put on screen.
    private val detailsFragment: RenewalContactFragment by lazy {
        RenewalContactFragment.create()
    }

    // Passes on whatever the contact form returns, including null.
    fun getSelectedValues(): Triple<String, String, String>? {
        return detailsFragment.collectContact()
    }

    private fun showVehicleDistance() {
        ViewUtils.showShimmer(shimmer_details)
        // When there are no vehicle ids this returns before any request, and the shimmer shown
        // just above stays visible.
        vehicleViewModel.getDistanceTravelled(renewalInterface.getVehicleIds()?.get(0) ?: return).observe(viewLifecycleOwner, Observer<String> {
            ViewUtils.hideShimmer(shimmer_details)
            // The distance string arrives already computed and is put into the x_km format string.
            tv_distance.text = getString(R.string.x_km).format(it)
        })
    }


    private fun setupChildFragment() {
        childFragmentManager.beginTransaction().apply {
            replace(R.id.frame, detailsFragment)
        }.commit()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        renewalInterface.setSubtitle(getString(R.string.request_for_renewal))
        renewalInterface.setLoading(false)
        // Looks up the first selected id in the vehicle cache and leaves the text null if the id
        // or the vehicle is missing.
        tv_veh_no.text = VehicleManager.getInstance().getItemFromId(renewalInterface.getVehicleIds()?.get(0))?.vehicleNumber
        showVehicleDistance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_renew_single_vehicle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupChildFragment()
    }

}
