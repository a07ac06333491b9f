package com.ixlevio.vehicle1.renewal.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.core.view.ViewUtils
import com.ixlevio.vehicle1.renewal.interfaces.RenewalInterface
import com.ixlevio.vehicle1.helper.RenewalTimeFormatter

class RenewalConfirmationFragment : Fragment() {

    private val viewModel: RenewalInterface by lazy {
        parentFragment as RenewalInterface
    }

    /**
     * A null title leaves tv_error as it is. A blank title hides it, and any other text is shown.
     */
    private fun showError() {
        val error = viewModel.getTitle()
        if (error != null) {
            if (!error.isBlank()) {
                val tvError = requireView().findViewById<TextView>(R.id.tv_error)
                ViewUtils.show(tvError)
                val tvError1 = requireView().findViewById<TextView>(R.id.tv_error)
                tvError1.text = error
            } else {
                val tvError = requireView().findViewById<TextView>(R.id.tv_error)
                ViewUtils.hide(tvError)
            }
        }
    }

    /**
     * Details show only when either bound of the range is positive, and refreshing is then turned
     * off. If both are zero or negative, details are hidden and refreshing stays on. A null range
     * changes nothing.
     */
    private fun showDetails() {
        val timeRange = viewModel.getPageRange()
        if (timeRange != null) {
            if (timeRange.first > 0 || timeRange.second > 0) {
                viewModel.setRefreshing(false)
                val vehicleNumber = getString(R.string.no_text)
                viewModel.setVehicleNumber(vehicleNumber)
                val subtitle = getString(R.string.yes_raise_request)
                viewModel.setSubtitle(subtitle)
                val tvDetails = requireView().findViewById<TextView>(R.id.tv_details)
                tvDetails.text =
                    getString(
                        R.string.raise_a_request,
                        RenewalTimeFormatter.format(
                            timeRange.first,
                            timeRange.second,
                            resources
                        )
                    )
                val tvDetails1 = requireView().findViewById<TextView>(R.id.tv_details)
                ViewUtils.show(tvDetails1)
            } else {
                val tvDetails = requireView().findViewById<TextView>(R.id.tv_details)
                ViewUtils.hide(tvDetails)
                viewModel.setRefreshing(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_renewal_confirmation, container, false)
    }

    /**
     * Refreshing starts on and only showDetails can switch it off. setTitle must run before
     * showError, because showError reads the title back.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.setRefreshing(true)
        viewModel.setTitle(getString(R.string.renewal_request_sent))
        showError()
        // The time range is only shown when the vehicle number equals RENEW_SINGLE.
        if (viewModel.getVehicleNumber() == "RENEW_SINGLE") {
            showDetails()
        }
    }

    companion object {
        fun create() = RenewalConfirmationFragment()
    }
}
