/*
 * Lets the user pick a timezone from a list passed in the launching intent, then confirm the
 * change. onCreate sets up the layout and toolbar, and onViewCreated reads the list and binds it
 * to the RecyclerView adapter, which forwards each choice to the view model's selectTimezone. The
 * view model's continueEnabled LiveData switches the continue button between active and dimmed,
 * and only an active button opens the confirmation dialog. Confirming shows the loader and
 * observes updateResult. A non-null result records the timezone as an analytics user property and
 * navigates home, while null hides the loader and shows an error toast.
 */
package com.ixlevio.user.profile

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bharatinfotech1.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.widget.dialog.ConfirmationDialog
import com.ixlevio.common.widget.dialog.ConfirmationListener
import com.ixlevio.timezone.adapter.TimezoneAdapter
import com.ixlevio.timezone.viewmodel.SelectTimezoneViewModel
import com.ixlevio.core.analytics.AnalyticsTracker
import com.ixlevio.utils.toast.ToastUtils
import com.ixlevio.utils.view.hide
import com.ixlevio.utils.view.show
import kotlinx.android.synthetic.main.activity_select_timezone.*

class SelectTimezoneActivity : BaseActivity() {

    companion object {}

    private val viewModel: SelectTimezoneViewModel by viewModels()

    // Filled in onViewCreated before setupTimezoneList reads it, so that call order must be kept
    // or the lateinit access throws.
    private lateinit var timezoneList: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupLayout(R.layout.activity_select_timezone, R.id.cl_parent)
        setupToolbar(getString(R.string.select_timezones), true)
    }

    override fun onViewCreated(view: View) {
        // A missing extra throws here and ends the screen rather than showing an empty list.
        timezoneList = intent
            .getStringArrayListExtra("TIMEZONE_LIST")
            ?: throw RuntimeException("Timezones can't be empty")

        ll_loader.hide()

        observeContinueEnabled()
        setupTimezoneList()
    }

    private val continueClickListener = View.OnClickListener {
        showChangeConfirmation()
    }

    private fun observeContinueEnabled() {
        // The disabled branch removes the listener as well as dimming, so taps at alpha 0.5 do
        // nothing.
        viewModel.continueEnabled.observe(this) { enabled ->
            when (enabled) {
                true -> {
                    tv_continue.alpha = 1.0f
                    tv_continue.setOnClickListener(continueClickListener)
                }
                false -> {
                    tv_continue.alpha = 0.5f
                    tv_continue.setOnClickListener(null)
                }
            }
        }
    }

    private fun setupTimezoneList() {
        rv_timezones.layoutManager = LinearLayoutManager(this)
        // The adapter's initial selection comes from the view model, so a previously chosen
        // timezone is highlighted again.
        rv_timezones.adapter = TimezoneAdapter(
            optionList = timezoneList,
            selectedOption = viewModel.selectedTimezone,
            listener = object : TimezoneAdapter.TimezoneOptionListener {
                override fun onOptionSelected(option: String) {
                    viewModel.selectTimezone(option)
                }
            }
        )
    }

    private fun showChangeConfirmation() {
        ConfirmationDialog(
            context = this,
            title = getString(R.string.alert_change_timezone),
            msg = getString(R.string.alert_change_timezone_message),
            positiveBtnTitle = getString(R.string.confirm),
            negativeBtnTitle = getString(R.string.cancel),
            listener = object : ConfirmationListener {
                override fun onConfirm() {
                    ll_loader.show()
                    // With the safe call, a null updateResult attaches no observer, and the loader
                    // shown above stays visible.
                    viewModel.updateResult?.observe(this@SelectTimezoneActivity) { successResponse ->
                        if (successResponse != null) {
                            // Records the view model's userTimezone rather than the adapter's
                            // option string, so the view model decides the stored value.
                            AnalyticsTracker.getInstance().setUserProperty("USER_TIMEZONE", viewModel.userTimezone)
                            ToastUtils.showToast(getString(R.string.timezone_changed_success))
                            navigator.openHome(this@SelectTimezoneActivity)
                        } else {
                            ll_loader.hide()
                            ToastUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                // Cancel leaves the selection and the continue button's state unchanged.
                override fun onCancel() {
                }
            }
        )
    }
}
