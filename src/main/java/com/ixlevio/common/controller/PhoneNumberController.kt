/*
 * Binds a country code field and a phone field found in the given view. It reports whether the
 * number is valid through the callback once at construction and again after every edit of either
 * field, and release detaches its watcher. validate trims both fields and checks them against
 * COUNTRY_CODE and PHONE_NUMBER; the callback receives only the boolean.
 */
package com.ixlevio.common.controller

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bharatinfotech1.R
import com.ixlevio.base.callback.ResponseCallback

/**
 * The country code and phone fields inside view: filled from the arguments, and on each change
 * the callback hears whether the number is valid.
 */
class PhoneNumberController(
    fragmentManager: FragmentManager,
    phone: String?,
    countryCode: String?,
    @StringRes title: Int,
    view: View,
    private val callback: ResponseCallback<Boolean>
) : LifecycleObserver {
    class Country(val country_code: String)

    private val etCountryCode: EditText = view.findViewById(R.id.et_country_code)
    private val etPhone: EditText = view.findViewById(R.id.et_phone)
    private val watcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Passes false, so typing never sets an error on the field; errors appear only when a
            // caller asks for them.
            callback.onResponse(validate(false).first)
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    init {
        view.findViewById<TextView>(R.id.tv_phone_title).setText(title)
        // The texts are set before the watcher is added, so filling the fields does not trigger
        // callbacks; the explicit call below reports the starting state once.
        etCountryCode.setText(countryCode)
        etPhone.setText(phone)
        etCountryCode.addTextChangedListener(watcher)
        etPhone.addTextChangedListener(watcher)
        callback.onResponse(validate(false).first)
    }

    /**
     * (valid, the country, the number); with showError an invalid number is marked on its field.
     */
    fun validate(showError: Boolean): Triple<Boolean, Country?, String?> {
        val code = etCountryCode.text.toString().trim()
        val number = etPhone.text.toString().trim()
        val valid = COUNTRY_CODE.matches(code) && PHONE_NUMBER.matches(number)
        // With an invalid number the error is set on the phone field even when only the country
        // code is wrong.
        if (showError && !valid) etPhone.error = etPhone.context.getString(R.string.invalid_phone)
        // The country and the number come back even when the number is invalid, so callers must
        // check the first value.
        return Triple(valid, Country(code), number)
    }

    /**
     * Runs only after this observer has been added to a lifecycle; it removes the watcher from
     * both fields.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        etCountryCode.removeTextChangedListener(watcher)
        etPhone.removeTextChangedListener(watcher)
    }

    companion object {
        /**
         * One to three digits with an optional leading plus: "+91" and "91" match, "+1234" does
         * not.
         */
        private val COUNTRY_CODE = Regex("\\+?\\d{1,3}")
        /**
         * Exactly ten digits and nothing else, so "98765 43210" fails because of the space.
         */
        private val PHONE_NUMBER = Regex("\\d{10}")
    }
}
