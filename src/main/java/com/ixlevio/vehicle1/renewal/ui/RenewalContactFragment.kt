/*
 * Collects a contact name and phone number for a renewal request, pre-filling both from shared
 * preferences and saving them back when the parent collects them. Dagger injects the preferences
 * in onCreate, before onActivityCreated reads them. The name watcher and the PhoneNumberController
 * callback each update one validity flag, and every change recomputes the value passed to the
 * parent's setLoading. The parent then calls collectContact to read and persist the entered
 * values.
 */
package com.ixlevio.vehicle1.renewal.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import com.ixlevio.R
import com.ixlevio.base.callback.ResponseCallback
import com.ixlevio.core.di.app.ComponentFactory
import com.ixlevio.base.prefs.SharedPrefs
import com.ixlevio.utils.toast.ToastUtils
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.vehicle1.renewal.interfaces.RenewalInterface
import dagger.Lazy
import javax.inject.Inject

class RenewalContactFragment : Fragment() {

    // Falls back to the grandparent when this fragment is nested one level deeper.
    private val renewalInterface: RenewalInterface by lazy {
        try {
            parentFragment as RenewalInterface
        } catch (ex: Exception) {
            // If the grandparent is also not a RenewalInterface, or is absent, this cast throws as
            // well.
            parentFragment?.parentFragment as RenewalInterface
        }
    }

    /**
     * Stays null until restoreSavedContact runs. While null, collectContact skips phone validation
     * and keeps empty strings.
     */
    private var phoneController: PhoneNumberController? = null

    @Inject
    lateinit var sharedPref: Lazy<SharedPrefs>

    /**
     * Both flags start false, so the parent receives false until both fields have reported as
     * valid.
     */
    private var isNameValid: Boolean = false
    private var isPhoneValid: Boolean = false

    /**
     * The parent gets true only when the name and the phone are both valid at the same moment.
     */
    private fun updateSubmitState() {
        renewalInterface.setLoading(isNameValid && isPhoneValid)
    }

    private fun watchNameField() {
        val etName = requireView().findViewById<AppCompatEditText>(R.id.et_name)
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Any non-empty text counts here, so a name made only of spaces sets the flag even
                // though collectContact rejects it.
                isNameValid = editable?.length ?: 0 > 0
                updateSubmitState()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * A missing key yields null, which leaves the field empty with the cursor at 0. A saved "Ana"
     * puts the cursor at 3.
     */
    private fun restoreSavedContact() {
        val savedName = sharedPref.get().getString(RENEWAL_CONTACT_NAME, null)
        val savedCountryCode = sharedPref.get().getString(RENEWAL_CONTACT_COUNTRY_CODE, null)
        val savedPhoneNumber = sharedPref.get().getString(RENEWAL_CONTACT_PHONE_NUMBER, null)
        requireView().findViewById<AppCompatEditText>(R.id.et_name).setText(savedName)
        requireView().findViewById<AppCompatEditText>(R.id.et_name).setSelection(savedName?.length ?: 0)
        // The controller starts from the saved number and country code, and reports validity
        // changes through the callback below.
        phoneController = PhoneNumberController(
            childFragmentManager, savedPhoneNumber, savedCountryCode,
            R.string.phone_number_title,
            requireView().findViewById<View>(R.id.cl_phone_no),
            object : ResponseCallback<Boolean> {
                override fun onResponse(response: Boolean) {
                    isPhoneValid = response
                    updateSubmitState()
                }
            }
        )
        // The controller is registered with this fragment's view lifecycle, so it is released with
        // the view it watches.
        phoneController?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
    }

    /**
     * Returns null after a blank name (with a toast) or a failed phone check. Otherwise it stores
     * and returns name, country code and number in that order.
     */
    fun collectContact(): Triple<String, String, String>? {
        val name = requireView().findViewById<AppCompatEditText>(R.id.et_name).text.toString()
        if (name.isBlank()) {
            ToastUtils.showToast(getString(R.string.username_cannot_be_empty))
            return null
        }
        var countryCode: String? = ""
        var phoneNumber: String? = ""
        // The first element of the result is the valid flag, the second carries country_code, and
        // the third is the number. A null result keeps the empty defaults.
        phoneController?.validate(false)?.let { validPhoneTriple ->
            if (validPhoneTriple.first) {
                countryCode = validPhoneTriple.second?.country_code
                phoneNumber = validPhoneTriple.third
            } else return null
        }
        // Values are saved only after validation passes, so the next visit pre-fills the last
        // accepted contact.
        sharedPref.get().putString(RENEWAL_CONTACT_NAME, name)
        // These assertions throw if a validated result still had a null country code or number.
        sharedPref.get().putString(RENEWAL_CONTACT_COUNTRY_CODE, countryCode!!)
        sharedPref.get().putString(RENEWAL_CONTACT_PHONE_NUMBER, phoneNumber!!)

        return Triple(name, countryCode!!, phoneNumber!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_renewal_contact_details, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        renewalInterface.setSubtitle(getString(R.string.request_for_renewal))
        renewalInterface.setLoading(false)
        watchNameField()
        restoreSavedContact()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onActivityCreated, since restoreSavedContact reads sharedPref there.
        ComponentFactory.getInstance().appComponent.inject(this)
    }

    companion object {

        fun create() = RenewalContactFragment()

        /**
         * Preference keys shared by restoreSavedContact and collectContact.
         */
        private const val RENEWAL_CONTACT_NAME = "RENEWAL_CONTACT_NAME"
        private const val RENEWAL_CONTACT_COUNTRY_CODE = "RENEWAL_CONTACT_COUNTRY_CODE"
        private const val RENEWAL_CONTACT_PHONE_NUMBER = "RENEWAL_CONTACT_PHONE_NUMBER"
    }
}
