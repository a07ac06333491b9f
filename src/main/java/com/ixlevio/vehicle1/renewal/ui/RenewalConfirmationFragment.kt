/*
 * Shows the confirmation screen once a renewal request is sent, reading state from the parent
 * fragment and pushing UI state back to it through RenewalInterface. On activity creation it turns
 * refreshing on, sets the title, then shows or hides the error text based on what the parent's
 * getTitle returns. Only when the parent's vehicle number equals "RENEW_SINGLE" does it also show
 * the time-range details. Those details can reverse the refreshing flag set just before.
 */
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

    /**
     * The cast runs on first use, which is in onActivityCreated. It throws there if the parent
     * fragment does not implement RenewalInterface.
     */
    private val renewalInterface: RenewalInterface by lazy {
        parentFragment as RenewalInterface
    }

    private fun showError() {
        val error = renewalInterface.getTitle()
        // A null title leaves tv_error in its layout state. A blank title hides it, and any other
        // text is shown as the error.
        if (error != null) {
            if (!error.isBlank()) {
                val tvError = requireView().findViewById<TextView>(R.id.tv_error)
                ViewUtils.show(tvError)
                tvError.text = error
            } else {
                val tvError = requireView().findViewById<TextView>(R.id.tv_error)
                ViewUtils.hide(tvError)
            }
        }
    }

    private fun showDetails() {
        val timeRange = renewalInterface.getPageRange()
        // A null range leaves the details view and every parent setting unchanged.
        if (timeRange != null) {
            // Details show if either part is positive. For example, (0, 30) formats a request
            // message and stops refreshing, while (0, 0) or negative values hide the details and
            // set refreshing on again.
            if (timeRange.first > 0 || timeRange.second > 0) {
                renewalInterface.setRefreshing(false)
                renewalInterface.setVehicleNumber(getString(R.string.no_text))
                renewalInterface.setSubtitle(getString(R.string.yes_raise_request))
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
                ViewUtils.show(tvDetails)
            } else {
                val tvDetails = requireView().findViewById<TextView>(R.id.tv_details)
                ViewUtils.hide(tvDetails)
                renewalInterface.setRefreshing(true)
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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        renewalInterface.setRefreshing(true)
        renewalInterface.setTitle(getString(R.string.renewal_request_sent))
        showError()
        if (renewalInterface.getVehicleNumber() == "RENEW_SINGLE") {
            showDetails()
        }
    }

    companion object {
        fun create() = RenewalConfirmationFragment()
    }
}
