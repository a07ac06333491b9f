/*
 * Lists expiring vehicles from ExpiredVehiclesViewModel in a RecyclerView and lets the user pick
 * some for renewal. The adapter's boolean callback is forwarded to the parent's setLoading, and
 * the parent reads the chosen ids via getSelectedIds. onActivityCreated first sets the parent's
 * loading to false, then attaches the adapter, and then starts observing the data.
 */
package com.ixlevio.vehicle1.renewal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.R
import com.ixlevio.base.callback.ResponseCallback
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.vehicle1.adapter.RenewalAdapter
import com.ixlevio.vehicle1.renewal.interfaces.RenewalInterface
import com.ixlevio.vehicle1.renewal.viewmodel.ExpiredVehiclesViewModel

class RenewalVehicleListFragment : Fragment() {

    /**
     * Scoped to this fragment, so the view model survives view recreation but not removal of the
     * fragment.
     */
    private val viewModel: ExpiredVehiclesViewModel by viewModels()

    private val adapter: RenewalAdapter by lazy {
        RenewalAdapter(
            object : ResponseCallback<Boolean> {
                // The parent is cast on every callback, so it must implement RenewalInterface.
                override fun onResponse(response: Boolean) {
                    (parentFragment as RenewalInterface).setLoading(
                        response
                    )
                }
            }
        )
    }

    private fun setupRecyclerView() {
        val rvExpiredVehicles = requireView().findViewById<RecyclerView>(R.id.rv_expired_vehicles)
        rvExpiredVehicles.layoutManager =
            LinearLayoutManager(requireContext())
        rvExpiredVehicles.adapter = adapter
    }

    fun getSelectedIds(): List<Long> {
        return adapter.getSelectedIds()
    }

    private fun observeVehicles() {
        // The loading row shows before observation starts and hides on the first emission. Each
        // later emission replaces the adapter's items.
        val llLoading = requireView().findViewById<LinearLayout>(R.id.ll_loading)
        ViewUtils.show(llLoading)
        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        viewModel.getExpiringVehicles().observe(viewLifecycleOwner, Observer {
            ViewUtils.hide(llLoading)
            adapter.setItems(it)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_renew_vehicle_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (parentFragment as RenewalInterface).setLoading(
            false
        )
        setupRecyclerView()
        observeVehicles()
    }


    companion object {
        fun create() = RenewalVehicleListFragment()
    }
}
