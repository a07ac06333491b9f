/*
 * Builds the app's component as the process starts, before anything injects.
 */
package com.ixlevio

import android.app.Application
import com.ixlevio.core.di.app.ComponentFactory

class FleetApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        ComponentFactory.init(this)
    }
}
