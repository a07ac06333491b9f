/*
 * Fetches the config once per load call and keeps the enabled flag names in memory, so isEnabled
 * is false for every name until a load succeeds. Each load returns a new LiveData that gets a
 * value only on success.
 */
package com.ixlevio.config.feature.flags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixlevio.core.di.app.ComponentFactory

/**
 * The feature flags and newest app version from the backend's config.
 */
class FeatureFlags private constructor() {
    class AppConfig(val next_version: Int, val force_update: Boolean, val feature_flags: List<String>?)

    private var enabled = setOf<String>()

    fun isEnabled(name: String) = name in enabled

    fun load(): LiveData<AppConfig> {
        val config = MutableLiveData<AppConfig>()
        ComponentFactory.getInstance().appComponent.apiClient.get<AppConfig>("config") { result, _ ->
            result?.let {
                // A null flag list counts as none. The flags are stored before the value is set,
                // so observers already see them.
                enabled = it.feature_flags.orEmpty().toSet()
                config.value = it
            }
        }
        return config
    }

    companion object {
        private val instance = FeatureFlags()

        @JvmStatic
        fun getInstance() = instance
    }
}
