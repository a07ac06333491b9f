/*
 * Keeps the timezone picker's state: the applied timezone from preferences or the device, the
 * pending choice, and whether Continue is enabled. Reading updateResult posts the choice, and a
 * non-null answer makes it the applied timezone in memory and in preferences.
 */
package com.ixlevio.timezone.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.base.prefs.SharedPrefs
import com.ixlevio.common.model.MessageSuccessErrorModel
import com.ixlevio.core.di.app.ComponentFactory
import com.ixlevio.core.network.ApiClient
import java.util.TimeZone
import javax.inject.Inject

class SelectTimezoneViewModel : ViewModel() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var sharedPrefs: SharedPrefs

    init {
        // Must run before userTimezone's initializer, which reads sharedPrefs; Kotlin runs init
        // blocks and property initializers in declaration order.
        ComponentFactory.getInstance().appComponent.inject(this)
    }

    /**
     * The timezone applied: the one last changed to, else the device's.
     */
    var userTimezone: String = sharedPrefs.getString(USER_TIMEZONE, null) ?: TimeZone.getDefault().id
        private set

    var selectedTimezone: String? = userTimezone
        private set

    val continueEnabled = MutableLiveData(false)

    fun selectTimezone(timezone: String) {
        selectedTimezone = timezone
        // Continue stays off while the choice equals the applied timezone, so picking the applied
        // one again leaves it disabled.
        continueEnabled.value = timezone != userTimezone
    }

    /**
     * Each read sends the selected timezone to the backend; the LiveData gets its answer, or null
     * when the change failed.
     */
    val updateResult: LiveData<MessageSuccessErrorModel?>?
        get() = selectedTimezone?.let { timezone ->
            val result = MutableLiveData<MessageSuccessErrorModel?>()
            apiClient.post<MessageSuccessErrorModel>("user/timezone", mapOf("timezone" to timezone)) { response, _ ->
                if (response != null) {
                    // Saving the timezone here means the next view model starts from it.
                    userTimezone = timezone
                    sharedPrefs.putString(USER_TIMEZONE, timezone)
                }
                result.value = response
            }
            result
        }

    companion object {
        private const val USER_TIMEZONE = "USER_TIMEZONE"
    }
}
