package com.ixlevio.core.di.app

import android.content.Context

/**
 * Holds the app's one component; the Application sets it up before anything injects.
 */
class ComponentFactory private constructor(val appComponent: AppComponent) {
    companion object {
        private var instance: ComponentFactory? = null

        fun init(context: Context) {
            instance = ComponentFactory(AppComponent(context.applicationContext))
        }

        @JvmStatic
        fun getInstance() = instance!!
    }
}
