/*
 * Hosts the renewal steps in one dialog, with RenewalViewModel holding the flow. The arguments set
 * the source and screen title, and VEH_ID fixes a single vehicle. onAction then reads the visible
 * tab by its tag and either moves on to the contact tab, submits a contact, or closes. submit
 * observes the view model's result: success shows the confirmation and reloads cards, while
 * failure turns the button back on and shows a toast. Tabs talk back through RenewalInterface to
 * set the title, the subtitle, the button's enabled state and whether closing reloads the
 * vehicles.
 */
package com.ixlevio.vehicle1.renewal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.bharatinfotech1.R
import com.ixlevio.feature.vehicles.source.VehicleDataSource
import com.ixlevio.utils.toast.ToastUtils
import com.ixlevio.vehicle1.renewal.error.RenewalException
import com.ixlevio.vehicle1.renewal.interfaces.RenewalInterface
import com.ixlevio.vehicle1.renewal.ui.RenewSingleVehicleFragment
import com.ixlevio.vehicle1.renewal.ui.RenewalContactFragment
import com.ixlevio.vehicle1.renewal.ui.RenewalVehicleListFragment
import com.ixlevio.vehicle1.renewal.viewmodel.RenewalViewModel
import org.greenrobot.eventbus.EventBus

/**
 * The renewal host: one tab at a time under a title, and an action button that moves the flow on,
 * from the vehicles (or the one vehicle) through the contact to the request and its confirmation.
 */
class RenewalDialogFragment : DialogFragment(), RenewalInterface {

    /**
     * viewModels() scopes it to this fragment, so its state outlives configuration changes.
     */
    private val viewModel: RenewalViewModel by viewModels()
    private lateinit var actionButton: Button
    private var title: String? = null
    private var vehicleNumber: String? = null

    /**
     * When set as the dialog closes, the vehicles are loaded again so that every screen shows the
     * renewal state that the request changed.
     */
    private var refreshing = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_renewal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned first, because showTab below sets the button's text and may enable it.
        actionButton = view.findViewById(R.id.btn_action)
        actionButton.setOnClickListener { onAction() }
        val args = requireArguments()
        viewModel.renewalType = args.getString("SOURCE")
        viewModel.setVehicleDetailTitle(args.getString("SCREEN"))
        // A VEH_ID argument fixes the selection to that one vehicle and marks the action as a
        // single renewal, before the tabs are set up.
        if (args.containsKey("VEH_ID")) {
            viewModel.selectedVehicleIds = listOf(args.getLong("VEH_ID"))
            viewModel.renewalAction = "RENEW_SINGLE"
        }
        setTitle(getString(R.string.vehicle_renewal))
        viewModel.setupTabs(childFragmentManager)
        // Without a FRAGMENT argument the flow opens on the vehicle list.
        showTab(args.getString("FRAGMENT") ?: "RENEWAL_ALL_VEH")
    }

    /**
     * The dialog spans the screen's width, less the margins of its window's background.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun showTab(tag: String) {
        // The index is the tag's place in TABS, or -1 for any other tag.
        viewModel.setCurrentTab(TABS.indexOf(tag), tag)
        val confirmation = tag == "RENEWAL_CONFIRMATION"
        actionButton.setText(if (confirmation) R.string.done else R.string.next)
        // On the confirmation tab Done is enabled straight away; on other tabs the button keeps
        // its state until the tab calls setLoading.
        if (confirmation) setLoading(true)
    }

    private fun onAction() {
        when (val tag = viewModel.currentTag) {
            "RENEWAL_ALL_VEH" -> {
                // The list tab's checked ids become the selection that getVehicleIds hands to the
                // tabs that follow.
                viewModel.selectedVehicleIds = (viewModel.findFragment(tag) as RenewalVehicleListFragment).getSelectedIds()
                viewModel.handleRenewalTag()
                showTab("RENEWAL_CONTACT_DETAILS")
            }
            "RENEWAL_CONTACT_DETAILS" -> submit((viewModel.findFragment(tag) as RenewalContactFragment).collectContact())
            "RENEWAL_SINGLE_VEH" -> submit((viewModel.findFragment(tag) as RenewSingleVehicleFragment).getSelectedValues())
            "RENEWAL_CONFIRMATION" -> {
                viewModel.handleRenewalTag()
                dismiss()
            }
        }
    }

    /**
     * A null contact stays on the tab: the tab has already said what is wrong.
     */
    private fun submit(contact: Triple<String, String, String>?) {
        contact ?: return
        if (viewModel.currentTag == "RENEWAL_SINGLE_VEH") viewModel.onRenewConfirmationTap() else viewModel.onRenewConfirmationClick()
        viewModel.setRenewalContact(contact)
        // Turned off while the request runs, so repeated taps can't send the same contact twice.
        setLoading(false)
        viewModel.getRenewalResult()?.observe(viewLifecycleOwner) { (success, response) ->
            if (success) {
                // On success: the confirmation tab shows, cards are reloaded for the renewed
                // vehicles, and when the dialog was opened from the vehicle detail an event
                // carries the first selected id.
                showTab("RENEWAL_CONFIRMATION")
                viewModel.loadCards(viewModel.selectedVehicleIds)
                if (viewModel.renewalType == "VEHICLE_DETAIL") {
                    EventBus.getDefault().post(RenewalException("DETAIL_VEH_RENEWED", viewModel.selectedVehicleIds?.first().toString()))
                }
            } else {
                // On failure: the button comes back on for another try, and the toast shows the
                // backend's message or a generic one.
                setLoading(true)
                ToastUtils.showToast(response.message ?: getString(R.string.something_went_wrong))
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A tab asks for this reload through setRefreshing; the reload's own callback is empty.
        if (refreshing) VehicleDataSource().load {}
    }

    override fun setTitle(title: String) {
        this.title = title
        // Needs the view: requireView throws before onViewCreated or after the view is destroyed.
        requireView().findViewById<TextView>(R.id.tv_title).text = title
    }

    override fun getTitle(): String? = title

    override fun setSubtitle(text: String) {
        requireView().findViewById<TextView>(R.id.tv_subtitle).text = text
    }

    /**
     * The tabs call it with whether their input is complete: it enables the action button.
     */
    override fun setLoading(isLoading: Boolean) {
        actionButton.isEnabled = isLoading
    }

    override fun getVehicleIds(): List<Long>? = viewModel.selectedVehicleIds

    override fun setRefreshing(isRefreshing: Boolean) {
        refreshing = isRefreshing
    }

    override fun getPageRange(): Pair<Int, Int>? = viewModel.pageRange

    override fun setVehicleNumber(vehicleNumber: String) {
        this.vehicleNumber = vehicleNumber
    }

    override fun getVehicleNumber(): String? = vehicleNumber

    override fun getRenewalAction(): String? = viewModel.renewalAction

    override fun getRenewalType(): String? = viewModel.renewalType

    companion object {
        /**
         * Tab positions by tag: list 0, single vehicle 1, contact 2, confirmation 3.
         */
        private val TABS = listOf("RENEWAL_ALL_VEH", "RENEWAL_SINGLE_VEH", "RENEWAL_CONTACT_DETAILS", "RENEWAL_CONFIRMATION")

        @JvmStatic
        fun newInstance(args: Bundle) = RenewalDialogFragment().apply { arguments = args }
    }
}
